package com.dropbox.carousel.widget;

/**
 * Callback interface for notifying the parent that an action is happening
 */
public interface ActionCallback {
    /**
     * Carries no details; the parent only learns that an action happened.
     */
    public void onAction();
}
