/*
 * Static hub shared across the game: a name-to-ActionListener registry for extra platform actions,
 * and the Config that Game.createEngine installs and Game.dispose clears.
 */
package com.quamerix;

import java.util.HashMap;
import java.util.Map;

/**
 * Game application static variable;
 * 
 */
public class FreeTime {
    public static final String TAG = FreeTime.class.getSimpleName();

    /** Extra functions. **/
    private static final Map<String, ActionListener> actions = new HashMap<String, ActionListener>();

    /** System and user config. **/
    public static Config Config;

    /** Called extra action. **/
    public static void doExtraAction(final String action, final Object... args) {
        final ActionListener listener = actions.get(action);
        // Unregistered action names are silently ignored.
        if (listener != null)
            listener.doAction(args);
    }

    public static void addActionListener(final String action, final ActionListener listener) {
        // A second listener for the same name replaces the first.
        actions.put(action, listener);
    }
}
