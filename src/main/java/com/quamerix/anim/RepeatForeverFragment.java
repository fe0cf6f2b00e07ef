/*
 * Wraps an IntervalFragment and restarts it each time it finishes. It never reports done itself,
 * so Director keeps it until it is removed explicitly.
 */
package com.quamerix.anim;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quamerix.anim.interval.IntervalFragment;
import com.quamerix.sprite.GameObject;

/**
 * 无限次数的动画, 例如最常见的动画
 * 
 */
public class RepeatForeverFragment extends Fragment {
    protected IntervalFragment other;

    public static RepeatForeverFragment action(IntervalFragment action) {
        // Taken from DirectorPool so stop can return it there; the wrapped fragment must be set
        // before start.
        RepeatForeverFragment fragment = DirectorPool.getInstance().obtain(
                RepeatForeverFragment.class);
        fragment.setIntervalFragment(action);
        return fragment;
    }

    /**
     * 设置重复播放的动画
     * 
     * @param other
     */
    public void setIntervalFragment(IntervalFragment other) {
        this.other = other;
    }

    public RepeatForeverFragment() {
        this(null);
    }

    protected RepeatForeverFragment(IntervalFragment other) {
        setIntervalFragment(other);
    }

    @Override
    public void start(GameObject body) {
        super.start(body);
        other.start(target);
    }

    @Override
    public void render(final SpriteBatch batcher, final float deltaTime) {
        this.other.render(batcher, deltaTime);
        if (this.other.isDone()) {
            // Carries the leftover time into the restarted cycle: with duration 1, deltaTime 0.05
            // and getElapsed 1.03, diff is 0.02, and the new cycle is rendered with that step in
            // the same frame.
            float diff = this.other.duration + deltaTime - this.other.getElapsed();
            this.other.start(target);
            this.other.render(batcher, diff);
        }
    }

    @Override
    public void update(final SpriteBatch batcher, final float time) {
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public void stop() {
        // Stops the wrapped fragment before recycling this wrapper.
        this.other.stop();
        DirectorPool.getInstance().recycle(this);
    }
}
