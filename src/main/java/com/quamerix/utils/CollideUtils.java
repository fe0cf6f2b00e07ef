package com.quamerix.utils;

import com.quamerix.sprite.GameObject;

public class CollideUtils {

    /**
     * True when the two rectangles (x, y, width, height) overlap. Rectangles that only touch at an
     * edge do not collide.
     */
    public static boolean collideRects(GameObject a, GameObject b) {
        return a.getX() < b.getX() + b.getWidth() && b.getX() < a.getX() + a.getWidth()
                && a.getY() < b.getY() + b.getHeight() && b.getY() < a.getY() + a.getHeight();
    }
}
