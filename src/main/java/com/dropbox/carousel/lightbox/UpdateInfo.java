package com.dropbox.carousel.lightbox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Collects one ViewPager update pass. In the added and removed lists, entry i of pages, positions
 * and ids describes the same page.
 */
final class UpdateInfo {
    // Added pages.
    public ArrayList addedPages = new ArrayList();
    public ArrayList addedPositions = new ArrayList();
    public ArrayList addedIds = new ArrayList();

    // Removed pages.
    public ArrayList removedPages = new ArrayList();
    public ArrayList removedPositions = new ArrayList();
    public ArrayList removedIds = new ArrayList();

    // Pages that have been recycled and loaded.
    public Set recycledPages = new HashSet();
    public Set loadedPages = new HashSet();

    // The id and position of the target page for the update.
    public int primaryPosition = -1;
    /**
     * 0 and -1 mean no primary page.
     */
    public long primaryId = 0;

    // Set once the update has been handed to the removal animation.
    public boolean finished = false;
}
