package com.quamerix.anim;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A list of frames, each shown for frameDuration seconds. FrameFragment plays it.
 */
public class FTAnimation {
    private final float frameDuration;
    private final TextureRegion[] frames;

    public FTAnimation(float frameDuration, TextureRegion... frames) {
        this.frameDuration = frameDuration;
        this.frames = frames;
    }

    public int getFrameSize() {
        return frames.length;
    }

    public TextureRegion getKeyFrame(int index) {
        return frames[index];
    }

    /**
     * The time to play every frame once: 8 frames of 0.1 s give 0.8 s.
     */
    public float getSumFramesTime() {
        return frameDuration * frames.length;
    }
}
