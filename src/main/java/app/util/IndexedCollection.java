package app.util;

/**
 * Adds indexing to a collection.
 */
public interface IndexedCollection<T>
{
	int size();
	T get(int index);
}
