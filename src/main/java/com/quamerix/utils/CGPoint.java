package com.quamerix.utils;

/**
 * A mutable point. make and zero return new objects, so callers may change what they get.
 */
public class CGPoint {
    public float x;
    public float y;

    private CGPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static CGPoint make(float x, float y) {
        return new CGPoint(x, y);
    }

    public static CGPoint zero() {
        return new CGPoint(0, 0);
    }

    /**
     * Copies the values; the two points stay separate objects.
     */
    public void set(CGPoint point) {
        set(point.x, point.y);
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
