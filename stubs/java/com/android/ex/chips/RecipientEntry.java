package com.android.ex.chips;

/**
 * Stand-in for the Android chips library's RecipientEntry (not served by Maven Central): one
 * recipient of a chip field. Members under the names the app calls: a(...) builds an entry,
 * c() display name, d() destination, e() destination type (-1 for text the user typed).
 */
public class RecipientEntry {
    /** Destination type of an entry made from typed text. */
    public static final int GENERATED_TYPE = -1;

    private final String displayName;
    private final int displayNameSource;
    private final String destination;
    private final int destinationType;
    private final String destinationLabel;
    private final long contactId;
    private final Long directoryId;
    private final long dataId;
    private final String thumbnailUri;
    private final boolean valid;
    private final String lookupKey;

    private RecipientEntry(String displayName, int displayNameSource, String destination,
            int destinationType, String destinationLabel, long contactId, Long directoryId,
            long dataId, String thumbnailUri, boolean valid, String lookupKey) {
        this.displayName = displayName;
        this.displayNameSource = displayNameSource;
        this.destination = destination;
        this.destinationType = destinationType;
        this.destinationLabel = destinationLabel;
        this.contactId = contactId;
        this.directoryId = directoryId;
        this.dataId = dataId;
        this.thumbnailUri = thumbnailUri;
        this.valid = valid;
        this.lookupKey = lookupKey;
    }

    /** A top-level entry for a known contact. */
    public static RecipientEntry a(String displayName, int displayNameSource, String destination,
            int destinationType, String destinationLabel, long contactId, Long directoryId,
            long dataId, String thumbnailUri, boolean valid, String lookupKey) {
        return new RecipientEntry(displayName, displayNameSource, destination, destinationType,
                destinationLabel, contactId, directoryId, dataId, thumbnailUri, valid, lookupKey);
    }

    /** An entry for text the user typed; it has no contact behind it. */
    public static RecipientEntry generated(String destination, boolean valid) {
        return new RecipientEntry(destination, 0, destination, GENERATED_TYPE, null, -1L, null,
                -1L, null, valid, null);
    }

    public String c() {
        return displayName;
    }

    public String d() {
        return destination;
    }

    public int e() {
        return destinationType;
    }

    public boolean isValid() {
        return valid;
    }
}
