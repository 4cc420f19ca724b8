package dalnoria.db1150200.callbacks;

/**
 * Supplies a value on each call.
 */
public interface ValueProvider {
    Object getProvider();
}
