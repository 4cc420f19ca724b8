/*
 * Checked sync exception subtype that adds only a serialization version.
 */
package app.sync.exceptions;

public class DownloadException extends BaseSyncException {
    private static final long serialVersionUID = 3089880116982372123L;
}
