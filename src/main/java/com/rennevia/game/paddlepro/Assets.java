/*
 * Loads image regions, frame animations and a bitmap font into public static fields that other
 * code reads directly, and starts the audio load. loadSplash reads only the splash atlas, for the
 * main background and the loading image. load reads the screen atlas, the font files and the brick
 * atlas, then looks up each region by name. It then builds the FTAnimation sequences from those
 * regions and finally calls AudioManager.load. Fields stay null until their loader has run, and
 * dispose only clears the three atlas references.
 */
package com.rennevia.game.paddlepro;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quamerix.Resources;
import com.quamerix.anim.FTAnimation;

/**
 * All members are static, so the loaded assets are shared global state; code that reads a field
 * before loadSplash or load has run gets null.
 */
public class Assets {

    public static final int BOMB_EFFECT_TIME = 2000;

    public static final int FIRE_EFFECT_TIME = 2000;

    /**
     * Passed first to all three brick break animations and also to fireworksAnimation, so changing
     * it changes the fireworks pace too.
     */
    private static final float BRICK_ANIMATION_TIME = 0.1f;

    /**
     * Used by the gold, silver and copper coin animations only; the cloud animation uses its own
     * literal 0.8f.
     */
    private static final float COIN_ANIMATION_TIME = 0.15f;

    /**
     * Set by loadSplash, not by load, and is the only source of mainbg and loading.
     */
    public static TextureAtlas splashAtlas;

    /**
     * Source of the interface regions, the nine fireworks frames and shader.
     */
    public static TextureAtlas screenAtlas;

    /**
     * Source of every brick, break frame, prop, coin and cloud region.
     */
    public static TextureAtlas brickAtlas;

    /**
     * Built in load from fontTexture and the vitamin.fnt glyph data, then scaled to 0.7.
     */
    public static BitmapFont font;

    public static TextureRegion ball;

    public static TextureRegion paddle;

    public static TextureRegion lock;

    public static TextureRegion unlock;

    public static TextureRegion levelBg;

    /**
     * Some field names differ from their atlas names: next reads "nextpage", prev reads "prepage",
     * background reads "play_bg" and gameWin reads "levelup".
     */
    public static TextureRegion next;

    public static TextureRegion prev;

    public static TextureRegion continuePic;

    public static TextureRegion selectLevelPic;

    public static TextureRegion moreGamesPic;

    public static TextureRegion star;

    public static TextureRegion soundOn;

    public static TextureRegion soundOff;

    public static TextureRegion background;

    public static TextureRegion gameOver;

    public static TextureRegion gameWin;

    public static TextureRegion gameCleared;

    public static TextureRegion pause;

    public static TextureRegion replay;

    public static TextureRegion play;

    public static TextureRegion resume;

    public static TextureRegion home;

    public static TextureRegion muteOn;

    public static TextureRegion muteOff;

    public static TextureRegion scoreBar;

    public static TextureRegion ballBar;

    /**
     * Filled from splashAtlas by loadSplash, unlike the screenAtlas fields around it.
     */
    public static TextureRegion mainbg;

    public static TextureRegion shader;

    /**
     * Nine frames, fireworks_A through fireworks_I, passed to fireworksAnimation in that order.
     */
    public static TextureRegion fireworksA;

    public static TextureRegion fireworksB;

    public static TextureRegion fireworksC;

    public static TextureRegion fireworksD;

    public static TextureRegion fireworksE;

    public static TextureRegion fireworksF;

    public static TextureRegion fireworksG;

    public static TextureRegion fireworksH;

    public static TextureRegion fireworksI;

    /**
     * Uses BRICK_ANIMATION_TIME rather than a timing of its own.
     */
    public static FTAnimation fireworksAnimation;

    /**
     * Loaded with mainbg by loadSplash, so it is available before load runs.
     */
    public static TextureRegion loading;

    /**
     * Field names mirror atlas names with the underscores removed, so brickAa comes from
     * "brick_A_a" and brickCIVd from "brick_C_IV_d". Each set has letters A, B and C, each with
     * suffixes a to d, giving 12 regions per set.
     */
    public static TextureRegion brickAa;

    public static TextureRegion brickAb;

    public static TextureRegion brickAc;

    public static TextureRegion brickAd;

    public static TextureRegion brickBa;

    public static TextureRegion brickBb;

    public static TextureRegion brickBc;

    public static TextureRegion brickBd;

    public static TextureRegion brickCa;

    public static TextureRegion brickCb;

    public static TextureRegion brickCc;

    public static TextureRegion brickCd;

    /**
     * Second set of 12, read from the atlas names with "_II_".
     */
    public static TextureRegion brickAIIa;

    public static TextureRegion brickAIIb;

    public static TextureRegion brickAIIc;

    public static TextureRegion brickAIId;

    public static TextureRegion brickBIIa;

    public static TextureRegion brickBIIb;

    public static TextureRegion brickBIIc;

    public static TextureRegion brickBIId;

    public static TextureRegion brickCIIa;

    public static TextureRegion brickCIIb;

    public static TextureRegion brickCIIc;

    public static TextureRegion brickCIId;

    /**
     * Third set of 12, read from the atlas names with "_III_".
     */
    public static TextureRegion brickAIIIa;

    public static TextureRegion brickAIIIb;

    public static TextureRegion brickAIIIc;

    public static TextureRegion brickAIIId;

    public static TextureRegion brickBIIIa;

    public static TextureRegion brickBIIIb;

    public static TextureRegion brickBIIIc;

    public static TextureRegion brickBIIId;

    public static TextureRegion brickCIIIa;

    public static TextureRegion brickCIIIb;

    public static TextureRegion brickCIIIc;

    public static TextureRegion brickCIIId;

    /**
     * Fourth set of 12, read from the atlas names with "_IV_". Together with the three sets above,
     * this gives 48 static brick regions.
     */
    public static TextureRegion brickAIVa;

    public static TextureRegion brickAIVb;

    public static TextureRegion brickAIVc;

    public static TextureRegion brickAIVd;

    public static TextureRegion brickBIVa;

    public static TextureRegion brickBIVb;

    public static TextureRegion brickBIVc;

    public static TextureRegion brickBIVd;

    public static TextureRegion brickCIVa;

    public static TextureRegion brickCIVb;

    public static TextureRegion brickCIVc;

    public static TextureRegion brickCIVd;

    /**
     * Eight frames per letter, a through h, fed in that order into the matching break animation.
     */
    public static TextureRegion brickABreaka;

    public static TextureRegion brickABreakb;

    public static TextureRegion brickABreakc;

    public static TextureRegion brickABreakd;

    public static TextureRegion brickABreake;

    public static TextureRegion brickABreakf;

    public static TextureRegion brickABreakg;

    public static TextureRegion brickABreakh;

    public static TextureRegion brickBBreaka;

    public static TextureRegion brickBBreakb;

    public static TextureRegion brickBBreakc;

    public static TextureRegion brickBBreakd;

    public static TextureRegion brickBBreake;

    public static TextureRegion brickBBreakf;

    public static TextureRegion brickBBreakg;

    public static TextureRegion brickBBreakh;

    public static TextureRegion brickCBreaka;

    public static TextureRegion brickCBreakb;

    public static TextureRegion brickCBreakc;

    public static TextureRegion brickCBreakd;

    public static TextureRegion brickCBreake;

    public static TextureRegion brickCBreakf;

    public static TextureRegion brickCBreakg;

    public static TextureRegion brickCBreakh;

    /**
     * Each break animation is built from its own letter's eight frames at BRICK_ANIMATION_TIME.
     */
    public static FTAnimation brickABreakAnimation;

    public static FTAnimation brickBBreakAnimation;

    public static FTAnimation brickCBreakAnimation;

    /**
     * Each coin animation plays five frames: the plain coin, its a, b and c frames, then the plain
     * coin again.
     */
    public static FTAnimation coinGoldAnimation;

    public static FTAnimation coinSilverAnimation;

    public static FTAnimation coinCopperAnimation;

    /**
     * Built at a fixed 0.8f from the frames a, b, c, b.
     */
    public static FTAnimation cloudAnimation;

    /**
     * Single regions with no animation; only deadBrick has all of A, B and C.
     */
    public static TextureRegion deadBrickA;

    public static TextureRegion deadBrickB;

    public static TextureRegion deadBrickC;

    /**
     * Only A and C variants exist; there is no killBrickB field or lookup.
     */
    public static TextureRegion killBrickA;

    public static TextureRegion killBrickC;

    /**
     * Only a C variant is loaded.
     */
    public static TextureRegion lifeBrickC;

    public static TextureRegion exitBrick;

    /**
     * Only a C variant is loaded, as with lifeBrickC.
     */
    public static TextureRegion bankBrickC;

    public static TextureRegion propsBallNormal;

    public static TextureRegion propsBallLarge;

    public static TextureRegion propsPaddleShort;

    public static TextureRegion propsPaddleLong;

    /**
     * The plain coin region also serves as the first and last frame of coinGoldAnimation; the
     * silver and copper coins follow the same pattern.
     */
    public static TextureRegion coinGold;

    public static TextureRegion coinGoldA;

    public static TextureRegion coinGoldB;

    public static TextureRegion coinGoldC;

    public static TextureRegion coinSilver;

    public static TextureRegion coinSilverA;

    public static TextureRegion coinSilverB;

    public static TextureRegion coinSilverC;

    public static TextureRegion coinCopper;

    public static TextureRegion coinCopperA;

    public static TextureRegion coinCopperB;

    public static TextureRegion coinCopperC;

    /**
     * Three frames, with cloudB used twice in cloudAnimation.
     */
    public static TextureRegion cloudA;

    public static TextureRegion cloudB;

    public static TextureRegion cloudC;

    /**
     * Loaded first and registered on its own, then wrapped in a TextureRegion that backs font.
     */
    public static Texture fontTexture;

    /**
     * Creates a new Texture from an internal-storage path each call, so repeated calls give
     * separate textures.
     */
    public static Texture loadTexture(String file) {
        return new Texture(Gdx.files.internal(file));
    }

    /**
     * Loads only the splash atlas and its two regions, so a splash screen can draw before the
     * larger load call.
     */
    public static boolean loadSplash() {
        // Any region name absent from the atlas leaves its field null, because libGDX findRegion
        // returns null instead of throwing.
        splashAtlas = Resources.registry(new TextureAtlas("data/images/splash.txt"));
        mainbg = splashAtlas.findRegion("main_bg");
        loading = splashAtlas.findRegion("loading");

        // Returns true on every path that finishes; a missing atlas file throws from the
        // constructor instead.
        return true;
    }

    /**
     * Runs in a fixed order: screen regions, font, brick regions, the animations built from those
     * regions, then audio. Like loadSplash, it returns true whenever it completes and throws on a
     * missing atlas or font file.
     */
    public static boolean load() {
        // A misspelled region name below leaves only that field null; the error shows up later,
        // when the field is drawn.
        screenAtlas = Resources.registry(new TextureAtlas("data/images/screen.txt"));
        ball = screenAtlas.findRegion("ball");
        paddle = screenAtlas.findRegion("paddle");
        lock = screenAtlas.findRegion("lock");
        unlock = screenAtlas.findRegion("unlock");
        levelBg = screenAtlas.findRegion("level_bg");
        next = screenAtlas.findRegion("nextpage");
        prev = screenAtlas.findRegion("prepage");
        continuePic = screenAtlas.findRegion("continue");
        selectLevelPic = screenAtlas.findRegion("selectlevel");
        moreGamesPic = screenAtlas.findRegion("moregame");
        star = screenAtlas.findRegion("star");
        soundOn = screenAtlas.findRegion("sound_on");
        soundOff = screenAtlas.findRegion("sound_off");
        background = screenAtlas.findRegion("play_bg");
        resume = screenAtlas.findRegion("resume");
        gameOver = screenAtlas.findRegion("gameover");
        gameWin = screenAtlas.findRegion("levelup");
        gameCleared = screenAtlas.findRegion("gamecleared");
        pause = screenAtlas.findRegion("pause");
        replay = screenAtlas.findRegion("replay");
        play = screenAtlas.findRegion("play");
        home = screenAtlas.findRegion("home");
        muteOn = screenAtlas.findRegion("mute_on");
        muteOff = screenAtlas.findRegion("mute_off");
        scoreBar = screenAtlas.findRegion("score_bar");
        ballBar = screenAtlas.findRegion("ball_bar");

        fireworksA = screenAtlas.findRegion("fireworks_A");
        fireworksB = screenAtlas.findRegion("fireworks_B");
        fireworksC = screenAtlas.findRegion("fireworks_C");
        fireworksD = screenAtlas.findRegion("fireworks_D");
        fireworksE = screenAtlas.findRegion("fireworks_E");
        fireworksF = screenAtlas.findRegion("fireworks_F");
        fireworksG = screenAtlas.findRegion("fireworks_G");
        fireworksH = screenAtlas.findRegion("fireworks_H");
        fireworksI = screenAtlas.findRegion("fireworks_I");
        // Arguments are evaluated now, so all nine fireworks fields must already be assigned;
        // moving this call above their lookups would pass nulls.
        fireworksAnimation = new FTAnimation(BRICK_ANIMATION_TIME, fireworksA, fireworksB,
                fireworksC, fireworksD, fireworksE, fireworksF, fireworksG, fireworksH,
                fireworksI);

        shader = screenAtlas.findRegion("shader");

        // The texture must exist before the BitmapFont below, which takes a region of it as its
        // glyph page.
        fontTexture = Resources.registry(loadTexture("data/fonts/vitamin.png"));
        // Passing false for flip keeps the glyphs in libGDX's default y-up orientation.
        font = Resources.registry(new BitmapFont(Gdx.files.internal("data/fonts/vitamin.fnt"),
                new TextureRegion(fontTexture), false));

        // Shrinks every string drawn with this font to 70% of its size in the font file.
        font.getData().setScale(0.7f);

        // The brick atlas is opened only after the font, but nothing below depends on that order.
        brickAtlas = Resources.registry(new TextureAtlas("data/images/bricks.txt"));
        brickAa = brickAtlas.findRegion("brick_A_a");
        brickAb = brickAtlas.findRegion("brick_A_b");
        brickAc = brickAtlas.findRegion("brick_A_c");
        brickAd = brickAtlas.findRegion("brick_A_d");
        brickBa = brickAtlas.findRegion("brick_B_a");
        brickBb = brickAtlas.findRegion("brick_B_b");
        brickBc = brickAtlas.findRegion("brick_B_c");
        brickBd = brickAtlas.findRegion("brick_B_d");
        brickCa = brickAtlas.findRegion("brick_C_a");
        brickCb = brickAtlas.findRegion("brick_C_b");
        brickCc = brickAtlas.findRegion("brick_C_c");
        brickCd = brickAtlas.findRegion("brick_C_d");

        brickAIIa = brickAtlas.findRegion("brick_A_II_a");
        brickAIIb = brickAtlas.findRegion("brick_A_II_b");
        brickAIIc = brickAtlas.findRegion("brick_A_II_c");
        brickAIId = brickAtlas.findRegion("brick_A_II_d");
        brickBIIa = brickAtlas.findRegion("brick_B_II_a");
        brickBIIb = brickAtlas.findRegion("brick_B_II_b");
        brickBIIc = brickAtlas.findRegion("brick_B_II_c");
        brickBIId = brickAtlas.findRegion("brick_B_II_d");
        brickCIIa = brickAtlas.findRegion("brick_C_II_a");
        brickCIIb = brickAtlas.findRegion("brick_C_II_b");
        brickCIIc = brickAtlas.findRegion("brick_C_II_c");
        brickCIId = brickAtlas.findRegion("brick_C_II_d");

        brickAIIIa = brickAtlas.findRegion("brick_A_III_a");
        brickAIIIb = brickAtlas.findRegion("brick_A_III_b");
        brickAIIIc = brickAtlas.findRegion("brick_A_III_c");
        brickAIIId = brickAtlas.findRegion("brick_A_III_d");
        brickBIIIa = brickAtlas.findRegion("brick_B_III_a");
        brickBIIIb = brickAtlas.findRegion("brick_B_III_b");
        brickBIIIc = brickAtlas.findRegion("brick_B_III_c");
        brickBIIId = brickAtlas.findRegion("brick_B_III_d");
        brickCIIIa = brickAtlas.findRegion("brick_C_III_a");
        brickCIIIb = brickAtlas.findRegion("brick_C_III_b");
        brickCIIIc = brickAtlas.findRegion("brick_C_III_c");
        brickCIIId = brickAtlas.findRegion("brick_C_III_d");

        brickAIVa = brickAtlas.findRegion("brick_A_IV_a");
        brickAIVb = brickAtlas.findRegion("brick_A_IV_b");
        brickAIVc = brickAtlas.findRegion("brick_A_IV_c");
        brickAIVd = brickAtlas.findRegion("brick_A_IV_d");
        brickBIVa = brickAtlas.findRegion("brick_B_IV_a");
        brickBIVb = brickAtlas.findRegion("brick_B_IV_b");
        brickBIVc = brickAtlas.findRegion("brick_B_IV_c");
        brickBIVd = brickAtlas.findRegion("brick_B_IV_d");
        brickCIVa = brickAtlas.findRegion("brick_C_IV_a");
        brickCIVb = brickAtlas.findRegion("brick_C_IV_b");
        brickCIVc = brickAtlas.findRegion("brick_C_IV_c");
        brickCIVd = brickAtlas.findRegion("brick_C_IV_d");

        brickABreaka = brickAtlas.findRegion("brick_A_break_a");
        brickABreakb = brickAtlas.findRegion("brick_A_break_b");
        brickABreakc = brickAtlas.findRegion("brick_A_break_c");
        brickABreakd = brickAtlas.findRegion("brick_A_break_d");
        brickABreake = brickAtlas.findRegion("brick_A_break_e");
        brickABreakf = brickAtlas.findRegion("brick_A_break_f");
        brickABreakg = brickAtlas.findRegion("brick_A_break_g");
        brickABreakh = brickAtlas.findRegion("brick_A_break_h");

        brickBBreaka = brickAtlas.findRegion("brick_B_break_a");
        brickBBreakb = brickAtlas.findRegion("brick_B_break_b");
        brickBBreakc = brickAtlas.findRegion("brick_B_break_c");
        brickBBreakd = brickAtlas.findRegion("brick_B_break_d");
        brickBBreake = brickAtlas.findRegion("brick_B_break_e");
        brickBBreakf = brickAtlas.findRegion("brick_B_break_f");
        brickBBreakg = brickAtlas.findRegion("brick_B_break_g");
        brickBBreakh = brickAtlas.findRegion("brick_B_break_h");

        brickCBreaka = brickAtlas.findRegion("brick_C_break_a");
        brickCBreakb = brickAtlas.findRegion("brick_C_break_b");
        brickCBreakc = brickAtlas.findRegion("brick_C_break_c");
        brickCBreakd = brickAtlas.findRegion("brick_C_break_d");
        brickCBreake = brickAtlas.findRegion("brick_C_break_e");
        brickCBreakf = brickAtlas.findRegion("brick_C_break_f");
        brickCBreakg = brickAtlas.findRegion("brick_C_break_g");
        brickCBreakh = brickAtlas.findRegion("brick_C_break_h");

        // These single-image regions get no animation.
        deadBrickA = brickAtlas.findRegion("deadBrick_A");
        deadBrickB = brickAtlas.findRegion("deadBrick_B");
        deadBrickC = brickAtlas.findRegion("deadBrick_C");

        killBrickA = brickAtlas.findRegion("killBrick_A");
        killBrickC = brickAtlas.findRegion("killBrick_C");

        lifeBrickC = brickAtlas.findRegion("lifeBrick_C");

        exitBrick = brickAtlas.findRegion("exitBrick");

        bankBrickC = brickAtlas.findRegion("bankBrick_C");

        propsBallNormal = brickAtlas.findRegion("props_ball_normal");

        propsBallLarge = brickAtlas.findRegion("props_ball_large");

        propsPaddleShort = brickAtlas.findRegion("props_paddle_short");

        propsPaddleLong = brickAtlas.findRegion("props_paddle_long");

        // The plain coin, a, b and c regions for all three coins must load before the coin
        // animations further down.
        coinGold = brickAtlas.findRegion("coin_gold");
        coinGoldA = brickAtlas.findRegion("coin_gold_a");
        coinGoldB = brickAtlas.findRegion("coin_gold_b");
        coinGoldC = brickAtlas.findRegion("coin_gold_c");

        coinSilver = brickAtlas.findRegion("coin_silver");
        coinSilverA = brickAtlas.findRegion("coin_silver_a");
        coinSilverB = brickAtlas.findRegion("coin_silver_b");
        coinSilverC = brickAtlas.findRegion("coin_silver_c");

        coinCopper = brickAtlas.findRegion("coin_copper");
        coinCopperA = brickAtlas.findRegion("coin_copper_a");
        coinCopperB = brickAtlas.findRegion("coin_copper_b");
        coinCopperC = brickAtlas.findRegion("coin_copper_c");

        cloudA = brickAtlas.findRegion("cloud_a");
        cloudB = brickAtlas.findRegion("cloud_b");
        cloudC = brickAtlas.findRegion("cloud_c");

        // Built only after all 24 break frames above are assigned, because the constructor
        // receives the current field values.
        brickABreakAnimation = new FTAnimation(BRICK_ANIMATION_TIME, brickABreaka, brickABreakb,
                brickABreakc, brickABreakd, brickABreake, brickABreakf, brickABreakg, brickABreakh);

        brickBBreakAnimation = new FTAnimation(BRICK_ANIMATION_TIME, brickBBreaka, brickBBreakb,
                brickBBreakc, brickBBreakd, brickBBreake, brickBBreakf, brickBBreakg, brickBBreakh);

        brickCBreakAnimation = new FTAnimation(BRICK_ANIMATION_TIME, brickCBreaka, brickCBreakb,
                brickCBreakc, brickCBreakd, brickCBreake, brickCBreakf, brickCBreakg, brickCBreakh);

        // Repeating coinGold at the end holds the plain coin for a second frame each cycle, so a
        // cycle is five frames long.
        coinGoldAnimation = new FTAnimation(COIN_ANIMATION_TIME, coinGold, coinGoldA, coinGoldB,
                coinGoldC, coinGold);

        coinSilverAnimation = new FTAnimation(COIN_ANIMATION_TIME, coinSilver, coinSilverA,
                coinSilverB, coinSilverC, coinSilver);

        coinCopperAnimation = new FTAnimation(COIN_ANIMATION_TIME, coinCopper, coinCopperA,
                coinCopperB, coinCopperC, coinCopper);

        // The order a, b, c, b leads back into a, so repeating the sequence steps a-b-c-b-a-b-c
        // without jumping from c straight to a.
        cloudAnimation = new FTAnimation(0.8f, cloudA, cloudB, cloudC, cloudB);

        // Audio loads last, after every image asset, and any audio failure is handled inside
        // AudioManager.load.
        AudioManager.load();

        // Same result as loadSplash: true once every step has run.
        return true;
    }

    /**
     * Clears only the atlas references; every region, animation, font and font texture field keeps
     * its current reference.
     */
    public static void dispose() {
        splashAtlas = null;
        screenAtlas = null;
        brickAtlas = null;
    }
}
