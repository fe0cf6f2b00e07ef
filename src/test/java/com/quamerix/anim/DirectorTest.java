/*
 * Drives the shared animation Director with a mocked SpriteBatch and checks what fragments do to
 * one 20 x 20 object at (10, 10): overlap tests, sequences, zero-length fragments, frame cycling,
 * moves, shakes and clicks. Several tests also check that fragments handed out again by the pool
 * act like fresh ones.
 */
package com.quamerix.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quamerix.anim.instant.CallBackFragment;
import com.quamerix.anim.interval.ClickFragment;
import com.quamerix.anim.interval.FrameFragment;
import com.quamerix.anim.interval.MoveByFragment;
import com.quamerix.anim.interval.MoveToFragment;
import com.quamerix.anim.interval.SequenceFragment;
import com.quamerix.anim.interval.ShakeFragment;
import com.quamerix.sprite.GameObject;
import com.quamerix.utils.CGPoint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class DirectorTest {
    private final SpriteBatch batch = mock(SpriteBatch.class);
    private final Director director = Director.getInstance();
    private final GameObject object = new GameObject(10, 10, 20, 20);

    /**
     * One Director instance serves every test, so actions left by an earlier test are removed
     * before each one.
     */
    @Before
    public void clear() {
        director.removeAllActions();
        director.goOn();
    }

    @Test
    public void rectanglesCollideOnlyWhenTheyOverlap() {
        // The object spans 10 to 30 on both axes: (25, 25) overlaps it, (30, 10) starts exactly at
        // its right edge and so only touches, (50, 50) lies apart.
        assertTrue(object.isCollide(new GameObject(25, 25, 10, 10)));
        assertFalse("touching edges", object.isCollide(new GameObject(30, 10, 10, 10)));
        assertFalse("apart", object.isCollide(new GameObject(50, 50, 10, 10)));
    }

    @Test
    public void sequenceMovesThenCallsBackOnce() {
        final int[] calls = { 0 };
        object.runAction(SequenceFragment.actions(MoveToFragment.action(1f, CGPoint.make(110, 60)),
                CallBackFragment.action(target -> calls[0]++)));
        // Two half-second frames leave the 1 s move half done, x = 10 + (110 - 10) * 0.5 = 60,
        // with the callback not yet run.
        director.render(batch, 0.5f);
        director.render(batch, 0.5f);
        assertEquals(60, object.getX(), 0.01f);
        assertEquals(0, calls[0]);
        for (int i = 0; i < 3; i++)
            director.render(batch, 0.5f);
        assertEquals(110, object.getX(), 0.01f);
        assertEquals(60, object.getY(), 0.01f);
        assertEquals(1, calls[0]);
    }

    @Test
    public void aFinishedSequenceStopsItsLastChild() {
        object.runAction(SequenceFragment.actions(MoveToFragment.action(0.5f, CGPoint.make(40, 10)),
                ClickFragment.action(0.5f)));
        // Six quarter-second frames outlast both 0.5 s children, and the click's scale must be
        // back at 1 once the sequence stops it.
        for (int i = 0; i < 6; i++)
            director.render(batch, 0.25f);
        assertEquals(40, object.getX(), 0.01f);
        assertEquals("the click's scale is reset", 1f, object.getScaleX(), 0.001f);
    }

    @Test
    public void zeroLengthFragmentsFinishInTheirFirstFrame() {
        final int[] calls = { 0 };
        object.runAction(MoveToFragment.action(0f, CGPoint.make(70, 30)));
        object.runAction(SequenceFragment.actions(CallBackFragment.action(target -> calls[0]++),
                CallBackFragment.action(target -> calls[0] += 10)));
        // One 0.1 s frame must finish the zero-length move at its target and run both instant
        // callbacks, 1 + 10 = 11.
        director.render(batch, 0.1f);
        assertEquals(70, object.getX(), 0.01f);
        assertEquals(30, object.getY(), 0.01f);
        assertEquals("both callbacks ran", 11, calls[0]);
    }

    @Test
    public void repeatForeverCyclesTheFrames() {
        TextureRegion a = new TextureRegion(), b = new TextureRegion(), c = new TextureRegion();
        FTAnimation animation = new FTAnimation(0.1f, a, b, c);
        object.runAction(RepeatForeverFragment.action(FrameFragment.action(animation.getSumFramesTime(), animation)));
        List<TextureRegion> shown = new ArrayList<TextureRegion>();
        // At 0.1 s per frame a cycle takes 0.3 s; after a, b and c the cycle starts over at a and
        // then moves on to b.
        for (float dt : new float[] { 0.05f, 0.15f, 0.1f, 0.1f, 0.15f }) {
            director.render(batch, dt);
            shown.add(object.getRegion());
        }
        assertEquals(List.of(a, b, c, a, b), shown);
    }

    @Test
    public void moveByComesBackFromThePool() {
        // From (10, 10) by (30, -10) the first run ends at (40, 0).
        MoveByFragment move = MoveByFragment.action(1f, CGPoint.make(30, -10));
        object.runAction(move);
        for (int i = 0; i < 4; i++)
            director.render(batch, 0.5f);
        assertEquals(40, object.getX(), 0.01f);
        assertEquals(0, object.getY(), 0.01f);

        // The pool hands back the same object, which starts from (40, 0), where the first move
        // left it, and ends at x 70.
        MoveByFragment again = MoveByFragment.action(1f, CGPoint.make(30, -10));
        assertSame(move, again);
        object.runAction(again);
        for (int i = 0; i < 4; i++)
            director.render(batch, 0.5f);
        assertEquals(70, object.getX(), 0.01f);
    }

    @Test
    public void shakePutsTheObjectBack() {
        object.runAction(ShakeFragment.action(1f, 0.1f));
        // After a zero frame and then 0.15 s the object must be off its start; ten more 0.1 s
        // frames pass the 1 s duration, and it must stand at (10, 10) again.
        director.render(batch, 0f);
        director.render(batch, 0.15f);
        assertNotEquals(10, object.getX(), 0.01f);
        for (int i = 0; i < 10; i++)
            director.render(batch, 0.1f);
        assertEquals(10, object.getX(), 0.01f);
        assertEquals(10, object.getY(), 0.01f);
    }

    @Test
    public void shakeAndClickFromThePoolRepeatTheirFirstRun() {
        List<List<Float>> runs = new ArrayList<List<Float>>();
        // Shake and click run together twice; the second run, built from pooled fragments, must
        // record the same x and scale after each frame as the first.
        for (int run = 0; run < 2; run++) {
            List<Float> seen = new ArrayList<Float>();
            object.runAction(ShakeFragment.action(1f, 0.25f));
            object.runAction(ClickFragment.action(1f));
            for (int i = 0; i < 6; i++) {
                director.render(batch, 0.25f);
                seen.add(object.getX());
                seen.add(object.getScaleX());
            }
            runs.add(seen);
        }
        assertTrue("the first run shakes", runs.get(0).contains(20f));
        assertEquals(runs.get(0), runs.get(1));
    }
}
