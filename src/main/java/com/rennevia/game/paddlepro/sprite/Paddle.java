/*
 * Paddle sprite with three lengths, each backed by one box fixture on the static body made by
 * WorldFactory.createPaddle. changeLength sets the sprite width and gives the colliding filter
 * only to the fixture of that length. Until the fixture setters run, the null fixtures are
 * skipped.
 */
package com.rennevia.game.paddlepro.sprite;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.rennevia.game.paddlepro.box2d.WorldUtils;

public class Paddle extends Sprite {
    public static final float HEIGHT = 21f;
    public static final int SENSOR_ACCEL = 300;


    public static final int SHORT_LENGTH = 55;
    public static final int NORMAL_LENGTH = 110;
    public static final int LONG_LENGTH = 200;

    private Fixture shortFixture;
    private Fixture normalFixture;
    private Fixture longFixture;

    public Paddle(float x, float y) {
        // Starts at the normal length, matching createPaddle giving the colliding filter to the
        // normal fixture.
        super(x, y, NORMAL_LENGTH, HEIGHT);
        setType(Type.Paddle);
    }

    public void resetLength() {
        changeLength(NORMAL_LENGTH);
    }

    public void setShortFixture(Fixture shortFixture) {
        this.shortFixture = shortFixture;
    }

    public void setNormalFixture(Fixture normalFixture) {
        this.normalFixture = normalFixture;
    }

    public void setLongFixture(Fixture longFixture) {
        this.longFixture = longFixture;
    }

    /**
     * Only 55, 110 and 200 switch fixtures; any other length changes the drawn width but leaves
     * the filters as they were.
     */
    public void changeLength(int length) {
        setWidth(length);
        switch (length) {
            case SHORT_LENGTH:
                WorldUtils.setCollideFixture(shortFixture);
                WorldUtils.setNoCollideFixture(normalFixture);
                WorldUtils.setNoCollideFixture(longFixture);
                break;
            case NORMAL_LENGTH:
                WorldUtils.setNoCollideFixture(shortFixture);
                WorldUtils.setCollideFixture(normalFixture);
                WorldUtils.setNoCollideFixture(longFixture);
                break;
            case LONG_LENGTH:
                WorldUtils.setNoCollideFixture(shortFixture);
                WorldUtils.setNoCollideFixture(normalFixture);
                WorldUtils.setCollideFixture(longFixture);
                break;
        }
    }

    /**
     * Drops the references only; the fixtures stay on the body, and later changeLength calls alter
     * the width alone.
     */
    public void dispose() {
        shortFixture = null;
        normalFixture = null;
        longFixture = null;
    }

}
