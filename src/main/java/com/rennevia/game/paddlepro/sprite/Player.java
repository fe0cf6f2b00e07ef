/*
 * Holds a player's round state: game over and win flags, serve, exit-found and killed flags, and a
 * life counter. reset returns every flag to its start value and sets lives to 0, so lives must be
 * set again after it.
 */
package com.rennevia.game.paddlepro.sprite;

public class Player {
    private boolean isGameOver = false;
    private boolean isGameWin = false;

    /**
     * Starts true, and reset sets it true again.
     */
    private boolean isServe = true;

    private boolean isFindExit = false;
    private boolean isKill = false;

    private int lives;

    public void reset() {
        isGameOver = false;
        isGameWin = false;

        isServe = true;

        isFindExit = false;
        isKill = false;

        lives = 0;
    }

    public boolean isGameOver() {
        return isGameOver;
    }

    public void setGameOver(boolean isGameOver) {
        this.isGameOver = isGameOver;
    }

    public boolean isGameWin() {
        return isGameWin;
    }

    public void setGameWin(boolean isGameWin) {
        this.isGameWin = isGameWin;
    }

    public boolean isServe() {
        return isServe;
    }

    public void setServe(boolean isServe) {
        this.isServe = isServe;
    }

    /**
     * Reports one less than the stored count except at zero: 3 stored lives report 2, 1 reports 0,
     * and 0 stays 0.
     */
    public int getLives() {
        return lives == 0 ? lives : lives - 1;
    }

    public void setLives(int lives) {
        this.lives = lives;
    }

    /**
     * Has no lower bound; hasNoLife becomes true once the count is 0 or below.
     */
    public void decLife() {
        this.lives--;
    }

    public void incLife() {
        this.lives++;
    }

    public boolean hasNoLife() {
        return lives <= 0;
    }

    public void findExit() {
        isFindExit = true;
    }

    public boolean isFindExit() {
        return this.isFindExit;
    }

    public void killed() {
        this.isKill = true;
    }

    public void resetKill() {
        this.isKill = false;
    }

    public boolean isKill() {
        return isKill;
    }

}
