/*
 * Draws a text message with a bitmap font, rising from a start point over two seconds fixed by the
 * constructor; action sets the font, message and point but not the duration. Font, message and
 * point must be set before the first update.
 */
package com.quamerix.anim.interval;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.quamerix.anim.DirectorPool;
import com.quamerix.utils.CGPoint;

public class FontFragment extends IntervalFragment {

  private static final int DELTA_Y = 30;

  private static final float animationTime = 2f;

  private BitmapFont font;
  private String message;
  private CGPoint beginPoint;

  public static FontFragment action(BitmapFont font, String mes, CGPoint beginPoint) {
    FontFragment fragment = DirectorPool.getInstance().obtain(FontFragment.class);
    fragment.setFont(font);
    fragment.setMessage(mes);
    fragment.setBeginPoint(beginPoint);
    return fragment;
  }
  
  public FontFragment() {
    this(null, "", CGPoint.zero());
  }

  protected FontFragment(BitmapFont font, String mes, CGPoint beginPoint) {
    super(animationTime);
    this.font = font;
    this.message = mes;
    this.beginPoint = beginPoint;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setBeginPoint(CGPoint beginPoint) {
    this.beginPoint = beginPoint;
  }

  public void setFont(BitmapFont font) {
    this.font = font;
  }

  @Override
  public void update(SpriteBatch batcher, float time) {
    // The text is drawn inside update, so it shows only while the fragment renders. At progress
    // 0.5 it sits 15 units above beginPoint, and at progress 1 it sits 30 units above.
    font.draw(batcher, message, beginPoint.x, beginPoint.y + DELTA_Y * time);
  }
}
