/*
 * Runs a supplied callback once, when the fragment starts, passing it the fragment's target. The
 * action factory takes an instance from the shared pool and stores the callback, which must be
 * non-null before start is called.
 */
package com.quamerix.anim.instant;

import com.quamerix.anim.DirectorPool;
import com.quamerix.sprite.GameObject;

public class CallBackFragment extends InstantFragment {

  private FuncCallBack callBack;

  public static CallBackFragment action(FuncCallBack callBack) {
    CallBackFragment fragment = DirectorPool.getInstance().obtain(CallBackFragment.class);
    fragment.setCallBack(callBack);
    return fragment;
  }
  
  public CallBackFragment() {
    this(null);
  }

  public void setCallBack(FuncCallBack callBack) {
    this.callBack = callBack;
  }

  protected CallBackFragment(FuncCallBack callBack) {
    this.callBack = callBack;
  }

  @Override
  public void start(GameObject body) {
    super.start(body);
    callBack.act(target);
  }
}
