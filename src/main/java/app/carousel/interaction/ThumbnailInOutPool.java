package app.carousel.interaction;

import com.dropbox.sync.android.DbxThumbnailInOut;

import app.util.Preconditions;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public final class ThumbnailInOutPool {
    private static final String LOG_TAG = ThumbnailInOutPool.class.getName();

    /**
     * Fixed at three outputs. acquire() blocks while all three are out.
     */
    private static final int POOL_SIZE = 3;

    // We track all allocated items in a set and free ones in a BlockingQueue.
    // We only initialize the pool once, so the number of outputs we hold is bounded.
    private static final Set allOutputs;
    private static final BlockingQueue freeOutputs;

    static {
        allOutputs = new HashSet();
        freeOutputs = new ArrayBlockingQueue(POOL_SIZE);
        // The queue holds exactly POOL_SIZE items, so put() never waits here.
        for (int i = 0; i < POOL_SIZE; ++i) {
            try {
                DbxThumbnailInOut out = new DbxThumbnailInOut();
                allOutputs.add(out);
                freeOutputs.put(out);
            } catch (InterruptedException e) {
                // This really, really shouldn't be happening
                throw new RuntimeException("Pool does not have sufficient capacity to initialize");
            }
        }
    }

    public static DbxThumbnailInOut acquire() throws InterruptedException {
        // Blocks until some output is released.
        DbxThumbnailInOut ret = (DbxThumbnailInOut)freeOutputs.take();
        return ret;
    }

    public static void release(DbxThumbnailInOut output) {
        // Only outputs made here may come back. Adding to a full queue throws.
        Preconditions.checkTrue(allOutputs.contains(output));
        freeOutputs.add(output);
    }
}
