/*
 * Three setup outcomes: setup still needed, setup complete, or setup failed.
 */
package com.dropbox.carousel.rooms;

enum LoadState
{
    NEEDS_SETUP, SETUP_COMPLETE, SETUP_FAILED,
}
