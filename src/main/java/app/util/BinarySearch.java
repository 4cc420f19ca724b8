package app.util;

/**
 * Generic binary search for sorted IndexedCollections.
 */
public class BinarySearch
{
	/**
	 * Generic binary search algorithm for IndexedCollections.
	 * @param list the list to search.
	 * @param key the key to search for.
	 * @return the index of the key, or -(insertion point) - 1 if it is not present.
	 */
	public static <T extends Comparable<? super T>> int binarySearch(IndexedCollection<? extends T> list, T key)
	{
		int low = 0;
		int high = list.size() - 1;
		
		while (low <= high)
		{
			int mid = (low + high) >>> 1;
			T midVal = list.get(mid);
			int cmp = key.compareTo(midVal);
			
			if (cmp > 0)
			{
				low = mid + 1;
			}
			else if (cmp < 0)
			{
				high = mid - 1;
			}
			else
			{
				return mid;
			}
		}
		return ~low;
	}
}
