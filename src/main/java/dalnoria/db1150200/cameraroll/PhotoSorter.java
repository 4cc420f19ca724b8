package dalnoria.db1150200.cameraroll;

import java.util.ArrayList;

/**
 * Base for reorderings of localId lists; DefaultPhotoSorter gives the standard order.
 */
public abstract class PhotoSorter {

    /**
     * Given a set of units of work to operate on, return those units of work
     * in a new order.
     */
    abstract public ArrayList sort(ArrayList localIds);
}
