/*
 * Abstract holder for game settings (sound, sensor, highest level) backed by a libGDX Preferences
 * store. Subclasses implement load to fill the protected fields, and implement the update methods
 * to change them, which can persist through the put helpers. Game.createEngine sets SHARD_PREFS
 * before calling load, so reads and writes go to a store named after the concrete game's package.
 */
package com.quamerix;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * 游戏系统设置, 公共属性设置,包括声音开启,感应器开启
 * 
 * @see Preferences
 */
public abstract class Config {

    /** 声音 **/
    static final public String SHARD_PREFS_SOUND_ON = "sound_on";
    /** 感应器 */
    static final public String SHARD_PREFS_SENSOR_ON = "sensor_on";

    static final public String SHARD_PREFS_LEVEL = "max_level";

    /**
     * Not final: Game.createEngine replaces it with the concrete game's package name before any
     * settings are read.
     */
    public static String SHARD_PREFS = "com.rennevia.game";

    protected boolean soundOn = true;
    protected boolean sensorOn = false;
    protected int maxLevel = 1;
    protected int currentLevel = 1;

    /**
     * 载入已保存的设置
     */
    public abstract void load();

    public Preferences getSharedPreferences() {
        return Gdx.app.getPreferences(SHARD_PREFS);
    }

    /**
     * 更新声音
     */
    public abstract void updateSoundOn(boolean on_off);

    /**
     * 更新感应器
     */
    public abstract void updateSensorOn(boolean on_off);

    /**
     * 更新最大关卡
     */
    public abstract void updateMaxLevel(int level);

    /**
     * @see Preferences#putBoolean(String, boolean)
     */
    public void put(String key, boolean val) {
        // Flushes after each write so the value is stored at once rather than on a later flush.
        Preferences sp = getSharedPreferences();
        sp.putBoolean(key, val);
        sp.flush();
    }

    /**
     * @see Preferences#putInteger(String, int)
     */
    public void put(String key, int val) {
        Preferences sp = getSharedPreferences();
        sp.putInteger(key, val);
        sp.flush();
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public boolean isSensorOn() {
        return sensorOn;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int level) {
        currentLevel = level;
    }

}
