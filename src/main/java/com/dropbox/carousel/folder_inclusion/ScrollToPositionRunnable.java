package com.dropbox.carousel.folder_inclusion;

// restores the scroll position saved when a folder was selected
class ScrollToPositionRunnable implements Runnable {
    final FolderInclusionFragment fragment;

    ScrollToPositionRunnable(FolderInclusionFragment folderListFragment) {
        fragment = folderListFragment;
    }

    @Override
    public void run() {
        // The offset is the view's Y recorded when a folder was selected.
        fragment.layoutManager.scrollToPositionWithOffset(fragment.pendingScrollIndex, fragment.pendingScrollOffset);
    }
}
