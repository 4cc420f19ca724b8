package com.dropbox.carousel.folder_inclusion;

/**
 * Media item abstraction used by a folder inclusion activity.
 * It represents both folder items and the items inside a folder.
 */
public abstract class FolderInclusionItem {
    protected FolderInclusionItem(int type, String bucket, String name) {
        bucketId = bucket;
        bucketName = name;
        this.type = type;
    }
    private int id;


    private final int type;
    private final String bucketName;
    private final String bucketId;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * 2 marks a FolderItem; FolderSpanSizeLookup gives that type a full row.
     */
    public int getType() {
        return type;
    }

    public String getName() {
        return bucketName;
    }

    /**
     * Returns the bucket id, not a file path. indexOfFolder and FolderInclusionListener rely on
     * this when they match folders.
     */
    public String getPath() {
        return bucketId;
    }
}
