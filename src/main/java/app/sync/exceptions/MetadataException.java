/*
 * Checked sync exception subtype that adds only a serialization version.
 */
package app.sync.exceptions;

public class MetadataException extends BaseSyncException {
    private static final long serialVersionUID = -1497484660382227815L;
}
