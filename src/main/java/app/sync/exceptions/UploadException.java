/*
 * Checked sync exception subtype that adds only a serialization version.
 */
package app.sync.exceptions;

public class UploadException extends BaseSyncException {
    private static final long serialVersionUID = 7162994634305719536L;
}
