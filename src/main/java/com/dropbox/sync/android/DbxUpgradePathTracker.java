package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

import java.util.ArrayList;

/**
 * Class for tracking application versions.
 */
@JniGen
public abstract class DbxUpgradePathTracker {
    
    /**
     * Called when the application launched.
     * @param versionNameAppLaunched, The application version name.
     * @param gitRevisionAppLaunched, The git commit hash.
     */    
    public abstract void appLaunched(String versionNameAppLaunched,
            String gitRevisionAppLaunched);
    
    /**
     * Raw ArrayList. The element type and order are decided by the implementation.
     */
    public abstract ArrayList getVersionHistory();

    /**
     * Same raw form as getVersionHistory.
     */
    public abstract ArrayList getGitRevisionHistory();
    
}
