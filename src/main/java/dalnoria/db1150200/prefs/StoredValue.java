package dalnoria.db1150200.prefs;

/**
 * Internal class, temporary storage for content loaded from disk.
 *
 * <p>
 * Every preference is loaded from the database as a raw string when
 * {@link SqlSharedPreferences} is created and held in its cache as an instance
 * of this type until it is first read and parsed into its requested type.
 * </p>
 */
class StoredValue {

	/**
	 * Raw pref_value text, which may be null. getTypedValue treats null like an absent key.
	 */
	final String value;

	/**
	 * Constructor.
	 *
	 * @param value
	 *            Value we want to import into {@link SqlSharedPreferences}'
	 *            cache
	 */
	StoredValue(final String value) {
		this.value = value;
	}

}
