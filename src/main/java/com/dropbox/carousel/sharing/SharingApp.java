package com.dropbox.carousel.sharing;

/**
 * Apps a share can be sent to by name (ShareUtils.findAppShareIntent).
 */
public enum SharingApp {
    TWITTER("com.twitter.android");

    final String packageName;

    SharingApp(String packageName) {
        this.packageName = packageName;
    }
}
