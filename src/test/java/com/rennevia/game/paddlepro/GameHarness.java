package com.rennevia.game.paddlepro;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.RETURNS_SMART_NULLS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.quamerix.Game;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.mockito.stubbing.Answer;

/**
 * Runs PaddleProGame without a display: the headless backend gives files, preferences and
 * natives, a mocked GL20 lets the SpriteBatch and textures load, a 480 x 800 graphics mock gives
 * a fixed frame time and window size, a mocked audio hands out the music and the sounds, and a
 * mocked net takes the pages the game asks to open.
 */
final class GameHarness {
    static final Music music = mock(Music.class);
    static final Net net = mock(Net.class);
    /** Every sound the game has loaded, in order. */
    static final List<Sound> sounds = new ArrayList<Sound>();

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = ".prefs-test/";
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        GL20 gl = mock(GL20.class, RETURNS_SMART_NULLS);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        Answer<Void> success = invocation -> {
            invocation.<IntBuffer>getArgument(2).put(0, 1);
            return null;
        };
        doAnswer(success).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(success).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(Layout.VIEW_WIDTH);
        when(graphics.getHeight()).thenReturn(Layout.VIEW_HEIGHT);
        when(graphics.getDeltaTime()).thenReturn(1 / 60f);
        Gdx.graphics = graphics;
        Audio audio = mock(Audio.class);
        when(audio.newMusic(any())).thenReturn(music);
        when(audio.newSound(any())).thenAnswer(invocation -> {
            Sound sound = mock(Sound.class);
            sounds.add(sound);
            return sound;
        });
        Gdx.audio = audio;
        Gdx.net = net;
    }

    /** Forgets every saved setting of the game. */
    static void clearPreferences() {
        Gdx.app.getPreferences(PaddleProGame.class.getPackage().getName()).clear();
        Gdx.app.getPreferences(PaddleProGame.class.getPackage().getName()).flush();
    }

    /** Starts the game as the launcher does and runs it to the main menu. */
    static PaddleProGame start() {
        PaddleProGame game = new PaddleProGame();
        game.create();
        frames(game, 2);
        return game;
    }

    static void frames(Game game, int count) {
        for (int i = 0; i < count; i++)
            game.render();
    }

    /** A touch at world coordinates (y up), given to the game as window coordinates. */
    static void tap(Game game, int x, int y) {
        game.touchDown(x, Layout.VIEW_HEIGHT - y, 0, 0);
        game.touchUp(x, Layout.VIEW_HEIGHT - y, 0, 0);
    }
}
