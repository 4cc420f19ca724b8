/*
 * Checked sync exception subtype that adds only a serialization version.
 */
package app.sync.exceptions;

public class CameraUploadException extends BaseSyncException {
    private static final long serialVersionUID = 2465052078143737704L;
}
