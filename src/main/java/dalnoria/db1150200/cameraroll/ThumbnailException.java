/*
 * Checked failure for thumbnail loading, carrying a bare RuntimeException as cause and no message.
 */
package dalnoria.db1150200.cameraroll;

public class ThumbnailException extends Exception {
    private static final long serialVersionUID = 3396170161673956705L;

    public ThumbnailException() {
        super(new RuntimeException());
    }
}
