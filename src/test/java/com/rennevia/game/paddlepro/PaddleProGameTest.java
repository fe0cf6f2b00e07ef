/*
 * Drives the whole game as a player would, through PaddleProGame's create, render, touch, pause
 * and dispose calls under GameHarness. Each test builds its own game and tearDown disposes it, so
 * every test must leave a live game in the field. Saved settings are wiped and the shared music
 * mock is reset first, so verifications and stored values come from the current test only. play()
 * taps Continue on the main menu and hands back the GameScreen, whose emulator and state fields
 * the tests read directly. Most tests start through start(), which renders two frames to reach the
 * main menu.
 */
package com.rennevia.game.paddlepro;

import static com.rennevia.game.paddlepro.GameHarness.frames;
import static com.rennevia.game.paddlepro.GameHarness.start;
import static com.rennevia.game.paddlepro.GameHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Sound;
import com.quamerix.FreeTime;
import com.quamerix.anim.Director;
import com.quamerix.sprite.GameObject;
import com.rennevia.game.paddlepro.sprite.Brick;
import com.rennevia.game.paddlepro.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each job of the game, run from PaddleProGame as the desktop launcher starts it. Touches are in
 * world coordinates: the main menu's Continue (240, 450), Select Level (240, 360), More Games
 * (240, 270) and sound (432, 52); the pause button (450, 168); the pause menu's Home (132, 380),
 * Replay (207, 380), Sound (282, 380) and Play (357, 380); Game Over's Replay (240, 380).
 */
public class PaddleProGameTest {
    private PaddleProGame game;

    @Before
    public void setUp() {
        GameHarness.clearPreferences();
        // The music mock is static and shared by every game, so it is reset before each test;
        // otherwise play and pause calls from earlier tests would also count.
        reset(GameHarness.music);
    }

    @After
    public void tearDown() {
        game.dispose();
    }

    /**
     * The cast relies on Continue opening a GameScreen straight away, with no frame rendered.
     */
    private GameScreen play() {
        tap(game, 240, 450);
        return (GameScreen) game.getScreen();
    }

    /**
     * Matches regions by identity and returns the first such brick; it fails the test if none is
     * found.
     */
    static Brick brick(Emulator emulator, Object region) {
        for (Sprite node : emulator.nodes)
            if (node.getRegion() == region)
                return (Brick) node;
        throw new AssertionError("no such brick");
    }

    @Test
    public void startShowsTheLoadingScreenThenTheMenuWithMusic() {
        // The first frame shows the loading screen and the second shows the menu and plays music,
        // which is why start() renders two frames.
        game = new PaddleProGame();
        game.create();
        frames(game, 1);
        assertTrue(game.getScreen() instanceof LoadingScreen);
        frames(game, 1);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        verify(GameHarness.music).play();
    }

    @Test
    public void mainMenuButtons() {
        game = start();
        tap(game, 240, 270);
        verify(GameHarness.net).openURI(PaddleProGame.MORE_GAMES_URL);

        // The sound button turns sound off and pauses the music; a second tap turns it back on.
        tap(game, 432, 52);
        assertFalse(FreeTime.Config.isSoundOn());
        verify(GameHarness.music).pause();
        tap(game, 432, 52);
        assertTrue(FreeTime.Config.isSoundOn());

        tap(game, 240, 360);
        assertTrue(game.getScreen() instanceof LevelScreen);
        // The test returns to the menu by setting a new MainMenuScreen; with the max level at 3,
        // Continue then opens a game whose level.getRate() is 3.
        game.setScreen(new MainMenuScreen(game));
        FreeTime.Config.updateMaxLevel(3);
        assertEquals(3, play().emulator.level.getRate());
    }

    @Test
    public void levelSelectWrapsAndOpensOnlyUnlockedLevels() {
        game = start();
        // With the max at 26, Prev from page 0 wraps to page 2, and two Next taps go 2 to 0 to 1.
        // On page 1 the first tap lands on level 27, which is locked and leaves the screen in
        // place; the second opens level 26.
        FreeTime.Config.updateMaxLevel(26);
        tap(game, 240, 360);
        LevelScreen screen = (LevelScreen) game.getScreen();
        tap(game, 67, 52);
        assertEquals("Prev wraps to the last page", 2, screen.currentPage);
        tap(game, 388, 52);
        tap(game, 388, 52);
        assertEquals(1, screen.currentPage);

        tap(game, 292, 674);
        assertEquals("level 27 is locked", screen, game.getScreen());
        tap(game, 187, 674);
        assertEquals(26, ((GameScreen) game.getScreen()).emulator.level.getRate());
    }

    @Test
    public void playServesOnReleaseFollowsTouchesAndBreaksBricks() {
        game = start();
        GameScreen screen = play();
        Emulator emulator = screen.emulator;
        // These are window coordinates, so y 600 is world y 800 - 600 = 200. Holding the touch for
        // 500 frames brings the paddle, with the waiting ball on it, to x 100.
        game.touchDown(100, 600, 0, 0);
        frames(game, 500);
        assertEquals(100, emulator.paddle.getAnchorX(), 1);
        assertEquals("the ball waits on the paddle", 100, emulator.ball.getAnchorX(), 1);
        assertTrue(emulator.isServe());

        GameObject cloud = emulator.npcNodes.peek();
        float cloudX = cloud.getX();
        // A drag moves the paddle at once, with no frame rendered, and the release serves the
        // ball.
        game.touchDragged(120, 600, 0);
        assertEquals(120, emulator.paddle.getAnchorX(), 1);
        game.touchUp(120, 600, 0, 0);
        assertFalse(emulator.isServe());

        // Renders up to 300 frames, stopping when a brick leaves nodes; the first cloud must have
        // drifted right in that time.
        int bricks = emulator.nodes.size();
        for (int i = 0; i < 300 && emulator.nodes.size() == bricks; i++)
            game.render();
        assertTrue("a brick broke", emulator.nodes.size() < bricks);
        assertTrue("clouds drift across", cloud.getX() > cloudX);
    }

    @Test
    public void aLostBallCostsALifeUntilGameOverAndReplayRestarts() {
        game = start();
        GameScreen screen = play();
        Emulator emulator = screen.emulator;
        int lives = emulator.getLives();
        // Each pass taps to serve, moves the ball's body to (3, -1) so the next frame loses it,
        // and checks that one more life is gone. The loop stops at game over.
        for (int lost = 1; !emulator.isGameOver(); lost++) {
            tap(game, 240, 200);
            emulator.ballBody.setTransform(3, -1, 0);
            frames(game, 1);
            assertTrue(emulator.isServe());
            if (!emulator.isGameOver())
                assertEquals(lives - lost, emulator.getLives());
        }
        // One more frame is needed before the screen's state becomes GameOver.
        frames(game, 1);
        assertEquals(GameScreen.State.GameOver, screen.state);

        // Replay returns to Running with the level's starting lives.
        tap(game, 240, 380);
        assertEquals(GameScreen.State.Running, screen.state);
        assertEquals(lives, emulator.getLives());
    }

    @Test
    public void theExitWinsTheLevelAndTheLastLevelClearsTheGame() {
        game = start();
        GameScreen screen = play();
        Emulator emulator = screen.emulator;
        // Two frames after the exit hit the screen shows GameWin. A tap then starts level 2 and
        // raises the saved max level to 2.
        brick(emulator, Assets.exitBrick).hit(emulator.getPlayer(), emulator);
        frames(game, 2);
        assertEquals(GameScreen.State.GameWin, screen.state);
        tap(game, 240, 200);
        assertEquals(GameScreen.State.Running, screen.state);
        assertEquals(2, emulator.level.getRate());
        assertEquals(2, FreeTime.Config.getMaxLevel());

        // With the max at LEVEL_MAX, Continue opens the last level; winning it leads to
        // GameCleared, and one more tap returns to the main menu.
        FreeTime.Config.updateMaxLevel(Level.LEVEL_MAX);
        game.setScreen(new MainMenuScreen(game));
        screen = play();
        emulator = screen.emulator;
        brick(emulator, Assets.exitBrick).hit(emulator.getPlayer(), emulator);
        frames(game, 2);
        tap(game, 240, 200);
        assertEquals(GameScreen.State.GameCleared, screen.state);
        tap(game, 240, 200);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void pauseMenuButtons() {
        game = start();
        GameScreen screen = play();
        // The pause button pauses both the screen and the Director; Play resumes both.
        tap(game, 450, 168);
        assertEquals(GameScreen.State.Paused, screen.state);
        assertTrue(Director.getInstance().isPause());

        tap(game, 282, 380);
        assertFalse(FreeTime.Config.isSoundOn());
        tap(game, 357, 380);
        assertEquals(GameScreen.State.Running, screen.state);
        assertFalse(Director.getInstance().isPause());

        // game.pause() also enters Paused. Replay then undoes the decLife and restores level 1's 2
        // spare lives.
        game.pause();
        assertEquals(GameScreen.State.Paused, screen.state);
        screen.emulator.getPlayer().decLife();
        tap(game, 207, 380);
        assertEquals(GameScreen.State.Running, screen.state);
        assertEquals(2, screen.emulator.getLives());

        game.pause();
        tap(game, 132, 380);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void aRestartedGameDisposesOnlyItsOwnSounds() {
        // The sounds list grows with every game this JVM starts, so this game's sounds are sliced
        // from the size before it started. Disposing a second game must not dispose any of the
        // first game's sounds. The last start leaves a live game for tearDown.
        int loaded = GameHarness.sounds.size();
        game = start();
        List<Sound> first = new ArrayList<Sound>(GameHarness.sounds.subList(loaded, GameHarness.sounds.size()));
        assertFalse(first.isEmpty());
        game.dispose();
        verify(first.get(0), atLeastOnce()).dispose();
        clearInvocations(first.toArray());
        game = start();
        game.dispose();
        for (Sound sound : first)
            verify(sound, never()).dispose();
        game = start();
    }

    @Test
    public void soundMaxLevelAndCoinsSurviveARestart() {
        game = start();
        // Sound is turned off, 7 coins are added, and level 1 is won to reach level 2. Preferences
        // are not cleared between the two starts, so the new game must still have sound off, max
        // level 2 and 7 coins.
        tap(game, 432, 52);
        Emulator emulator = play().emulator;
        emulator.addCoins(7);
        brick(emulator, Assets.exitBrick).hit(emulator.getPlayer(), emulator);
        frames(game, 2);
        tap(game, 240, 200);
        game.dispose();

        game = start();
        assertFalse(FreeTime.Config.isSoundOn());
        assertEquals(2, FreeTime.Config.getMaxLevel());
        assertEquals(7, play().emulator.getCoins());
    }
}
