package com.dropbox.sync.android;

/**
 * The logger of an account, and the extension a logged file path has.
 */
public final class CoreLoggerFactory {
    private CoreLoggerFactory() {
    }

    public static CoreLogger getLogger(DbxAccount account) {
        return account.getLogger();
    }

    public static CoreLogger forAccount(DbxAccount account) {
        return account.getLogger();
    }

    public static String getExtension(String path) {
        return FileUtils.getFileExtension(path);
    }
}
