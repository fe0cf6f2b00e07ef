package com.rennevia.game.paddlepro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.quamerix.ActionListener;
import com.quamerix.Config;
import com.quamerix.FreeTime;
import com.quamerix.Game;
import com.quamerix.Screen;
import com.rennevia.game.paddlepro.sprite.PropsFactory;

/**
 * The game. It stays in this package, because Game names the preferences file after the package.
 */
public class PaddleProGame extends Game {

    /** The more-games page that the main menu's More Games button opens: a placeholder address. */
    public static final String MORE_GAMES_URL = "http://games.example/";

    /**
     * Registers the platform's More Games action, then builds the engine and the start screen.
     */
    @Override
    public void create() {
        FreeTime.addActionListener(ACTION_MORE_GAME, new ActionListener() {
            @Override
            public void doAction(Object[] args) {
                Gdx.net.openURI(MORE_GAMES_URL);
            }
        });
        super.create();
    }

    /**
     * y points up, so every screen lays out from the bottom-left corner of the 480 x 800 view.
     */
    @Override
    public OrthographicCamera createCamera() {
        OrthographicCamera camera = new OrthographicCamera();
        camera.setToOrtho(false, Layout.VIEW_WIDTH, Layout.VIEW_HEIGHT);
        return camera;
    }

    @Override
    public Config loadConfig() {
        return new GameConfig();
    }

    @Override
    public Screen createStartScreen() {
        return new LoadingScreen(this);
    }

    @Override
    public void dispose() {
        super.dispose();
        AudioManager.dispose();
        PropsFactory.dispose();
        Assets.dispose();
    }
}
