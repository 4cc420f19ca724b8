/*
 * Thumbnail dimensions for each use. Each constant picks its size once, when the enum initializes,
 * from the experience level in ThumbSizesConfig: NORMAL takes the first pair and LOW_RES the
 * second, so SMALL is 256x256 or 154x154. A later change of level does not change the sizes.
 */
package com.dropbox.carousel.widget;

import android.util.Pair;

import app.util.Preconditions;

import com.dropbox.sync.android.ThumbSizesConfig;
import com.dropbox.sync.android.ExperienceLevel;

/**
 * Enumerates the different thumbnail sizes, depending on our current experience level.
 */
public enum ThumbSize
{
    // Arguments are the normal (width, height), then the low res (width, height).
    SMALL(256, 256, 154, 154),
    HALF_WIDTH(320, 320, 256, 256),
    FULL_WIDTH(640, 480, 640, 480),
    GRID_VIEW_ENLARGED(512, 512, 512, 512),
    ;

    // (width, height)
    private final Pair<Integer, Integer> size;

    ThumbSize(int normalWidth, int normalHeight, int lowResWidth, int lowResHeight)
    {
        ExperienceLevel experienceLevel = ThumbSizesConfig.getExperienceLevel();
        switch (experienceLevel) {
            case NORMAL:
                size = new Pair<Integer, Integer>(normalWidth, normalHeight);
                break;
            case LOW_RES:
                size = new Pair<Integer, Integer>(lowResWidth, lowResHeight);
                break;
            default:
                // The final field must be assigned on every branch; an unknown level leaves it
                // null after Preconditions.fail.
                size = null;
                Preconditions.fail("Unknown experience level: " + experienceLevel);
        }
    }

    public int getWidth()
    {
        // Unboxes the stored Integer; getSizePair returns the same pair object.
        return size.first;
    }

    public int getHeight()
    {
        return size.second;
    }

    public Pair<Integer, Integer> getSizePair()
    {
        return size;
    }
}
