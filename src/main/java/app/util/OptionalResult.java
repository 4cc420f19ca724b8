/*
 * A result is a failure exactly when its error is non-null; success and failure just forward to
 * ofValue and ofError, and getValue and getValueOrNull return the same field.
 */
package app.util;

/**
 * Either a value or an error. The getter for the side that is absent returns null.
 */
public final class OptionalResult<V, E> {
    private final V value;
    private final E error;

    private OptionalResult(V value, E error) {
        this.value = value;
        this.error = error;
    }

    /**
     * A null value is accepted and gives a success whose getValue returns null.
     */
    public static <V, E> OptionalResult<V, E> ofValue(V value) {
        return new OptionalResult<V, E>(value, null);
    }

    public static <V, E> OptionalResult<V, E> ofError(E error) {
        // This check means isFailure is true for every result built here.
        Preconditions.checkNotNull(error);
        return new OptionalResult<V, E>(null, error);
    }

    public static <V, E> OptionalResult<V, E> success(V value) {
        return ofValue(value);
    }

    public static <V, E> OptionalResult<V, E> failure(E error) {
        return ofError(error);
    }

    public boolean isFailure() {
        return error != null;
    }

    public V getValue() {
        return value;
    }

    public V getValueOrNull() {
        return value;
    }

    public E getError() {
        return error;
    }
}
