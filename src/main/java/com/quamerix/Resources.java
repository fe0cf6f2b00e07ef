/*
 * Static registry of disposable libGDX assets that are released together when the game shuts down.
 * Each registry overload stores the asset and returns it unchanged, so loading and registering fit
 * in one expression.
 */
package com.quamerix;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public class Resources {

    /**
     * Unordered array with an initial capacity of 100; registering the same object twice makes
     * dispose release it twice.
     */
    private static Array<Disposable> res = new Array<Disposable>(false, 100);

    public static Texture registry(Texture t) {
        // Textures also get linear filtering and edge clamping before they are stored.
        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        t.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        res.add(t);
        return t;
    }

    public static TextureAtlas registry(TextureAtlas t) {
        res.add(t);
        return t;
    }

    public static BitmapFont registry(BitmapFont t) {
        res.add(t);
        return t;
    }

    public static Sound registry(Sound s) {
        res.add(s);
        return s;
    }

    public static Music registry(Music m) {
        res.add(m);
        return m;
    }

    /**
     * Called from Game.dispose. Registered resources cannot be used after this, and the list is
     * emptied, so a later game registers and disposes only its own.
     */
    public static void dispose() {
        for (Disposable d : res) {
            d.dispose();
        }
        res.clear();
        Gdx.app.log(FreeTime.TAG, "Dispose all resources.");
    }
}
