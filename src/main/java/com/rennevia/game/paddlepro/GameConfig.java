/*
 * Keeps sound, sensor, highest level and coin settings in libGDX Preferences. load reads each key
 * with a default, and each update method sets the field, writes the key and flushes, so every
 * change is saved at once.
 */
package com.rennevia.game.paddlepro;

import com.badlogic.gdx.Preferences;
import com.quamerix.Config;

public class GameConfig extends Config {

    // 存放金币的属性字串
    private static final String SHARD_PREFS_COINS = "coins";

    private int coins;

    @Override
    public void load() {
        Preferences sp = getSharedPreferences();
        soundOn = sp.getBoolean(SHARD_PREFS_SOUND_ON, true);
        sensorOn = sp.getBoolean(SHARD_PREFS_SENSOR_ON, false);
        maxLevel = sp.getInteger(SHARD_PREFS_LEVEL, 1);
        // Coins start at 0 on first run.
        coins = sp.getInteger(SHARD_PREFS_COINS, 0);
    }

    @Override
    public void updateSoundOn(boolean val) {
        soundOn = val;
        // Toggling sound also plays or pauses the music before the setting is saved.
        if (soundOn)
            AudioManager.playMusic();
        else
            AudioManager.pauseMusic();
        Preferences sp = getSharedPreferences();
        sp.putBoolean(SHARD_PREFS_SOUND_ON, soundOn);
        sp.flush();
    }

    @Override
    public void updateSensorOn(boolean val) {
        sensorOn = val;
        Preferences sp = getSharedPreferences();
        sp.putBoolean(SHARD_PREFS_SENSOR_ON, sensorOn);
        sp.flush();
    }

    @Override
    public void updateMaxLevel(int l) {
        // maxLevel only rises: with 5 stored, updating to 3 keeps 5, while updating to 7 stores 7.
        maxLevel = (l <= maxLevel) ? maxLevel : l;
        Preferences sp = getSharedPreferences();
        sp.putInteger(SHARD_PREFS_LEVEL, maxLevel);
        sp.flush();
    }

    public int getCoins() {
        return coins;
    }

    public void updateCoins(int coins) {
        this.coins = coins;
        Preferences sp = getSharedPreferences();
        sp.putInteger(SHARD_PREFS_COINS, coins);
        sp.flush();

    }

}
