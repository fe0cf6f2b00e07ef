/*
 * Builds the main menu's four buttons in create and draws them each frame over the background. On
 * touch release it tests them in a fixed order: continue, select level, more games, sound.
 */
package com.rennevia.game.paddlepro;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quamerix.FreeTime;
import com.quamerix.Game;
import com.quamerix.Screen;
import com.quamerix.sprite.GameObject;

public class MainMenuScreen extends Screen {

    private GameObject continueObject;
    private GameObject selectLevelObject;
    private GameObject moreGamesObject;
    private GameObject soundObject;

    public MainMenuScreen(Game game) {
        super(game);
    }

    @Override
    public void create() {
        // The three buttons stand centred in a column, the sound button in the bottom right corner.
        continueObject = new GameObject(Layout.HALF_VIEW_WIDTH - Assets.continuePic.getRegionWidth() / 2, 420, Assets.continuePic);
        selectLevelObject = new GameObject(Layout.HALF_VIEW_WIDTH - Assets.selectLevelPic.getRegionWidth() / 2, 330, Assets.selectLevelPic);
        moreGamesObject = new GameObject(Layout.HALF_VIEW_WIDTH - Assets.moreGamesPic.getRegionWidth() / 2, 240, Assets.moreGamesPic);
        // The x comes from the sound-on picture's width whichever picture is shown, leaving a 20
        // unit gap to the right edge.
        soundObject = new GameObject(Layout.VIEW_WIDTH - Assets.soundOn.getRegionWidth() - 20, 20, soundRegion());
    }

    private TextureRegion soundRegion() {
        return FreeTime.Config.isSoundOn() ? Assets.soundOn : Assets.soundOff;
    }

    @Override
    public void update(float deltaTime) {
        // The full-view background is drawn in its own batch with blending off, and a second batch
        // turns blending back on for the buttons.
        batcher.disableBlending();
        batcher.begin();
        batcher.draw(Assets.mainbg, 0, 0, Layout.VIEW_WIDTH, Layout.VIEW_HEIGHT);
        batcher.end();

        batcher.enableBlending();
        batcher.begin();
        continueObject.draw(batcher);
        selectLevelObject.draw(batcher);
        moreGamesObject.draw(batcher);
        soundObject.draw(batcher);
        batcher.end();
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (continueObject.isTouch(x, y)) {
            // Continue resumes at the highest level reached: a stored max level of 5 makes level 5
            // current before GameScreen is built.
            FreeTime.Config.setCurrentLevel(FreeTime.Config.getMaxLevel());
            game.setScreen(new GameScreen(game));
        } else if (selectLevelObject.isTouch(x, y)) {
            game.setScreen(new LevelScreen(game));
        } else if (moreGamesObject.isTouch(x, y)) {
            FreeTime.doExtraAction(Game.ACTION_MORE_GAME);
        } else if (soundObject.isTouch(x, y)) {
            // Flips and stores the setting, then swaps the picture so the button shows the new
            // state at once.
            FreeTime.Config.updateSoundOn(!FreeTime.Config.isSoundOn());
            soundObject.setRegion(soundRegion());
        }
        return false;
    }
}
