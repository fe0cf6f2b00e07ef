/*
 * Steps the target through a list of points over a chosen duration. It jumps to the point whose
 * index matches the current progress rather than blending between points.
 */
package com.quamerix.anim.interval;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.quamerix.anim.DirectorPool;

import java.util.List;

public class PathMoveFragment extends IntervalFragment {
  
  private List<Vector3> paths;
  
  public static PathMoveFragment action(float duration, List<Vector3> paths) {
    PathMoveFragment fragment = DirectorPool.getInstance().obtain(PathMoveFragment.class);
    fragment.setDuration(duration);
    fragment.setPaths(paths);
    return fragment;
  }
  
  public PathMoveFragment() {
    this(0.0f, null);
  }

  protected PathMoveFragment(float duration, List<Vector3> paths) {
    super(duration);
    this.paths = paths;
  }
  
  public void setPaths(List<Vector3> paths) {
    this.paths = paths;
  }
  
  @Override
  public void update(SpriteBatch batcher, float time) {
    int numberOfPaths = paths.size();
    // With 5 points, progress 0.5 gives index 2, and progress 1 gives 5, which is clamped to the
    // last point, index 4.
    int idx = (int) (numberOfPaths * time);
    if (idx >= numberOfPaths) {
      idx = numberOfPaths - 1;
    }
    target.setPosition(paths.get(idx));
  }
}
