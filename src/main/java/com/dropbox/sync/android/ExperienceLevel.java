package com.dropbox.sync.android;

/**
 * How rich a thumbnail experience the device can afford: LOW_RES on slow phones.
 */
public enum ExperienceLevel {
    NORMAL,
    LOW_RES
}
