package com.rennevia.game.paddlepro;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.quamerix.Config;
import com.quamerix.Game;
import com.quamerix.Screen;
import com.rennevia.game.paddlepro.sprite.PropsFactory;

/**
 * The game. It stays in this package, because Game names the preferences file after the package.
 */
public class PaddleProGame extends Game {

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
