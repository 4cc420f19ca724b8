/*
 * Callback for two events: a link was intercepted, with its details, or a dismissal.
 */
package com.dropbox.carousel.receiving;

public interface ReceivingListener {
    void onLinkIntercepted(InterceptedLinkUtils$InterceptedLinkInfo info);

    void onDismiss();
}
