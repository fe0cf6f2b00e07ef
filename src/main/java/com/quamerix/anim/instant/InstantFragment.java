/*
 * A zero-duration fragment that reports itself done at once; each render passes full progress 1 to
 * update, which does nothing here and is overridden by subclasses.
 */
package com.quamerix.anim.instant;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quamerix.anim.FiniteTimeFragment;

public class InstantFragment extends FiniteTimeFragment {

  protected InstantFragment() {
    super(0.0f);
  }

  @Override
  public boolean isDone() {
    return true;
  }

  @Override
  public void render(SpriteBatch batcher, float deltaTime) {
    update(batcher, 1);
  }


  @Override
  public void update(SpriteBatch batcher, float time) {
  }

}
