/*
 * Draws the splash on the first update and does the slow loading on the second, then starts the
 * music and opens the main menu.
 */
package com.rennevia.game.paddlepro;

import com.quamerix.Game;
import com.quamerix.Screen;

/**
 * Shows the splash for one frame, then loads everything else and opens the main menu.
 */
public class LoadingScreen extends Screen {

    private boolean shown = false;

    public LoadingScreen(Game game) {
        super(game);
    }

    @Override
    public void create() {
        Assets.loadSplash();
    }

    @Override
    public void update(float deltaTime) {
        // The flag lets the splash frame be drawn before Assets.load holds up the thread.
        if (shown) {
            Assets.load();
            AudioManager.playMusic();
            game.setScreen(new MainMenuScreen(game));
            // Nothing more is drawn once this screen has been replaced.
            return;
        }
        batcher.begin();
        batcher.draw(Assets.mainbg, 0, 0, Layout.VIEW_WIDTH, Layout.VIEW_HEIGHT);
        batcher.draw(Assets.loading, Layout.HALF_VIEW_WIDTH - Assets.loading.getRegionWidth() / 2,
                Layout.HALF_VIEW_HEIGHT - Assets.loading.getRegionHeight() / 2);
        batcher.end();
        shown = true;
    }
}
