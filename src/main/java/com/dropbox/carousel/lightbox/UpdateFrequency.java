/*
 * Lists three update frequencies: none, batched and continuous.
 */
package com.dropbox.carousel.lightbox;

public enum UpdateFrequency
{
    NONE, BATCHED, CONTINUOUS
}
