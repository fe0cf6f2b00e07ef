/*
 * Base class that wires a libGDX application to one active Screen at a time. create builds the
 * batch, camera and Config, then shows the subclass's start screen. Each render frame clears the
 * screen, applies the camera, advances FTScheduler and the screen with a capped delta, and lets
 * Director draw all running fragments. Input events go to the current screen, with touch and mouse
 * positions first converted into camera coordinates. Lifecycle calls are ignored while no screen
 * is set.
 */
package com.quamerix;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.quamerix.anim.Director;

/**
 * A Game is a high level component, for example, Snake, TetrisGame, SpaceInvader might be game,
 * every game have different behavior,
 */
public abstract class Game implements ApplicationListener, InputProcessor {

    static public final String ACTION_MORE_GAME = "more_games";

    static public final String ACTION_OPENFEINT = "Dashboard";
    static public final String ACTION_OPENFEINT_ACHIEVEMENT = "openfeint_post_achievement";
    static public final String ACTION_OPENFEINT_POST_SCORE = "openfeint_post_score";

    public static String TAG = Game.class.getSimpleName();
    private Screen screen;

    SpriteBatch batcher;
    /**
     * Seconds per frame, not a rate; render uses it as the upper bound on delta time, and
     * setAnimationInterval changes it.
     */
    private float fps = 1f / 60f;
    OrthographicCamera orCamera;

    Vector3 touchPoint = new Vector3();

    @Override
    public void create() {
        createEngine();
        setScreen(createStartScreen());
    }

    @Override
    public void dispose() {
        // The screen is disposed first, then shared resources; Config is cleared so FreeTime holds
        // no stale settings after shutdown.
        if (screen != null)
            screen.dispose();
        Resources.dispose();
        FreeTime.Config = null;
        batcher.dispose();
    }

    @Override
    public void pause() {
        if (screen != null)
            screen.pause();
    }

    @Override
    public void resume() {
        if (screen != null)
            screen.resume();
    }

    @Override
    public void render() {
        if (screen != null) {
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

            orCamera.update();
            batcher.setProjectionMatrix(orCamera.combined);

            // Caps the step: a 0.1 s hitch with the default 1/60 interval yields dt ≈ 0.0167, so
            // scheduled updates and animations slow down instead of jumping ahead.
            float dt = Math.min(Gdx.graphics.getDeltaTime(), fps);
            FTScheduler.getInstance().update(dt);
            screen.update(dt);
            Director.getInstance().render(batcher, dt);
        }
    }

    @Override
    public void resize(int width, int height) {
        if (screen != null)
            screen.resize(width, height);
    }

    public abstract OrthographicCamera createCamera();

    public abstract Screen createStartScreen();

    public void createEngine() {
        Gdx.input.setInputProcessor(this);
        batcher = new SpriteBatch();

        orCamera = createCamera();

        // Must run before loadConfig so the Config's load and put calls use a Preferences store
        // named after the concrete game's package.
        Config.SHARD_PREFS = getClass().getPackage().getName();
        FreeTime.Config = loadConfig();
        if (FreeTime.Config != null)
            FreeTime.Config.load();
    }

    /**
     * Returns null by default, in which case no Config is loaded and FreeTime.Config stays null;
     * subclasses override this to supply one.
     */
    public Config loadConfig() {
        return null;
    }

    public void setAnimationInterval(float time) {
        this.fps = time;
    }

    public void setScreen(Screen nextScreen) {
        // The old screen is disposed and its Director actions are recycled so fragments from the
        // previous screen stop drawing.
        if (screen != null) {
            screen.dispose();
            Director.getInstance().removeAllActions();
        }

        this.screen = nextScreen;

        // Resumes Director in case it was paused, then creates the new screen and sizes it to the
        // current window; nextScreen must be non-null.
        Director.getInstance().goOn();
        screen.create();
        screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public Screen getScreen() {
        return screen;
    }

    @Override
    public boolean keyDown(int keycode) {
        return screen != null ? screen.keyDown(keycode) : false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return screen != null ? screen.keyUp(keycode) : false;
    }

    @Override
    public boolean keyTyped(char character) {
        return screen != null ? screen.keyTyped(character) : false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        if (screen != null) {
            // Window pixel coordinates are unprojected through the camera and truncated to ints
            // before reaching the screen.
            orCamera.unproject(touchPoint.set(x, y, 0));
            return screen.touchDown((int) touchPoint.x, (int) touchPoint.y, pointer, button);
        }

        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (screen != null) {
            orCamera.unproject(touchPoint.set(x, y, 0));
            return screen.touchUp((int) touchPoint.x, (int) touchPoint.y, pointer, button);
        }

        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        if (screen != null) {
            orCamera.unproject(touchPoint.set(x, y, 0));
            return screen.touchDragged((int) touchPoint.x, (int) touchPoint.y, pointer);
        }

        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        if (screen != null) {
            orCamera.unproject(touchPoint.set(x, y, 0));
            return screen.touchMoved((int) touchPoint.x, (int) touchPoint.y);
        }

        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Only the vertical amount is forwarded, truncated toward zero, so a 0.5 step becomes 0.
        return screen != null ? screen.scrolled((int) amountY) : false;
    }

    public SpriteBatch getSpriteBatch() {
        return batcher;
    }

    public OrthographicCamera getCamera() {
        return orCamera;
    }

    public float getFPS() {
        return fps;
    }
}
