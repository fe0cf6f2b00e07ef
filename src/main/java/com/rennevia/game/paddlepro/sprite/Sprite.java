/*
 * Base class for the game's sprites that stores a Sprite.Type tag and answers category checks
 * against it. The tag stays null until setType is called, so every check returns false before
 * that.
 */
package com.rennevia.game.paddlepro.sprite;

import com.quamerix.sprite.GameObject;

public abstract class Sprite extends GameObject {
    protected Type type;

    public Sprite(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public boolean isStar() {
        return Type.Star == type;
    }

    public boolean isBall() {
        return Type.Ball == type;
    }

    public boolean isPaddle() {
        return Type.Paddle == type;
    }

    /**
     * Dead bricks have three variants, kill bricks only A and C, and life bricks only C.
     */
    public boolean isDeadBrick() {
        return Type.DeadBrickA == type || Type.DeadBrickB == type || Type.DeadBrickC == type;
    }

    public boolean isKillBrick() {
        return Type.KillBrickA == type || Type.KillBrickC == type;
    }

    public boolean isLifeBrick() {
        return Type.LifeBrickC == type;
    }

    public boolean isExitBrick() {
        return Type.ExitBrick == type;
    }


    /**
     * The numbered brick variants and BankBrickC match none of the checks above.
     */
    public enum Type {

        BrickA,
        BrickB,
        BrickC,

        BrickAII,
        BrickBII,
        BrickCII,

        BrickAIII,
        BrickBIII,
        BrickCIII,

        BrickAIV,
        BrickBIV,
        BrickCIV,

        DeadBrickA,
        DeadBrickB,
        DeadBrickC,

        KillBrickA,
        KillBrickC,

        LifeBrickC,

        ExitBrick,

        BankBrickC,

        Paddle,
        Ball,
        Star,
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
