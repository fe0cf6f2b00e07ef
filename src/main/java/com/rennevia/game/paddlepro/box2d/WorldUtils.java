/*
 * Converts between pixels and Box2D meters at 64 pixels per meter, offers tolerance checks for
 * floats, and switches fixture filters between a colliding and a non-colliding setting.
 */
package com.rennevia.game.paddlepro.box2d;

import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;

public class WorldUtils {
    public static final short GROUP_COLLIDE = 1;
    public static final short GROUP_NO_COLLIDE = -1;

    protected static final float PTM_RATIO = 64.0f;// 物理引擎中的1米 = 64像素

    public static float pix2Meter(float val) {
        return val / PTM_RATIO;
    }

    public static float meter2Pix(float val) {
        return val * PTM_RATIO;
    }

    /**
     * True only strictly inside (-0.01, 0.01): 0.005 passes, 0.01 does not.
     */
    public static boolean isZero(float val) {
        return val < 0.01 && val > -0.01;
    }

    /**
     * True when angel lies strictly within one unit of val: with val 90, 89.5 passes and 91 does
     * not.
     */
    public static boolean isInAngel(float angel, int val) {
        return angel > val - 1 && angel < val + 1;
    }

    /**
     * A null fixture is ignored. The filter is edited and written back because Box2D applies
     * filter changes, and re-checks existing contacts, only through setFilterData.
     */
    public static void setCollideFixture(Fixture fixture) {
        if (fixture != null) {
            final Filter filter = fixture.getFilterData();
            setCollideFilter(filter);
            fixture.setFilterData(filter);
        }
    }

    public static void setNoCollideFixture(Fixture fixture) {
        if (fixture != null) {
            final Filter filter = fixture.getFilterData();
            setNoCollideFilter(filter);
            fixture.setFilterData(filter);
        }
    }

    /**
     * Category 1 with an all-ones mask, and group 1; fixtures sharing a positive group always
     * collide in Box2D.
     */
    public static void setCollideFilter(Filter filter) {
        filter.categoryBits = 1;
        filter.maskBits = -1;
        filter.groupIndex = GROUP_COLLIDE;
    }

    /**
     * Category 0 and mask 0 match no other fixture, and group -1 keeps fixtures of this group
     * apart even from each other, so the fixture collides with nothing.
     */
    public static void setNoCollideFilter(Filter filter) {
        filter.categoryBits = 0;
        filter.maskBits = 0;
        filter.groupIndex = GROUP_NO_COLLIDE;
    }
}
