/*
 * Five callbacks: block, wall and paddle collisions, plus win and lose.
 */
package com.rennevia.game.paddlepro;

public interface CollisionListener {

    void collisionBlock();

    void collisionWall();

    void collisionPaddle();

    void playWin();

    void playLose();

}
