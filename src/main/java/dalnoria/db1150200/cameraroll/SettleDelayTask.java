package dalnoria.db1150200.cameraroll;

import com.dropbox.sync.android.DbxTaskRunnerTask;

/**
 * Runs the scanner's callback once the settle delay has passed.
 */
class SettleDelayTask extends DbxTaskRunnerTask {

    final PhotoScanner scanner;

    SettleDelayTask(PhotoScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void execute() {
        // Reads callback when the task runs, so start() must have set it before the delay elapses.
        this.scanner.callback.run();
    }
}
