/*
 * Moves the target in a straight line from wherever it is at start to a set end point, over a
 * chosen duration. start records the start position and the offset to the end, and each update
 * places the target at the start plus the offset times progress.
 */
package com.quamerix.anim.interval;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quamerix.anim.DirectorPool;
import com.quamerix.sprite.GameObject;
import com.quamerix.utils.CGPoint;

public class MoveToFragment extends IntervalFragment {

  private CGPoint startPosition;
  private CGPoint endPosition;
  protected CGPoint delta;

  public static MoveToFragment action(float t, CGPoint pos) {
    MoveToFragment fragment = DirectorPool.getInstance().obtain(MoveToFragment.class);
    fragment.setDuration(t);
    fragment.setEndPosition(pos);
    return fragment;
  }
  
  public MoveToFragment() {
    this(0.0f, CGPoint.zero());
  }

  protected MoveToFragment(float t, CGPoint pos) {
    super(t);
    endPosition = CGPoint.make(pos.x, pos.y);
    delta = CGPoint.zero();
  }

  public void setEndPosition(CGPoint pos) {
    endPosition.set(pos);
  }
  
  @Override
  public void start(GameObject aTarget) {
    super.start(aTarget);
    startPosition = aTarget.getCGPosition();
    delta.set(endPosition.x - startPosition.x, endPosition.y - startPosition.y);
  }

  @Override
  public void update(SpriteBatch batcher, float time) {
    // With a start of (0,0), an end of (100,50) and progress 0.5, the target goes to (50,25).
    target.setPosition(startPosition.x + delta.x * time, startPosition.y+ delta.y * time);
  }

}
