/*
 * A folder row of type 2, which FolderSpanSizeLookup gives a full row. Its checked flag starts
 * false and its kind starts as FOLDER.
 */
package com.dropbox.carousel.folder_inclusion;

public class FolderItem extends FolderInclusionItem {
    private boolean checked;
    private ItemType folderType;

    public FolderItem(String bucketId, String name) {
        super(2, bucketId, name);
        folderType = ItemType.FOLDER;
    }

    public ItemType getFolderType() {
        return folderType;
    }

    public void setFolderType(ItemType type) {
        folderType = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean state) {
        checked = state;
    }
}
