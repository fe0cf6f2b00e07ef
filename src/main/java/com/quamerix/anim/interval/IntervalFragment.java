package com.quamerix.anim.interval;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quamerix.anim.FiniteTimeFragment;
import com.quamerix.sprite.GameObject;

public class IntervalFragment extends FiniteTimeFragment {

  protected float elapsed = 0.F;

  private boolean firstTick = true;

  public float getElapsed() {
    return elapsed;
  }

  public static IntervalFragment action(float d) {
    return new IntervalFragment(d);
  }

  protected IntervalFragment(float d) {
    super(d);
  }

  @Override
  public void render(SpriteBatch batcher, float deltaTime) {
    // The first render after start uses progress 0 and ignores deltaTime, so the initial state is
    // always shown once.
    if (firstTick) {
      firstTick = false;
      elapsed = 0f;
    } else {
      elapsed += deltaTime;
    }

    // Progress is elapsed time over duration, capped at 1. With duration 2 and 1 second elapsed,
    // update gets 0.5. With duration 0 it is done at once and gets 1.
    update(batcher, duration == 0 ? 1.f : Math.min(1.f, elapsed / duration));
  }

  @Override
  public void start(GameObject body) {
    super.start(body);
    // Pooled instances are reused, so the timer restarts here.
    elapsed = 0.0f;
    firstTick = true;
  }

  @Override
  public boolean isDone() {
    return elapsed >= duration;
  }

  @Override
  public void stop() {
    super.stop();
  }

}
