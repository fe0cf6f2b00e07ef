/*
 * Builds level sprites by mapping a Sprite.Type, given directly or by its enum name, to a new
 * Brick at x, y bound to one of a set of static BrickStyle objects. The style fixes the size,
 * first texture, break animation and hit count, and decides what a hit does. A hit may swap to a
 * more worn texture, play a sound, change player state or start coin drops. Breakable kinds also
 * receive props drawn by PropsFactory for the level, while special bricks get none. Every brick of
 * a type shares one style instance, so styles keep no per-brick state and read the brick they are
 * passed instead.
 */
package com.rennevia.game.paddlepro.sprite;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.rennevia.game.paddlepro.Assets;
import com.rennevia.game.paddlepro.AudioManager;
import com.rennevia.game.paddlepro.Emulator;
import com.quamerix.anim.FTAnimation;

/**
 * Has no instance state: both product methods are static, and each style is created once when the
 * class loads.
 */
public class SpriteFactory {

    private static final float PRODUCT_COINS_TIME = 2.0f;

    /**
     * Edge of large bricks, twice SIZE_A, so a 42 by 21 brick spans the width of two 21 by 21
     * bricks and a 42 by 42 brick spans the area of four.
     */
    private static final int SIZE_C = 42;

    private static final int SIZE_A = 21;

    /**
     * The four counts are case labels for the brick's current hit count inside handleHit, not
     * brick kinds. They must stay compile-time constants for the switch statements to compile. No
     * switch has a case for BRICK_D_COUNT, so a count of 4 keeps the current texture.
     */
    private static final int BRICK_A_COUNT = 1;

    private static final int BRICK_B_COUNT = 2;

    private static final int BRICK_C_COUNT = 3;

    private static final int BRICK_D_COUNT = 4;

    /**
     * Small 21 by 21 brick taking one hit. The A, AII, AIII and AIV styles differ only in their
     * textures and in getHitCount (1 to 4), and all four share brickABreakAnimation.
     */
    private static final Brick.BrickStyle brickAStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBlock();
            // the fewer hits remain, the more damaged the texture
            switch (brick.getHitCount()) {
            // The switch reads the brick's own count, not this style's getHitCount: 1 selects the
            // d texture, 2 the c and 3 the b. The a texture is set only through
            // getFirstTextureRegion.
            case BRICK_A_COUNT:
                brick.setRegion(Assets.brickAd);
                break;
            case BRICK_B_COUNT:
                brick.setRegion(Assets.brickAc);
                break;
            case BRICK_C_COUNT:
                brick.setRegion(Assets.brickAb);
                break;
            // Any other count, such as 4, leaves the region unchanged.
            default:
                break;
            }
        }

        @Override
        public int getHitCount() {
            // Starting hit count for this kind. handleHit reads the count held by the brick
            // instead of this constant.
            return 1;
        }

        @Override
        public float getWidth() {
            // SIZE_A is an int and widens to 21.0f here.
            return SIZE_A;
        }

        @Override
        public float getHeight() {
            return SIZE_A;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.brickAa;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return Assets.brickABreakAnimation;
        }
    };

    /**
     * Wide brick, 42 by 21, taking one hit. B, BII, BIII and BIV share brickBBreakAnimation and
     * follow the same count-to-texture switch over their own brickB textures.
     */
    private static final Brick.BrickStyle brickBStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBlock();
            // Same mapping as the A style: count 1 gives brickBd, 2 gives brickBc and 3 gives
            // brickBb.
            switch (brick.getHitCount()) {
            case BRICK_A_COUNT:
                brick.setRegion(Assets.brickBd);
                break;
            case BRICK_B_COUNT:
                brick.setRegion(Assets.brickBc);
                break;
            case BRICK_C_COUNT:
                brick.setRegion(Assets.brickBb);
                break;
            default:
                break;
            }
        }

        @Override
        public int getHitCount() {
            return 1;
        }

        @Override
        public float getWidth() {
            return SIZE_C;
        }

        @Override
        public float getHeight() {
            // SIZE_A height with SIZE_C width gives the 2:1 shape also used by deadBrickB and the
            // exit brick.
            return SIZE_A;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.brickBa;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return Assets.brickBBreakAnimation;
        }
    };

    /**
     * Large 42 by 42 brick taking one hit. It shares brickCBreakAnimation with the CII to CIV
     * styles.
     */
    private static final Brick.BrickStyle brickCStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBlock();
            // Count 1 gives brickCd, 2 gives brickCc and 3 gives brickCb; other counts keep the
            // region.
            switch (brick.getHitCount()) {
            case BRICK_A_COUNT:
                brick.setRegion(Assets.brickCd);
                break;
            case BRICK_B_COUNT:
                brick.setRegion(Assets.brickCc);
                break;
            case BRICK_C_COUNT:
                brick.setRegion(Assets.brickCb);
                break;
            default:
                break;
            }
        }

        @Override
        public int getHitCount() {
            return 1;
        }

        @Override
        public float getWidth() {
            return SIZE_C;
        }

        @Override
        public float getHeight() {
            return SIZE_C;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.brickCa;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return Assets.brickCBreakAnimation;
        }
    };

    /**
     * Small brick needing two hits. It starts on brickAIIa and reuses brickABreakAnimation.
     */
    private static final Brick.BrickStyle brickAIIStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBlock();
            // If the brick reads 2 when hit it shows brickAIIc, and at 1 it shows brickAIId.
            // brickAIIb appears only for a count of 3.
            switch (brick.getHitCount()) {
            case BRICK_A_COUNT:
                brick.setRegion(Assets.brickAIId);
                break;
            case BRICK_B_COUNT:
                brick.setRegion(Assets.brickAIIc);
                break;
            case BRICK_C_COUNT:
                brick.setRegion(Assets.brickAIIb);
                break;
            default:
                break;
            }
        }

        @Override
        public int getHitCount() {
            // This value is the only non-texture difference from brickAStyle.
            return 2;
        }

        @Override
        public float getWidth() {
            return SIZE_A;
        }

        @Override
        public float getHeight() {
            return SIZE_A;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.brickAIIa;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return Assets.brickABreakAnimation;
        }
    };

    /**
     * Wide 42 by 21 brick needing two hits, with textures brickBIIa to brickBIId.
     */
    private static final Brick.BrickStyle brickBIIStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBlock();
            // For example, a count of 2 gives brickBIIc and a count of 1 gives brickBIId.
            switch (brick.getHitCount()) {
            case BRICK_A_COUNT:
                brick.setRegion(Assets.brickBIId);
                break;
            case BRICK_B_COUNT:
                brick.setRegion(Assets.brickBIIc);
                break;
            case BRICK_C_COUNT:
                brick.setRegion(Assets.brickBIIb);
                break;
            default:
                break;
            }
        }

        @Override
        public int getHitCount() {
            return 2;
        }

        @Override
        public float getWidth() {
            return SIZE_C;
        }

        @Override
        public float getHeight() {
            return SIZE_A;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.brickBIIa;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return Assets.brickBBreakAnimation;
        }
    };

    /**
     * Large 42 by 42 brick needing two hits, with textures brickCIIa to brickCIId and
     * brickCBreakAnimation.
     */
    private static final Brick.BrickStyle brickCIIStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBlock();
            // A count of 2 gives brickCIIc and 1 gives brickCIId, following the same layout as the
            // other styles.
            switch (brick.getHitCount()) {
            case BRICK_A_COUNT:
                brick.setRegion(Assets.brickCIId);
                break;
            case BRICK_B_COUNT:
                brick.setRegion(Assets.brickCIIc);
                break;
            case BRICK_C_COUNT:
                brick.setRegion(Assets.brickCIIb);
                break;
            default:
                break;
            }
        }

        @Override
        public int getHitCount() {
            return 2;
        }

        @Override
        public float getWidth() {
            return SIZE_C;
        }

        @Override
        public float getHeight() {
            return SIZE_C;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.brickCIIa;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return Assets.brickCBreakAnimation;
        }
    };

    /**
     * Small brick needing three hits. It is the first kind whose own hit count reaches the
     * BRICK_C_COUNT case.
     */
    private static final Brick.BrickStyle brickAIIIStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBlock();
            // If the count read here steps 3, 2, 1 over successive hits, the brick shows
            // brickAIIIb, then brickAIIIc, then brickAIIId.
            switch (brick.getHitCount()) {
            case BRICK_A_COUNT:
                brick.setRegion(Assets.brickAIIId);
                break;
            case BRICK_B_COUNT:
                brick.setRegion(Assets.brickAIIIc);
                break;
            case BRICK_C_COUNT:
                brick.setRegion(Assets.brickAIIIb);
                break;
            default:
                break;
            }
        }

        @Override
        public int getHitCount() {
            return 3;
        }

        @Override
        public float getWidth() {
            return SIZE_A;
        }

        @Override
        public float getHeight() {
            return SIZE_A;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.brickAIIIa;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return Assets.brickABreakAnimation;
        }
    };

    /**
     * Wide 42 by 21 brick needing three hits, with textures brickBIIIa to brickBIIId.
     */
    private static final Brick.BrickStyle brickBIIIStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBlock();
            // Counts 3, 2 and 1 map to brickBIIIb, brickBIIIc and brickBIIId.
            switch (brick.getHitCount()) {
            case BRICK_A_COUNT:
                brick.setRegion(Assets.brickBIIId);
                break;
            case BRICK_B_COUNT:
                brick.setRegion(Assets.brickBIIIc);
                break;
            case BRICK_C_COUNT:
                brick.setRegion(Assets.brickBIIIb);
                break;
            default:
                break;
            }
        }

        @Override
        public int getHitCount() {
            return 3;
        }

        @Override
        public float getWidth() {
            return SIZE_C;
        }

        @Override
        public float getHeight() {
            return SIZE_A;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.brickBIIIa;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return Assets.brickBBreakAnimation;
        }
    };

    /**
     * Large 42 by 42 brick needing three hits, with textures brickCIIIa to brickCIIId.
     */
    private static final Brick.BrickStyle brickCIIIStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBlock();
            // Counts 3, 2 and 1 map to brickCIIIb, brickCIIIc and brickCIIId.
            switch (brick.getHitCount()) {
            case BRICK_A_COUNT:
                brick.setRegion(Assets.brickCIIId);
                break;
            case BRICK_B_COUNT:
                brick.setRegion(Assets.brickCIIIc);
                break;
            case BRICK_C_COUNT:
                brick.setRegion(Assets.brickCIIIb);
                break;
            default:
                break;
            }
        }

        @Override
        public int getHitCount() {
            return 3;
        }

        @Override
        public float getWidth() {
            return SIZE_C;
        }

        @Override
        public float getHeight() {
            return SIZE_C;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.brickCIIIa;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return Assets.brickCBreakAnimation;
        }
    };

    /**
     * Small brick needing four hits, the highest count among the breakable styles.
     */
    private static final Brick.BrickStyle brickAIVStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBlock();
            // No case handles 4, so a hit that reads a count of 4 keeps brickAIVa. Counts 3, 2 and
            // 1 then give the b, c and d textures.
            switch (brick.getHitCount()) {
            case BRICK_A_COUNT:
                brick.setRegion(Assets.brickAIVd);
                break;
            case BRICK_B_COUNT:
                brick.setRegion(Assets.brickAIVc);
                break;
            case BRICK_C_COUNT:
                brick.setRegion(Assets.brickAIVb);
                break;
            default:
                break;
            }
        }

        @Override
        public int getHitCount() {
            return 4;
        }

        @Override
        public float getWidth() {
            return SIZE_A;
        }

        @Override
        public float getHeight() {
            return SIZE_A;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.brickAIVa;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return Assets.brickABreakAnimation;
        }
    };

    /**
     * Wide 42 by 21 brick needing four hits; like brickAIVStyle, a count of 4 leaves its texture
     * unchanged.
     */
    private static final Brick.BrickStyle brickBIVStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBlock();
            // A count of 4 falls to default and keeps brickBIVa; counts 3, 2 and 1 give brickBIVb,
            // brickBIVc and brickBIVd.
            switch (brick.getHitCount()) {
            case BRICK_A_COUNT:
                brick.setRegion(Assets.brickBIVd);
                break;
            case BRICK_B_COUNT:
                brick.setRegion(Assets.brickBIVc);
                break;
            case BRICK_C_COUNT:
                brick.setRegion(Assets.brickBIVb);
                break;
            default:
                break;
            }
        }

        @Override
        public int getHitCount() {
            return 4;
        }

        @Override
        public float getWidth() {
            return SIZE_C;
        }

        @Override
        public float getHeight() {
            return SIZE_A;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.brickBIVa;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return Assets.brickBBreakAnimation;
        }
    };

    /**
     * Large 42 by 42 brick needing four hits, with textures brickCIVa to brickCIVd.
     */
    private static final Brick.BrickStyle brickCIVStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBlock();
            // A count of 4 keeps brickCIVa, and lower counts step through the b, c and d textures.
            switch (brick.getHitCount()) {
            case BRICK_A_COUNT:
                brick.setRegion(Assets.brickCIVd);
                break;
            case BRICK_B_COUNT:
                brick.setRegion(Assets.brickCIVc);
                break;
            case BRICK_C_COUNT:
                brick.setRegion(Assets.brickCIVb);
                break;
            default:
                break;
            }
        }

        @Override
        public int getHitCount() {
            return 4;
        }

        @Override
        public float getWidth() {
            return SIZE_C;
        }

        @Override
        public float getHeight() {
            return SIZE_C;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.brickCIVa;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return Assets.brickCBreakAnimation;
        }
    };

    /**
     * One-hit 42 by 42 brick whose hit plays the props sound and calls player.incLife(). It swaps
     * no texture and has no break animation.
     */
    private static final Brick.BrickStyle lifeBrickCStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playProps();
            player.incLife();
        }

        @Override
        public int getHitCount() {
            return 1;
        }

        @Override
        public float getWidth() {
            return SIZE_C;
        }

        @Override
        public float getHeight() {
            return SIZE_C;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.lifeBrickC;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return null;
        }
    };

    /**
     * Small brick with NO_LIMIT_HIT as its hit count. Each hit plays the bounce sound and has no
     * other effect.
     */
    private static final Brick.BrickStyle deadBrickAStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBounce();
        }

        @Override
        public int getHitCount() {
            return Brick.NO_LIMIT_HIT;
        }

        @Override
        public float getWidth() {
            return SIZE_A;
        }

        @Override
        public float getHeight() {
            return SIZE_A;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.deadBrickA;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return null;
        }
    };

    /**
     * Wide 42 by 21 form of the dead brick, with the same bounce-only hit.
     */
    private static final Brick.BrickStyle deadBrickBStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBounce();
        }

        @Override
        public int getHitCount() {
            return Brick.NO_LIMIT_HIT;
        }

        @Override
        public float getWidth() {
            return SIZE_C;
        }

        @Override
        public float getHeight() {
            return SIZE_A;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.deadBrickB;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return null;
        }
    };

    /**
     * Large 42 by 42 form of the dead brick, with the same bounce-only hit.
     */
    private static final Brick.BrickStyle deadBrickCStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBounce();
        }

        @Override
        public int getHitCount() {
            return Brick.NO_LIMIT_HIT;
        }

        @Override
        public float getWidth() {
            return SIZE_C;
        }

        @Override
        public float getHeight() {
            return SIZE_C;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.deadBrickC;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return null;
        }
    };

    /**
     * Small brick whose hit plays the bomb sound and calls player.killed(). Its hit count is
     * NO_LIMIT_HIT, like the dead bricks.
     */
    private static final Brick.BrickStyle killBrickAStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBomb();
            player.killed();
        }

        @Override
        public int getHitCount() {
            return Brick.NO_LIMIT_HIT;
        }

        @Override
        public float getWidth() {
            return SIZE_A;
        }

        @Override
        public float getHeight() {
            return SIZE_A;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.killBrickA;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return null;
        }
    };

    /**
     * Large 42 by 42 form of the kill brick, with the same bomb sound and player.killed() call.
     */
    private static final Brick.BrickStyle killBrickCStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            AudioManager.playBomb();
            player.killed();
        }

        @Override
        public int getHitCount() {
            return Brick.NO_LIMIT_HIT;
        }

        @Override
        public float getWidth() {
            return SIZE_C;
        }

        @Override
        public float getHeight() {
            return SIZE_C;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.killBrickC;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return null;
        }
    };

    /**
     * One BankBrickStyle instance serves every bank brick. That class has no fields, so sharing it
     * carries no state from one brick to another.
     */
    private static final Brick.BrickStyle bankBrickCStyle = new BankBrickStyle();

    /**
     * Wide 42 by 21 brick whose hit only calls player.findExit(). It plays no sound, changes no
     * texture and has NO_LIMIT_HIT as its hit count.
     */
    private static final Brick.BrickStyle exitBrickStyle = new Brick.BrickStyle() {
        @Override
        public void handleHit(Player player, Brick brick, Emulator emulator) {
            player.findExit();
        }

        @Override
        public int getHitCount() {
            return Brick.NO_LIMIT_HIT;
        }

        @Override
        public float getWidth() {
            return SIZE_C;
        }

        @Override
        public float getHeight() {
            return SIZE_A;
        }

        @Override
        public TextureRegion getFirstTextureRegion() {
            return Assets.exitBrick;
        }

        @Override
        public FTAnimation getBreakAnimation() {
            return null;
        }
    };

    /**
     * Resolves the name with Sprite.Type.valueOf, so it must match an enum constant exactly, case
     * included. An unknown name throws IllegalArgumentException and null throws
     * NullPointerException, both before any brick is made.
     */
    public static Sprite product(String typeVal, float x, float y, int level) {
        return product(Sprite.Type.valueOf(typeVal), x, y, level);
    }

    /**
     * Creates a new Brick on each call, passing x and y to its constructor. level is used only to
     * draw props for the breakable kinds. A null type throws NullPointerException at the switch.
     */
    public static Sprite product(Sprite.Type type, float x, float y, int level) {
        Sprite sprite = null;
        switch (type) {
        case BrickA:
            // Each breakable brick gets its own PropsFactory.randomProps(level) call, so props are
            // drawn per brick and not per type.
            Brick brickA = new Brick(x, y, brickAStyle);
            brickA.setProps(PropsFactory.randomProps(level));
            sprite = brickA;
            break;
        case BrickB:
            Brick brickB = new Brick(x, y, brickBStyle);
            brickB.setProps(PropsFactory.randomProps(level));
            sprite = brickB;
            break;
        case BrickC:
            Brick brickC = new Brick(x, y, brickCStyle);
            brickC.setProps(PropsFactory.randomProps(level));
            sprite = brickC;
            break;
        case BrickAII:
            Brick brickAII = new Brick(x, y, brickAIIStyle);
            brickAII.setProps(PropsFactory.randomProps(level));
            sprite = brickAII;
            break;
        case BrickBII:
            Brick brickBII = new Brick(x, y, brickBIIStyle);
            brickBII.setProps(PropsFactory.randomProps(level));
            sprite = brickBII;
            break;
        case BrickCII:
            Brick brickCII = new Brick(x, y, brickCIIStyle);
            brickCII.setProps(PropsFactory.randomProps(level));
            sprite = brickCII;
            break;
        case BrickAIII:
            Brick brickAIII = new Brick(x, y, brickAIIIStyle);
            brickAIII.setProps(PropsFactory.randomProps(level));
            sprite = brickAIII;
            break;
        case BrickBIII:
            Brick brickBIII = new Brick(x, y, brickBIIIStyle);
            brickBIII.setProps(PropsFactory.randomProps(level));
            sprite = brickBIII;
            break;
        case BrickCIII:
            Brick brickCIII = new Brick(x, y, brickCIIIStyle);
            brickCIII.setProps(PropsFactory.randomProps(level));
            sprite = brickCIII;
            break;
        case BrickAIV:
            Brick brickAIV = new Brick(x, y, brickAIVStyle);
            brickAIV.setProps(PropsFactory.randomProps(level));
            sprite = brickAIV;
            break;
        case BrickBIV:
            Brick brickBIV = new Brick(x, y, brickBIVStyle);
            brickBIV.setProps(PropsFactory.randomProps(level));
            sprite = brickBIV;
            break;
        case BrickCIV:
            Brick brickCIV = new Brick(x, y, brickCIVStyle);
            brickCIV.setProps(PropsFactory.randomProps(level));
            sprite = brickCIV;
            break;
        // Dead, kill, life, exit and bank bricks are built without props.
        case DeadBrickA:
            sprite = new Brick(x, y, deadBrickAStyle);
            break;
        case DeadBrickB:
            sprite = new Brick(x, y, deadBrickBStyle);
            break;
        case DeadBrickC:
            sprite = new Brick(x, y, deadBrickCStyle);
            break;
        case KillBrickA:
            sprite = new Brick(x, y, killBrickAStyle);
            break;
        case KillBrickC:
            sprite = new Brick(x, y, killBrickCStyle);
            break;
        case LifeBrickC:
            sprite = new Brick(x, y, lifeBrickCStyle);
            break;
        case ExitBrick:
            sprite = new Brick(x, y, exitBrickStyle);
            break;
        case BankBrickC:
            sprite = new Brick(x, y, bankBrickCStyle);
            break;
        // Any type without a case leaves sprite as null, and that null is returned.
        default:
            break;
        }
        return sprite;
    }
}
