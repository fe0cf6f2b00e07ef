/*
 * Called by a callback fragment with that fragment's target when it starts.
 */
package com.quamerix.anim.instant;

import com.quamerix.sprite.GameObject;

public interface FuncCallBack {
  void act(GameObject target);
}
