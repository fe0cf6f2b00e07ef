/*
 * Plays a frame animation on the target over a chosen duration. Each update maps progress to a key
 * frame index and sets that frame as the target's region.
 */
package com.quamerix.anim.interval;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quamerix.anim.DirectorPool;
import com.quamerix.anim.FTAnimation;

public class FrameFragment extends IntervalFragment {

  private FTAnimation animation;

  public static FrameFragment action(float duration, FTAnimation animation) {
    FrameFragment fragment = DirectorPool.getInstance().obtain(FrameFragment.class);
    fragment.setDuration(duration);
    fragment.setAnimation(animation);
    return fragment;
  }

  public FrameFragment() {
    this(0.0f, null);
  }
  
  public void setAnimation(FTAnimation animation) {
    this.animation = animation;
  }

  protected FrameFragment(float duration, FTAnimation animation) {
    super(duration);
    this.animation = animation;
  }

  @Override
  public void update(SpriteBatch batcher, float time) {
    int numberOfFrames = animation.getFrameSize();
    // Progress is scaled to an index. With 4 frames, progress 0.6 gives frame 2, and progress 1
    // gives 4, which is clamped to the last frame, 3.
    int idx = (int) (numberOfFrames * time);
    if (idx >= numberOfFrames) {
      idx = numberOfFrames - 1;
    }
    target.setRegion(animation.getKeyFrame(idx));
  }
}
