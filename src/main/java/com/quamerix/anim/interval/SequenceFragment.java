package com.quamerix.anim.interval;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quamerix.anim.DirectorPool;
import com.quamerix.anim.FiniteTimeFragment;
import com.quamerix.sprite.GameObject;

public class SequenceFragment extends IntervalFragment {

  private FiniteTimeFragment[] actions;

  private float split;

  private int last;

  /**
   * Builds a left-nested chain of pairs: (a, b, c) becomes Seq(Seq(a, b), c).
   */
  public static SequenceFragment actions(FiniteTimeFragment action1,
      FiniteTimeFragment... actions) {
    if (actions.length == 0) {
      // A lone action is paired with a zero-length second step.
      return DirectorPool.getInstance().obtain(SequenceFragment.class).setActions(action1, FiniteTimeFragment.action(0));
    } 
    FiniteTimeFragment prev = action1;
    for(FiniteTimeFragment now : actions)
    {
      prev = DirectorPool.getInstance().obtain(SequenceFragment.class).setActions(prev, now);
    }
    return (SequenceFragment) prev;
  }
  
  public SequenceFragment() {
    this(FiniteTimeFragment.ZERO, FiniteTimeFragment.ZERO);
  }

  protected SequenceFragment(FiniteTimeFragment one, FiniteTimeFragment two) {
    super(one.getDuration() + two.getDuration());
    actions = new FiniteTimeFragment[2];
    setActions(one, two);
  }
  
  public SequenceFragment setActions(FiniteTimeFragment one, FiniteTimeFragment two) {
    // The duration is recomputed because pooled instances are reused with different children.
    setDuration(one.getDuration() + two.getDuration());
    actions[0] = one;
    actions[1] = two;
    return this;
  }

  @Override
  public void start(GameObject aTarget) {
    super.start(aTarget);
    // split is the first child's share of progress. With children of 1s and 3s, split is 0.25.
    // Progress 0.5 then gives the second child (0.5-0.25)/0.75, about 0.33. With both children of
    // 0s, split is 0, so the first is completed and the second started in the same update.
    split = duration == 0 ? 0 : actions[0].getDuration() / duration;
    // -1 means no child has started yet.
    last = -1;
  }

  @Override
  public void stop() {
    // The running child is stopped too, so its own cleanup runs.
    if (last != -1) {
      actions[last].stop();
    }
    super.stop();
  }

  @Override
  public void update(SpriteBatch batcher, float time) {
    int found = 0;
    float new_t = 0.0f;

    if (time >= split) {
      found = 1;
      // These guards avoid dividing by zero when either child has zero duration.
      if (split == 1) {
        new_t = 1;
      } else {
        new_t = (time - split) / (1 - split);
      }
    } else {
      found = 0;
      if (split != 0) {
        new_t = time / split;
      } else {
        new_t = 1;
      }
    }

    // If the first update is already past split, the first child is still started, completed and
    // stopped, so its effect is not skipped.
    if (last == -1 && found == 1) {
      actions[0].start(target);
      actions[0].update(batcher, 1.0f);
      actions[0].stop();
    }

    // On switching, the previous child is finished at progress 1 and stopped before the next one
    // starts.
    if (last != found) {
      if (last != -1) {
        actions[last].update(batcher, 1.0f);
        actions[last].stop();
      }
      actions[found].start(target);
    }

    actions[found].update(batcher, new_t);
    last = found;
  }
}
