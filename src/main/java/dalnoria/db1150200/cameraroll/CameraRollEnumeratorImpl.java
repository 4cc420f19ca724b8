package dalnoria.db1150200.cameraroll;

import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.DbxCameraRollEnumerator;
import com.dropbox.sync.android.DbxScannedPhoto;
import com.dropbox.sync.android.DbxSingleThreadTaskRunner;
import com.dropbox.sync.android.SyncAssert;
import com.dropbox.sync.android.WrappedTaskRunner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Enumerates photos from each scanner in turn. The cursor is a JSON object
 * holding the saved state of every scanner, keyed by scan name.
 */
public class CameraRollEnumeratorImpl extends DbxCameraRollEnumerator {

    /**
     * The log tag is the base class name, so entries appear under DbxCameraRollEnumerator.
     */
    private static final String TAG = DbxCameraRollEnumerator.class.getName();

    private final CoreLogger logger;

    private final WrappedTaskRunner taskRunner;
    private final TaskCallback callback;

    // these state members are only accessed from the task runner thread;
    // scanners are visited in order.
    private final PhotoScanner[] scanners;
    private int scannerIndex;
    private PhotoScanner current;

    private String cursor;

    private boolean hasScanErrors;


    public CameraRollEnumeratorImpl(TaskCallback callback, String cursor,
                                   CoreLogger logger,
                                   DbxSingleThreadTaskRunner rawTaskRunner, ScannerRegistry registry) {

        this.logger = logger;

        this.scanners = registry.getScanners();
        this.scannerIndex = 0;

        this.taskRunner = new WrappedTaskRunner(rawTaskRunner);

        this.callback = callback;
        this.hasScanErrors = false;
        // loadState must run before advanceScanner: it starts every scanner from the cursor before
        // the first one becomes current.
        this.loadState(cursor);

        advanceScanner();

        // The incoming cursor is kept until a clean pass finishes, so getCursor returns the old
        // position while scanning is in progress.
        this.cursor = cursor;
    }

    private void advanceScanner() {
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());

        // Once all scanners are used up, current is null and stays null; scannerIndex never goes
        // past scanners.length.
        if (this.scannerIndex == this.scanners.length) {
            this.current = null;
        } else {
            this.current = this.scanners[this.scannerIndex++];
        }
    }

    @Override
    public DbxScannedPhoto getNext() {
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());

        logger.traceMessage(TAG,"Calling getNext()");
        try {
            // outer loop - advance to next scanner when current one finishes
            // inner loop - loop over photos on current scanner
            DbxScannedPhoto photoCandidate = null;
            // A null from nextPhoto means this scanner is done, so move to the next one. With an
            // empty scanners array current is null and the loop never runs.
            while(this.current != null && (photoCandidate = this.current.nextPhoto()) == null) {
                // no photo found:
                if (this.current.wasSkipped()) {
                    // A skipped scanner marks the run as having errors, which also stops the
                    // cursor from being saved.
                    this.hasScanErrors = true;
                }

                advanceScanner();
            }

            if (photoCandidate != null) {
                // photo found, return
                return photoCandidate;
            }

        } catch (ThumbnailException e) {

            // MediaProvider access denied or some other error.
            logger.traceMessage(TAG,"getNext(): MediaProvider access denied");
            this.hasScanErrors = true;
        }

        // The cursor advances only after a full pass without errors. After any error the previous
        // cursor is kept, so the next run starts from it again.
        if (!this.hasScanErrors) {
            // if things went well, we save our state at this point.
            this.cursor = saveState();
        }
        return null;
    }

    @Override
    public String getCursor() {
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());
        logger.traceMessage(TAG,"Calling getCursor()");
        return this.cursor;
    }

    @Override
    public boolean getHasScanErrors() {
        return this.hasScanErrors;
    }

    private String saveState() {
        // builds the cursor from each scanner's saved state
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());

        JSONObject scannerStates = new JSONObject();
        try {
            for (PhotoScanner scanner : this.scanners) {
                scannerStates.put(scanner.getScanName(), scanner.saveState());
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // With no scanners the object is empty, and null is returned instead of "{}".
        return (scannerStates.length() == 0) ? null : scannerStates.toString();
    }

    private void loadState(String cursor) {
        SyncAssert.assertTrue(taskRunner.isTaskRunnerThread());
        try {
            // A null cursor, or a missing key, gives each scanner a null state, because
            // optJSONObject returns null for absent keys.
            JSONObject json = (cursor == null) ? new JSONObject() : new JSONObject(cursor);
            for (PhotoScanner scanner : this.scanners) {
                JSONObject scannerSpecific = json.optJSONObject(scanner.getScanName());
                // starts each scanner from its saved state
                scanner.start(this.taskRunner, this.callback, scannerSpecific);
            }
        } catch (ThumbnailException e) {
            // A scanner that fails to start flags errors, so no cursor is saved from this run.
            this.hasScanErrors = true;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
