/*
 * Moves its target by a fixed offset over the duration, starting from wherever the target stands
 * when it starts; action takes instances from DirectorPool and resets them.
 */
package com.quamerix.anim.interval;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quamerix.anim.DirectorPool;
import com.quamerix.sprite.GameObject;
import com.quamerix.utils.CGPoint;

public class MoveByFragment extends IntervalFragment {

  private CGPoint startPosition;
  private CGPoint delta;

  /**
   * A pooled instance may still carry an earlier run's values, so both the duration and the offset
   * are set again before it is returned.
   */
  public static MoveByFragment action(float t, CGPoint delta) {
    MoveByFragment fragment = DirectorPool.getInstance().obtain(MoveByFragment.class);
    fragment.setDuration(t);
    fragment.setDelta(delta);
    return fragment;
  }

  public MoveByFragment() {
    this(0.0f, CGPoint.zero());
  }

  protected MoveByFragment(float t, CGPoint delta) {
    super(t);
    this.delta = CGPoint.make(delta.x, delta.y);
  }

  /**
   * Copies the values into the fragment's own point, so later changes to the caller's point leave
   * this fragment unchanged.
   */
  public void setDelta(CGPoint delta) {
    this.delta.set(delta);
  }

  @Override
  public void start(GameObject aTarget) {
    super.start(aTarget);
    // The move starts wherever the target stands when the fragment starts.
    startPosition = aTarget.getCGPosition();
  }

  @Override
  public void update(SpriteBatch batcher, float time) {
    // From (10,10) by (100,50), progress 0.5 gives (60,35).
    target.setPosition(startPosition.x + delta.x * time, startPosition.y + delta.y * time);
  }

}
