package com.rennevia.game.paddlepro;

import com.quamerix.FreeTime;

/**
 * Reads the star that a level has earned from the game's preferences.
 */
public class ScoreLeader {
    private static ScoreLeader instance;

    public static ScoreLeader getInstance() {
        if (null == instance) {
            instance = new ScoreLeader();
        }
        return instance;
    }

    public boolean isStar(int level) {
        return FreeTime.Config.getSharedPreferences().getBoolean("star_" + level, false);
    }
}
