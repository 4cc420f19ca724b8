package com.dropbox.carousel.charm;

/**
 * Where the charm rests: its center in screen pixels and the display rotation those pixels are
 * measured in.
 */
public class CharmPosition {
    public final float x;
    public final float y;
    public final int rotation;

    public CharmPosition(float x, float y, int rotation) {
        this.x = x;
        this.y = y;
        this.rotation = rotation;
    }
}
