/*
 * Checked exception root for the sync error types, with a fixed serialization version.
 */
package app.sync.exceptions;

public class BaseSyncException extends Exception {
    private static final long serialVersionUID = 8286472323571317290L;
}
