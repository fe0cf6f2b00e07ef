/*
 * Ball sprite with three sizes, each backed by one circle fixture on a single body made by
 * WorldFactory.createBall. setStyle resizes the sprite to the style's diameter and makes only the
 * matching fixture collide, so the drawn size and the physical size change together. Until the
 * fixture setters run, the fixture fields are null and their filter updates are skipped.
 */
package com.rennevia.game.paddlepro.sprite;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.rennevia.game.paddlepro.box2d.WorldUtils;

public class Ball extends Sprite {
    public static final float SMALL_DENSITY = 1f;
    public static final int SMALL_SIZE = 15;
    public static final int NORMAL_SIZE = 20;
    public static final int LARGE_SIZE = 25;

    /**
     * Pixel diameters, for example 15 * 2 = 30 for the small ball.
     */
    public static final int SMALL_DIAMETER = SMALL_SIZE * 2;
    public static final int NORMAL_DIAMETER = NORMAL_SIZE * 2;

    private boolean isFire = false;

    private Style style;

    private Fixture smallFixture;
    private Fixture normalFixture;
    private Fixture largeFixture;

    public Ball(float x, float y) {
        super(x, y, SMALL_DIAMETER, SMALL_DIAMETER);
        setType(Type.Ball);
        // Starts Small, matching createBall giving the colliding filter to the small fixture.
        style = Ball.Style.Small;
    }

    public boolean isFire() {
        return isFire;
    }

    public void setFire(boolean isFire) {
        this.isFire = isFire;
    }

    public void resetStyle() {
        setStyle(Ball.Style.Small);
    }

    /**
     * For example, Normal has r = 20, so the sprite becomes 40 by 40 and only normalFixture keeps
     * the colliding filter.
     */
    public void setStyle(Style style) {
        this.style = style;
        setDiameter(style.r * 2);
        switch (style) {
            case Small:
                WorldUtils.setCollideFixture(smallFixture);
                WorldUtils.setNoCollideFixture(normalFixture);
                WorldUtils.setNoCollideFixture(largeFixture);
                break;
            case Normal:
                WorldUtils.setNoCollideFixture(smallFixture);
                WorldUtils.setCollideFixture(normalFixture);
                WorldUtils.setNoCollideFixture(largeFixture);
                break;
            case Large:
                WorldUtils.setNoCollideFixture(smallFixture);
                WorldUtils.setNoCollideFixture(normalFixture);
                WorldUtils.setCollideFixture(largeFixture);
                break;
        }
    }

    public float getR() {
        return style.r;
    }

    private void setDiameter(float d) {
        setWidth(d);
        setHeight(d);
    }

    public void setSmallFixture(Fixture smallFixture) {
        this.smallFixture = smallFixture;
    }

    public void setNormalFixture(Fixture normalFixture) {
        this.normalFixture = normalFixture;
    }

    public void setLargeFixture(Fixture largeFixture) {
        this.largeFixture = largeFixture;
    }

    /**
     * Only drops the references; the fixtures stay on their body, and later setStyle calls change
     * the sprite size alone.
     */
    public void dispose() {
        smallFixture = null;
        normalFixture = null;
        largeFixture = null;
    }

    public enum Style {

        Small(SMALL_SIZE), Normal(NORMAL_SIZE), Large(LARGE_SIZE);
        /**
         * Radius in pixels, the same value createBall converts to meters for the fixture of that
         * size.
         */
        public final float r;

        private Style(float r) {
            this.r = r;
        }
    }

}
