/*
 * Checked exception that wraps a failure cause together with the CharmView it belongs to.
 */
package com.dropbox.carousel.charm;

public class CharmViewException extends Exception {
    private static final long serialVersionUID = 9200192731097967133L;
    final CharmView charmView;

    public CharmViewException(CharmView charmView, Throwable e) {
        super(e);
        this.charmView = charmView;
    }
}
