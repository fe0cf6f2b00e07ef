/*
 * Opens a titled desktop window the size of the game's view and runs a new PaddleProGame in it.
 */
package com.rennevia.game.paddlepro;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a 480 x 800 desktop window.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Paddle Pro");
        // The window is the same size as the camera's view, so one pixel is one world unit.
        config.setWindowedMode(Layout.VIEW_WIDTH, Layout.VIEW_HEIGHT);
        new Lwjgl3Application(new PaddleProGame(), config);
    }
}
