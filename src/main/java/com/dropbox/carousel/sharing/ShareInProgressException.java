package com.dropbox.carousel.sharing;

/**
 * Thrown when a share is started while another one is still preparing its files or link.
 */
public class ShareInProgressException extends Exception {
    public ShareInProgressException() {
        super("A share is already in progress");
    }
}
