/*
 * Loads looping background music and one sound effect per Type value, and plays them only while
 * sound is enabled in FreeTime.Config. load must run first. Each public play method maps to one
 * Type. Null checks let playback and dispose proceed quietly after a partial load.
 */
package com.rennevia.game.paddlepro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.quamerix.FreeTime;
import com.quamerix.Resources;

import java.util.HashMap;
import java.util.Map;

public class AudioManager {
    private static final String TAG = AudioManager.class.getSimpleName();

    /**
     * Each constant holds the internal path of its sound file; load walks all values in
     * declaration order.
     */
    enum Type {
        bounce("data/sounds/bounce.ogg"), block("data/sounds/blocksplosion.ogg"), pock(
                "data/sounds/pock.ogg"), win("data/sounds/win.ogg"), bomb(
                "data/sounds/bomb.ogg"), coins("data/sounds/coins.ogg"), props(
                "data/sounds/props.ogg"), lose("data/sounds/lose.ogg");

        public final String source;

        Type(String src) {
            this.source = src;
        }
    }

    private static final float MUSIC_VOLUME = 0.3f;

    /**
     * Keyed by Type; a Type with no entry stays silent in play.
     */
    private static Map<Type, Sound> sounds = new HashMap<Type, Sound>();

    private static Music music;

    public static void load() {
        // One try block covers everything: if the music fails, no sounds load, and if a sound
        // fails, the sounds after it in Type order are skipped.
        try {
            music = Gdx.audio.newMusic(Gdx.files.internal("data/sounds/music.ogg"));
            music.setLooping(true);

            for (Type t : Type.values()) {
                sounds.put(t, Resources.registry(Gdx.audio.newSound(Gdx.files.internal(t.source))));
            }
        } catch (Exception e) {
            Gdx.app.log(TAG, e.getMessage());
        }
    }

    public static void playMusic() {

        // The sound setting is checked on each call, so turning sound off does not pause music
        // that is already playing.
        if (FreeTime.Config.isSoundOn() && music != null) {
            music.setVolume(MUSIC_VOLUME);
            music.play();
        }
    }

    public static void pauseMusic() {

        if (music != null) {
            music.pause();
        }
    }

    /**
     * Plays at full volume; the sound setting is checked on every call, so toggling it takes
     * effect at once.
     */
    private static void play(Type type) {
        if (FreeTime.Config.isSoundOn()) {
            Sound sound = sounds.get(type);
            if (sound != null) {
                sound.play(1);
            }
        }
    }

    public static void playBounce() {
        play(Type.bounce);
    }

    public static void playBlock() {
        play(Type.block);
    }

    public static void playPock() {
        play(Type.pock);
    }

    public static void playWin() {
        play(Type.win);
    }

    public static void playBomb() {
        play(Type.bomb);
    }

    public static void playCoins() {
        play(Type.coins);
    }

    public static void playProps() {
        play(Type.props);
    }

    public static void playLose() {
        play(Type.lose);
    }

    /**
     * Skips the entries that load never filled.
     */
    public static void dispose() {
        if (music != null) {
            music.dispose();
        }

        for (Sound sound : sounds.values()) {
            if (sound != null) {
                sound.dispose();
            }
        }
    }
}
