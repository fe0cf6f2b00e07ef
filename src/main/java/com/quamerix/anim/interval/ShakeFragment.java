/*
 * Shakes the target sideways over a duration, moving it by DELTA_X at each of sum evenly spaced
 * progress steps and flipping direction each time. stop puts the target back at the position
 * recorded at start.
 */
package com.quamerix.anim.interval;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quamerix.anim.DirectorPool;
import com.quamerix.sprite.GameObject;
import com.quamerix.utils.CGPoint;

public class ShakeFragment extends IntervalFragment {

  private static final int	DELTA_X	= 10;
  private CGPoint startPosition;
  private int sum;
  private int count = 0;
  private int deltaX = DELTA_X;

  protected ShakeFragment(float duration, float shakeTime) {
    super(duration);
    setShakeTime(shakeTime);
  }
  
  public static ShakeFragment action(float duration, float shakeTime) {
    ShakeFragment fragment = DirectorPool.getInstance().obtain(ShakeFragment.class);
    fragment.setDuration(duration);
    fragment.setShakeTime(shakeTime);
    return fragment;
  }
  
  public ShakeFragment() {
    this(0.0f, 1.0f);
  }
  
  public void setShakeTime(float shakeTime) {
    // The number of shakes that fit in the duration: duration 1 and shakeTime 0.25 give 4. It
    // reads the current duration, so it must be set after setDuration.
    sum = (int) (duration / shakeTime);
  }

  @Override
  public void start(GameObject body) {
    super.start(body);
    startPosition = body.getCGPosition();
    // Pooled instances are reused, so the shake count and direction restart here.
    count = 0;
    deltaX = DELTA_X;
  }

  @Override
  public void update(SpriteBatch batcher, float time) {
    int current = (int) (sum * time);
    if (current > sum) 
      current = sum;
    if (count < current) {
      count = current;
      target.getPosition().add(deltaX, 0.0f, 0.0f);
      deltaX = -deltaX;
    }
  }
  
  @Override
  public void stop() {
    target.setPosition(startPosition);
  }
}
