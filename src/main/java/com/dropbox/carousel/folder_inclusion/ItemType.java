/*
 * Kind of folder row; each FolderItem starts as FOLDER.
 */
package com.dropbox.carousel.folder_inclusion;

enum ItemType {
    FOLDER,
    CAMERA
}
