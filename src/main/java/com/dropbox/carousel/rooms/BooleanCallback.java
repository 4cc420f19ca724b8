/*
 * Single-method callback that hands its receiver a new on/off value.
 */
package com.dropbox.carousel.rooms;

public interface BooleanCallback
{
    public void onToggle(boolean b);
}
