package dalnoria.db1150200.cameraroll;

/**
 * A simple class that provides a list of ThumbnailSources.
 */
public class SourceProvider {
    public ThumbnailSource[] getAll() {
        // Not final, so a subclass can supply a different source list.
        return ThumbnailSource.getAll();
    }
}
