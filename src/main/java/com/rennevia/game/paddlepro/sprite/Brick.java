/*
 * Brick sprite whose size, first texture, starting hit count, reaction to hits and break animation
 * all come from a BrickStyle. hit counts down the remaining hits and marks the brick broken when
 * they run out. hasProps reports whether props are attached to the brick.
 */
package com.rennevia.game.paddlepro.sprite;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.rennevia.game.paddlepro.Emulator;
import com.quamerix.anim.FTAnimation;

public class Brick extends Sprite {
    public static final float VELOCITY = 200;
    public static final int NO_LIMIT_HIT = -1;

    protected final BrickStyle brickStyle;
    protected boolean isBroken = false;

    protected int hitCount;
    protected PropsFactory.Props props;


    public Brick(float x, float y, BrickStyle brickStyle) {
        super(x, y, brickStyle.getWidth(), brickStyle.getHeight());
        this.brickStyle = brickStyle;
        this.hitCount = brickStyle.getHitCount();
        setRegion(brickStyle.getFirstTextureRegion());
    }

    public boolean isBroken() {
        return isBroken;
    }

    /**
     * For example, starting at 2, the first hit leaves 1 and the second leaves 0 and sets
     * isBroken. Later hits, like every hit when the count is NO_LIMIT_HIT, only call handleHit. A
     * style whose starting count is 0 therefore never breaks through hit.
     */
    public void hit(Player player, Emulator brickEmulator) {
        if (NO_LIMIT_HIT == hitCount || hitCount == 0) {
            brickStyle.handleHit(player, this, brickEmulator);
            return;
        }
        hitCount--;
        // handleHit runs after the decrement, so it reads the reduced count through getHitCount.
        brickStyle.handleHit(player, this, brickEmulator);
        if (hitCount <= 0) {
            isBroken = true;
        }
    }

    public FTAnimation getAnimation() {
        return brickStyle.getBreakAnimation();
    }

    public boolean hasAnimation() {
        return brickStyle.getBreakAnimation() != null;
    }

    public PropsFactory.Props getProps() {
        return props;
    }

    public void setProps(PropsFactory.Props props) {
        this.props = props;
    }

    public boolean hasProps() {
        // Props count only when present and not reporting themselves null through isNull.
        return (props != null && !props.isNull());
    }

    public int getHitCount() {
        return hitCount;
    }

    public interface BrickStyle {

        public float getWidth();

        public float getHeight();

        public TextureRegion getFirstTextureRegion();

        public int getHitCount();

        public void handleHit(Player player, Brick brick, Emulator brickEmulator);

        public FTAnimation getBreakAnimation();
    }
}
