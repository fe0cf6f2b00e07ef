/*
 * Base for fragments that run a fixed duration. By default it draws nothing and reports done
 * immediately, so Director drops it after its first render. stop hands it back to DirectorPool,
 * which pools it only when it was obtained from there.
 */
package com.quamerix.anim;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * 有限时间的运动
 */
public class FiniteTimeFragment extends Fragment {

    /**
     * Shared zero-duration instance created with new, so it is never marked used and recycle
     * leaves it alone.
     */
    public final static FiniteTimeFragment ZERO = new FiniteTimeFragment(0f);

    public static FiniteTimeFragment action(float d) {
        return new FiniteTimeFragment(d);
    }

    protected float duration;

    protected FiniteTimeFragment(float d) {
        duration = d;
    }

    @Override
    public void render(final SpriteBatch batcher, final float deltaTime) {
    }

    @Override
    public void update(final SpriteBatch batcher, final float time) {
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public void stop() {
        DirectorPool.getInstance().recycle(this);
    }

    public FiniteTimeFragment reverse() {
        return null;
    }

    public float getDuration() {
        return this.duration;
    }

    public void setDuration(final float duration) {
        this.duration = duration;
    }
}
