package dalnoria.db1150200.cameraroll;

/**
 * Instance wrapper for parsing a {@link LocalIdWithMtime}.
 */
public class PathResolver {

    /**
     * Loads a {@link LocalIdWithMtime} from localId.
     *
     * @param localId A localId.
     * @return A {@link LocalIdWithMtime}
     */
    public LocalIdWithMtime lookup(String localId) {
        // Each call parses the localId again; no result is cached.
        return LocalIdWithMtime.parseWithMtime(localId);
    }
}
