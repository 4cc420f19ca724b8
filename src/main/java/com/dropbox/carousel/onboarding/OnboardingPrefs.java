/*
 * Reads and writes per-user onboarding flags kept in one named parameter store, reached through a
 * DbxCollectionsManager. Three private read/write pairs handle string-encoded booleans, 64-bit
 * integers and native booleans, and each public accessor picks one pair and one key. Reads fall
 * back to a default when the user is not authenticated, and writes are only logged in that case.
 * Any other DbxException is rethrown unchecked. The defaults differ by encoding: string flags read
 * as true, booleans as false and longs as 0.
 */
package com.dropbox.carousel.onboarding;

import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;

import dalnoria.db1150200.crashreport.DebugLog;

/**
 * Set/Get access for the onboarding states.
 */
public final class OnboardingPrefs {
    private static final String TAG = OnboardingPrefs.class.toString();
    private static final String USER_HAS_SEEN_INTRO_TOUR =
            "user_has_seen_intro_tour";
    private static final String USER_HAS_SEEN_INTRO_TOUR_V2 =
            "user_has_seen_intro_tour_v2";
    private static final String USER_HAS_SEEN_PHOTO_HIDE_OVERLAY =
            "user_has_seen_photo_hide_overlay";
    private static final String USER_HAS_SEEN_WALKTHROUGH_TOUR =
            "user_has_seen_walkthrough_tour";
    private static final String USER_HAS_SEEN_CHARM_TOUR =
            "user_has_seen_charm_tour";
    private static final String USER_HAS_SEEN_DEBUG_DUMP_ONBOARDING =
            "user_last_version_seen_debug_dump_onboarding";

    /**
     * Name of the single parameter store that every key below is read from and written to.
     */
    private static final String DALNORIA_PARAMETER_STORE = "caro_android_onboarding";

    private OnboardingPrefs() {
        // Utility class. Don't construct.
    }

    /**
     * Parses the stored string with Boolean.valueOf, so only "true" (in any letter case) gives
     * true, and any other string or null gives false. When the user is unauthenticated, the read
     * falls through to true.
     */
    private static boolean readStringFlag(DbxCollectionsManager collectionsMgr, String keyName) {
        try {
            return Boolean.valueOf(collectionsMgr.getParameterStoreManager()
                    .getParameterStore(DALNORIA_PARAMETER_STORE).getParameterStr(keyName));
        } catch (AuthException e) {
            // Not authed: fall back to the default.
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        // Reached only after an AuthException, so an unauthenticated user is treated as having
        // seen string-flag items such as the photo hide overlay.
        return true;
    }

    /**
     * Stores the boolean as "true" or "false" via String.valueOf, which is the form readStringFlag
     * parses back.
     */
    private static void writeStringFlag(DbxCollectionsManager collectionsMgr,
                                        String keyName,
                                        boolean valueToSet) {
        try {
            collectionsMgr.getParameterStoreManager()
                    .getParameterStore(DALNORIA_PARAMETER_STORE)
                    .setParameterStr(keyName, String.valueOf(valueToSet));
        } catch (AuthException e) {
            // An unauthenticated write is only logged, so this call leaves the stored flag
            // unchanged.
            DebugLog.logInfoWithThrowable(TAG, "unauthed", e);
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads a 64-bit value; unauthenticated reads fall through to 0.
     */
    private static long readLongParam(DbxCollectionsManager collectionsMgr, String keyName) {
        try {
            return collectionsMgr.getParameterStoreManager()
                    .getParameterStore(DALNORIA_PARAMETER_STORE).getParameterI64(keyName);
        } catch (AuthException e) {
            // Not authed: fall back to the default.
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return 0;
    }

    private static void writeLongParam(DbxCollectionsManager collectionsMgr,
                                        String keyName,
                                        long value) {
        try {
            collectionsMgr.getParameterStoreManager()
                    .getParameterStore(DALNORIA_PARAMETER_STORE)
                    .setParameterI64(keyName, value);
        } catch (AuthException e) {
            DebugLog.logInfoWithThrowable(TAG, "unauthed", e);
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads a native boolean; unauthenticated reads fall through to false, so tours backed by
     * boolean keys count as unseen.
     */
    private static boolean readBoolParam(DbxCollectionsManager collectionsMgr, String keyName) {
        try {
            return collectionsMgr.getParameterStoreManager()
                    .getParameterStore(DALNORIA_PARAMETER_STORE).getParameterBool(keyName);
        } catch (AuthException e) {
            // Not authed: fall back to the default.
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    private static void writeBoolParam(DbxCollectionsManager collectionsMgr,
                                       String keyName,
                                       boolean value) {
        try {
            collectionsMgr.getParameterStoreManager()
                    .getParameterStore(DALNORIA_PARAMETER_STORE)
                    .setParameterBool(keyName, value);
        } catch (AuthException e) {
            DebugLog.logInfoWithThrowable(TAG, "unauthed", e);
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Read with the string encoding; no method in this class writes this key.
     */
    public static boolean hasSeenIntroTour(DbxCollectionsManager collectionsMgr) {
        return readStringFlag(collectionsMgr, USER_HAS_SEEN_INTRO_TOUR);
    }

    /**
     * The V2 flag uses the native boolean encoding, unlike the other intro-tour flag.
     */
    public static boolean hasSeenIntroTourV2(DbxCollectionsManager collectionsMgr) {
        return readBoolParam(collectionsMgr, USER_HAS_SEEN_INTRO_TOUR_V2);
    }

    public static void setSeenIntroTourV2(DbxCollectionsManager collectionsMgr, boolean hasSeen) {
        writeBoolParam(collectionsMgr, USER_HAS_SEEN_INTRO_TOUR_V2, hasSeen);
    }

    public static boolean hasSeenPhotoHideOverlay(DbxCollectionsManager collectionsMgr) {
        return readStringFlag(collectionsMgr, USER_HAS_SEEN_PHOTO_HIDE_OVERLAY);
    }

    public static void setSeenPhotoHideOverlay(DbxCollectionsManager collectionsMgr, boolean hasSeen) {
        writeStringFlag(collectionsMgr, USER_HAS_SEEN_PHOTO_HIDE_OVERLAY, hasSeen);
    }

    public static boolean hasSeenWalkthroughTour(DbxCollectionsManager collectionsMgr) {
        return readBoolParam(collectionsMgr, USER_HAS_SEEN_WALKTHROUGH_TOUR);
    }

    public static void setSeenWalkthroughTour(DbxCollectionsManager collectionsMgr, boolean hasSeen) {
        writeBoolParam(collectionsMgr, USER_HAS_SEEN_WALKTHROUGH_TOUR, hasSeen);
    }

    public static boolean hasSeenCharmTour(DbxCollectionsManager collectionsMgr) {
        return readBoolParam(collectionsMgr, USER_HAS_SEEN_CHARM_TOUR);
    }

    public static void setSeenCharmTour(DbxCollectionsManager collectionsMgr, boolean hasSeen) {
        writeBoolParam(collectionsMgr, USER_HAS_SEEN_CHARM_TOUR, hasSeen);
    }

    /**
     * True only when the stored long is exactly 1150200L. The unauthenticated default of 0 and the
     * -1 written for false both give false.
     */
    public static boolean hasSeenDebugDumpOnboarding(DbxCollectionsManager collectionsMgr) {
        return readLongParam(collectionsMgr, USER_HAS_SEEN_DEBUG_DUMP_ONBOARDING) == 1150200L;
    }

    /**
     * Writes 1150200L for true and -1 for false, the values hasSeenDebugDumpOnboarding compares
     * against.
     */
    public static void setSeenDebugDumpOnboarding(DbxCollectionsManager collectionsMgr, boolean hasSeen) {
        writeLongParam(collectionsMgr, USER_HAS_SEEN_DEBUG_DUMP_ONBOARDING,
                        hasSeen ? 1150200L : -1L);
    }
}
