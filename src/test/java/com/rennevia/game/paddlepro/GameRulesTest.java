/*
 * Checks the game's rules directly on an Emulator for level 1 instead of through screens and
 * touches. One PaddleProGame is started once for the whole class, so its assets and sprite batch
 * exist for every test. Before each test, saved settings are wiped, the shared config is reloaded,
 * and the Director's actions are cleared. A fresh Emulator is then built with a mocked
 * CollisionListener and disposed after the test. Bricks come from SpriteFactory and are hit by
 * hand, and kill and exit hits are followed by an emulator.update so their effect is in place
 * before it is checked.
 */
package com.rennevia.game.paddlepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.quamerix.FreeTime;
import com.quamerix.anim.Director;
import com.quamerix.sprite.GameObject;
import com.rennevia.game.paddlepro.sprite.Brick;
import com.rennevia.game.paddlepro.sprite.Player;
import com.rennevia.game.paddlepro.sprite.PropsFactory;
import com.rennevia.game.paddlepro.sprite.Sprite;
import com.rennevia.game.paddlepro.sprite.SpriteFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules that the game's jobs rest on: levels, lives, bricks, props, the config and the level
 * pages.
 */
public class GameRulesTest {
    /**
     * Static so that one game, started in startGame, serves every test of the class.
     */
    private static PaddleProGame game;
    /**
     * A mock, so tests can verify whether playLose or playWin was called.
     */
    private final CollisionListener listener = mock(CollisionListener.class);
    private Emulator emulator;
    private Player player;

    @BeforeClass
    public static void startGame() {
        game = GameHarness.start();
    }

    @AfterClass
    public static void stopGame() {
        game.dispose();
    }

    @Before
    public void setUp() {
        // Cleared before FreeTime.Config.load so the config starts with no saved sound, max level
        // or coins.
        GameHarness.clearPreferences();
        FreeTime.Config.load();
        // Drops actions left in the Director by an earlier test, such as a bank brick's coin
        // drops, which would otherwise keep adding nodes.
        Director.getInstance().removeAllActions();
        emulator = new Emulator(new Level(1), listener);
        player = emulator.getPlayer();
    }

    @After
    public void tearDown() {
        emulator.dispose();
    }

    /**
     * The cast means the type must name a brick; any other product throws ClassCastException.
     */
    private Brick brick(String type) {
        return (Brick) SpriteFactory.product(type, 0, 0, 1);
    }

    @Test
    public void everyLevelParsesWithOneExitAndAMissingLevelFails() {
        List<Sprite> first = new Level(1).getNodes();
        assertEquals(38, first.size());
        assertSame(Assets.exitBrick, first.get(0).getRegion());
        assertEquals(216, first.get(0).getX(), 0);
        assertEquals(600, first.get(0).getY(), 0);
        assertEquals(42, first.get(0).getWidth(), 0);
        // Every level from 1 to LEVEL_MAX must give at least 3 lives and hold exactly one exit
        // brick.
        for (int n = 1; n <= Level.LEVEL_MAX; n++) {
            Level level = new Level(n);
            assertTrue(level.getLives() >= 3);
            assertEquals("exits in level " + n, 1,
                    level.getNodes().stream().filter(node -> node.getRegion() == Assets.exitBrick).count());
        }
        assertThrows(RuntimeException.class, () -> new Level(Level.LEVEL_MAX + 1));
    }

    @Test
    public void killAndLifeBricksChangeLivesUntilGameOver() {
        // getLives counts spare balls only, so level 1's three balls read as 2.
        assertEquals("three balls, two of them spare", 2, emulator.getLives());
        // Leaves serve first, so the kill brick costs the ball in play.
        emulator.fireBall();
        assertFalse(emulator.isServe());
        brick("KillBrickA").hit(player, emulator);
        emulator.update(1 / 60f);
        assertEquals(1, emulator.getLives());
        assertTrue("the ball is served again", emulator.isServe());

        // A life brick adds at once, with no update: 1 becomes 2.
        brick("LifeBrickC").hit(player, emulator);
        assertEquals(2, emulator.getLives());
        // Two kill hits take the spares from 2 to 0 without ending the game; only the third loss,
        // with no spare left, is game over and plays the lose sound once.
        for (int i = 0; i < 2; i++) {
            brick("KillBrickC").hit(player, emulator);
            emulator.update(1 / 60f);
        }
        assertFalse(emulator.isGameOver());
        verify(listener, never()).playLose();
        brick("KillBrickA").hit(player, emulator);
        emulator.update(1 / 60f);
        assertTrue(emulator.isGameOver());
        verify(listener).playLose();
    }

    @Test
    public void onlyTheExitWinsTheLevel() {
        // Breaks every level brick except the exit, which alone does not win.
        for (Sprite node : emulator.nodes)
            if (node.getRegion() != Assets.exitBrick)
                ((Brick) node).hit(player, emulator);
        emulator.update(1 / 60f);
        assertFalse(emulator.isGameWin());
        brick("ExitBrick").hit(player, emulator);
        emulator.update(1 / 60f);
        assertTrue(emulator.isGameWin());
        verify(listener).playWin();
    }

    @Test
    public void bricksShowTheirDamageAndBreakOnTheLastHitButDeadOnesNever() {
        // BrickCIV needs four hits: the first three step its region from a to b, c and d, and the
        // fourth breaks it with the break animation.
        Brick brick = brick("BrickCIV");
        assertSame(Assets.brickCIVa, brick.getRegion());
        for (TextureRegion damage : new TextureRegion[] { Assets.brickCIVb, Assets.brickCIVc, Assets.brickCIVd }) {
            brick.hit(player, emulator);
            assertSame(damage, brick.getRegion());
            assertFalse(brick.isBroken());
        }
        brick.hit(player, emulator);
        assertTrue(brick.isBroken());
        assertSame(Assets.brickCBreakAnimation, brick.getAnimation());

        Brick dead = brick("DeadBrickB");
        for (int i = 0; i < 10; i++)
            dead.hit(player, emulator);
        assertFalse(dead.isBroken());
    }

    @Test
    public void aBankBrickDropsThreeWavesOfFiveCoins() {
        // One hit breaks the bank brick and starts its coin drops in the Director. The loop
        // renders 420 frames at 1/60 s, which is 7 seconds. Coins are gathered into a set, so each
        // counts once however many frames it stays in exNodes: 5 by frame 180 (3 s) and 15 by the
        // end.
        Brick bank = brick("BankBrickC");
        bank.hit(player, emulator);
        assertTrue(bank.isBroken());
        Set<GameObject> coins = new HashSet<GameObject>();
        for (int frame = 0; frame < 7 * 60; frame++) {
            Director.getInstance().render(game.getSpriteBatch(), 1 / 60f);
            coins.addAll(emulator.exNodes);
            if (frame == 3 * 60)
                assertEquals(5, coins.size());
        }
        assertEquals(15, coins.size());
    }

    @Test
    public void caughtCoinsAreCountedAndSavedAndCaughtPropsTakeEffect() {
        // A coin set on the paddle is caught by the next update: the count goes to 1, the total is
        // saved under "coins", and the coin moves to npcNodes.
        PropsFactory.Props coin = PropsFactory.productMassCoins(1).get(0);
        coin.setPosition(emulator.paddle.getX(), emulator.paddle.getY());
        emulator.addExNode(coin);
        emulator.update(1 / 60f);
        assertEquals(1, emulator.getCoins());
        assertEquals(1, FreeTime.Config.getSharedPreferences().getInteger("coins"));
        assertTrue("the coin flies to the bar", emulator.npcNodes.contains(coin));

        // Seeding makes randomProps return the same sequence each run; the loop skips null and
        // coin results until it reaches a prop with an effect.
        MathUtils.random.setSeed(1);
        PropsFactory.Props props;
        do {
            props = PropsFactory.randomProps(1);
        } while (props.isNull() || props.isCoin());
        props.setPosition(emulator.paddle.getX(), emulator.paddle.getY());
        emulator.addExNode(props);
        emulator.update(1 / 60f);
        assertTrue(props.isUsed());
        // A paddle prop must change the paddle's width away from 110; any other prop must change
        // the ball's width away from 30.
        if (props.getType() == PropsFactory.Type.PaddleFeature)
            assertNotEquals(110, emulator.paddle.getWidth(), 0);
        else
            assertNotEquals(30, emulator.ball.getWidth(), 0);
    }

    @Test
    public void theMaxLevelOnlyGrows() {
        GameConfig config = new GameConfig();
        config.load();
        // A lower value is ignored, so 5 then 3 leaves 5, and a second GameConfig loads 5 from the
        // saved preferences.
        config.updateMaxLevel(5);
        config.updateMaxLevel(3);
        assertEquals(5, config.getMaxLevel());
        GameConfig reloaded = new GameConfig();
        reloaded.load();
        assertEquals(5, reloaded.getMaxLevel());
    }

    @Test
    public void levelPagesHold24And24And26AndLockLevelsPastTheMax() {
        // With the max at 30, the three pages hold 24 + 24 + 26 levels and the last slot is
        // LEVEL_MAX. Page 1, index 5 is slot 24 + 6 = 30, which is open; index 6 is slot 31, which
        // is locked.
        FreeTime.Config.updateMaxLevel(30);
        LevelScreen screen = new LevelScreen(game);
        screen.create();
        assertEquals(24, screen.levels.get(0).size());
        assertEquals(24, screen.levels.get(1).size());
        assertEquals(26, screen.levels.get(2).size());
        assertEquals(Level.LEVEL_MAX, screen.levels.get(2).get(25).number);
        assertFalse(screen.levels.get(1).get(5).isLock());
        assertTrue(screen.levels.get(1).get(6).isLock());
    }
}
