package dalnoria.db1150200.filter;

/**
 * Decides whether an item is accepted.
 */
public interface Filter<T> {
    boolean accept(T item);
}
