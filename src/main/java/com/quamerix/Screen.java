package com.quamerix;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * One screen of a Game. Game creates it, updates it every frame and hands it the input, in the
 * camera's world coordinates. Input methods do nothing and return false unless a screen overrides
 * them.
 */
public abstract class Screen {
    protected final Game game;
    protected final SpriteBatch batcher;

    public Screen(Game game) {
        this.game = game;
        this.batcher = game.getSpriteBatch();
    }

    /**
     * Called once by Game.setScreen, before the first update.
     */
    public abstract void create();

    /**
     * Called every frame; the screen draws itself here.
     */
    public abstract void update(float deltaTime);

    public void pause() {
    }

    public void resume() {
    }

    public void resize(int width, int height) {
    }

    public void dispose() {
    }

    public boolean keyDown(int keycode) {
        return false;
    }

    public boolean keyUp(int keycode) {
        return false;
    }

    public boolean keyTyped(char character) {
        return false;
    }

    public boolean touchDown(int x, int y, int pointer, int button) {
        return false;
    }

    public boolean touchUp(int x, int y, int pointer, int button) {
        return false;
    }

    public boolean touchDragged(int x, int y, int pointer) {
        return false;
    }

    public boolean touchMoved(int x, int y) {
        return false;
    }

    public boolean scrolled(int amount) {
        return false;
    }
}
