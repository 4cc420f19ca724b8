/*
 * Checked sync exception subtype that adds only a serialization version.
 */
package app.sync.exceptions;

public class ThumbnailException extends BaseSyncException {
    private static final long serialVersionUID = 8264058064223218611L;
}
