/*
 * Gives the target a press effect: its scale shrinks by a fixed step on each update until the
 * switch point, then grows by the same step, and stop restores the original scale. Instances come
 * from the shared pool with a chosen duration.
 */
package com.quamerix.anim.interval;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quamerix.anim.DirectorPool;
import com.quamerix.sprite.GameObject;

public class ClickFragment extends IntervalFragment {

  private static final float DEFAULT_DURATION = 0.5f;
  private static final float DELTA_SCALA = 0.03f;
  private float _scala;
  /**
   * Compared with update's progress from 0 to 1, not with seconds, so shrinking turns to growing
   * at half progress whatever the duration. The step is applied once per update call, so the
   * smallest scale reached depends on the frame count.
   */
  private float halfTime = DEFAULT_DURATION;

  public static ClickFragment action() {
    return action(DEFAULT_DURATION);
  }

  public static ClickFragment action(float duration) {
    ClickFragment fragment = DirectorPool.getInstance().obtain(ClickFragment.class);
    fragment.setDuration(duration);
    return fragment;
  }
  
  public ClickFragment() {
    this(0.0f);
  }

  protected ClickFragment(float duration) {
    super(duration);
    _scala = 1.0f;
  }

  @Override
  public void start(GameObject body) {
    super.start(body);
    // Pooled instances are reused, so the scale restarts here.
    _scala = 1.0f;
  }

  @Override
  public void update(SpriteBatch batcher, float time) {
    if (time < halfTime) {
      _scala -= DELTA_SCALA;
    } else {
      _scala += DELTA_SCALA;
    }
    target.setScale(_scala, _scala);
  }

  @Override
  public void stop() {
    target.resetScale();
  }
}
