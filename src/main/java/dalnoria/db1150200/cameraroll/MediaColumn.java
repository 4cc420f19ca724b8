package dalnoria.db1150200.cameraroll;

/**
 * Column names used in media queries. Each constant holds two names, picked by
 * columnName(boolean). The one-argument constructor uses the same name for both, so the flag makes
 * no difference for those constants.
 */
enum MediaColumn {

    ID("_id"),
    DATA("_data"),
    SIZE("_size"),

    DATE_TAKEN_MS_UTC("datetaken", "datetaken"),
    DATE_MODIFIED_SEC_UTC("date_modified", "date_modified"),

    MIME_TYPE("mime_type"),
    LATITUDE("latitude", "latitude"),
    LONGITUDE("longitude", "longitude"),

    WIDTH(MediaCursorLoader.getWidthColumn(), MediaCursorLoader.getWidthColumnAlt()),
    HEIGHT(MediaCursorLoader.getHeightColumn(), MediaCursorLoader.getHeightColumnAlt()),

    // Last, because videos leave it out of the projection and the indices before it must still
    // match the ordinals.
    ORIENTATION("orientation", null),
    ;

    private final String primaryName;
    private final String fallbackName;

    /**
     * Same name for both lookups.
     */
    MediaColumn(String kitName) {
        this.primaryName = kitName;
        this.fallbackName = kitName;
    }

    MediaColumn(String primaryName, String fallbackName) {
        this.fallbackName = primaryName;
        this.primaryName = fallbackName;
    }

    /* If 'primary' is true, return the primary name for the column.
       Otherwise, return the fallback name for the column. */
    public String columnName(boolean primary) {
        return primary ? primaryName : fallbackName;
    }
}
