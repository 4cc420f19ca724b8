/*
 * Declares an abstract store of named parameters read and written as 64-bit integers, strings or
 * booleans, with listeners that can be registered and unregistered, together with string constants
 * for the parameter names and namespaces in use. Only the string values are visible at run time;
 * renaming a constant leaves them unchanged, editing a value does not.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniGen;

@JniGen
public abstract class ParameterStore {
    /**
     * Equals Integer.MIN_VALUE, the smallest int; it widens without change to a long such as the
     * one getParameterI64 returns.
     */
    @JniGen static public final int CARO_CAMERA_CHARM_NO_POSITION_STORED = -2147483648;


    @JniGen static public final String CARO_CAMERA_CHARM_ENABLED = "caro_camera_charm_enabled";


    @JniGen static public final String CARO_FULL_HASH_COMPUTER_NS = "caro_full_hash_computer_ns";

    @JniGen static public final String CARO_FULL_HASH_COMPUTER_INITIAL_BACKFILL_START_TIME = "caro_full_hash_computer_initial_backfill_start_time";

    @JniGen static public final String CARO_FULL_HASH_COMPUTER_INITIAL_BACKFILL_DONE = "caro_full_hash_computer_initial_backfill_done";

    @JniGen static public final String CARO_ANDROID_BLACKLIST_HASH_RECOVERY_INITIAL_SCAN_DONE = "caro_android_blacklist_hash_recovery_initial_scan_done";


    /**
     * This namespace value lacks the _ns suffix most other namespaces carry, and the onboarding
     * keys below lack the caro_android_onboarding prefix except the folder exclusion key.
     */
    @JniGen static public final String CARO_ANDROID_ONBOARDING_NS = "caro_android_onboarding";
    @JniGen static public final String CARO_ANDROID_ONBOARDING_USER_HAS_BEEN_FAST_SWITCHED = "user_has_been_fast_switched";
    @JniGen static public final String CARO_ANDROID_ONBOARDING_USER_HAS_SEEN_CHARM_TOUR = "user_has_seen_charm_tour";
    @JniGen static public final String CARO_ANDROID_ONBOARDING_USER_HAS_SEEN_FAST_SWITCH_POPUP = "user_has_seen_fast_switch_popup";
    @JniGen static public final String CARO_ANDROID_ONBOARDING_USER_HAS_SEEN_FOLDER_EXCLUSION = "caro_android_onboarding_user_has_seen_folder_exclusion";
    @JniGen static public final String CARO_ANDROID_ONBOARDING_USER_HAS_SEEN_INTRO_TOUR = "user_has_seen_intro_tour";
    /**
     * The _V2 key is a separate string, so a value stored under the earlier intro tour key is not
     * read through it.
     */
    @JniGen static public final String CARO_ANDROID_ONBOARDING_USER_HAS_SEEN_INTRO_TOUR_V2 = "user_has_seen_intro_tour_v2";
    @JniGen static public final String CARO_ANDROID_ONBOARDING_USER_HAS_SEEN_WALKTHROUGH_TOUR = "user_has_seen_walkthrough_tour";
    @JniGen static public final String CARO_ANDROID_ONBOARDING_USER_HAS_SEEN_PHOTO_HIDE_OVERLAY = "user_has_seen_photo_hide_overlay";
    @JniGen static public final String CARO_ANDROID_ONBOARDING_USER_LAST_VERSION_SEEN_DEBUG_DUMP_ONBOARDING = "user_last_version_seen_debug_dump_onboarding";


    @JniGen static public final String CARO_SUNSET_CONFIG_JSON = "caro_sunset_config_json";


    @JniGen static public final String CARO_HARD_PIGEON_BAD_OPS_FILTER_COMPLETE = "caro_hard_pigeon_bad_ops_filter_complete";
    @JniGen static public final String CARO_ANDROID_ALL_BLACKLIST_RECOVERY_OPS_UPLOADED = "caro_android_all_blacklist_recovery_ops_uploaded";
    @JniGen static public final String CARO_ANDROID_BLACKLIST_HASH_RESET_NS = "caro_android_blacklist_hash_reset_ns";


    @JniGen static public final String CARO_DEPRECATION_NS = "caro_deprecation_ns";

    @JniGen static public final String CARO_SEEN_DEPRECATION_MODAL = "caro_seen_deprecation_modal";


    @JniGen static public final String CARO_MANAGED_THUMB_CACHE_NS = "caro_managed_thumb_cache_ns";
    @JniGen static public final String CARO_MANAGED_THUMB_CACHE_QUOTA_USER_SETTING_NAME = "caro_managed_thumb_cache_quota_user_setting_name";
    /**
     * This value and the next contain _quota_, which their constant names leave out; anything
     * compared against stored data must use the strings.
     */
    @JniGen static public final String CARO_MANAGED_THUMB_CACHE_EXTENSIVE_CACHING_SETTING = "caro_managed_thumb_cache_quota_extensive_caching_setting";
    @JniGen static public final String CARO_MANAGED_THUMB_CACHE_LESS_CACHING_SETTING = "caro_managed_thumb_cache_quota_less_caching_setting";


    @JniGen static public final String CARO_CAMERA_CHARM_X_POSITION = "caro_camera_charm_x_position";

    @JniGen static public final String CARO_CAMERA_CHARM_Y_POSITION = "caro_camera_charm_y_position";

    @JniGen static public final String CARO_CAMERA_CHARM_SCREEN_ROTATION = "caro_camera_charm_screen_rotation";

    @JniGen static public final String CARO_CAMERA_CHARM_NS = "caro_camera_charm_ns";


    @JniGen public final static String MIGRATION_NS = "migration";
    @JniGen public final static String MIGRATION_VERSION = "migration_version";


    /**
     * Unlike most names here these camera upload strings carry no caro_ prefix, and CARO_CU_NS is
     * camera_upload rather than an _ns form.
     */
    @JniGen static public final String CARO_CU_FOLDER_WHITELIST = "folder_whitelist";
    @JniGen static public final String CARO_CU_AUTOMATIC_BACKUP = "automatic_backup";
    @JniGen static public final String CARO_CU_AUTOMATIC_BACKUP_VALUE_NO_BACKUP = "no_backup";
    @JniGen static public final String CARO_CU_AUTOMATIC_BACKUP_VALUE_PHOTOS_ONLY = "photos_only";
    @JniGen static public final String CARO_CU_AUTOMATIC_BACKUP_VALUE_PHOTOS_AND_VIDEOS = "photos_and_videos";
    @JniGen static public final String CARO_CU_NS = "camera_upload";


    /**
     * Only the 64-bit integer getter and setter declare no DbxException; the string and boolean
     * accessors and both listener methods declare it.
     */
    public abstract long getParameterI64(String name);

    public abstract String getParameterStr(String name) throws DbxException;

    public abstract boolean getParameterBool(String name) throws DbxException;

    public abstract void setParameterI64(String name, long value);

    public abstract void setParameterStr(String name, String value) throws DbxException;

    public abstract void setParameterBool(String name, boolean value) throws DbxException;

    public abstract void registerListener(ParameterStoreListener listener) throws DbxException;

    public abstract void unregisterListener(ParameterStoreListener listener) throws DbxException;

    @JniGen public static final String FLASHBACK_NS = "flashback_ns";


    @JniGen public static final String FLASHBACK_NOTIFICATIONS_ENABLED_PREF = "flashback_notifications_enabled_pref";


    @JniGen public static final String CARO_MASS_DELETE_NS = "caro_mass_delete_ns";
    @JniGen public static final String CARO_MASS_DELETE_SPACE_SAVED_BYTES = "caro_mass_delete_space_saved_bytes";
    @JniGen public static final String CARO_MASS_DELETE_VIEWED_VIEW_IN_SETTINGS = "caro_mass_delete_viewed_view_in_settings";
    @JniGen public static final String CARO_MASS_DELETE_SPACE_AT_NOTIFICATION = "caro_mass_delete_space_at_notification";
    @JniGen public static final String CARO_MASS_DELETE_NOTIFICATION_SHOWN_UTC_MILLIS = "caro_mass_delete_notification_shown_utc_millis";

    /**
     * Declared after the abstract methods like the flashback and mass delete constants; position
     * in the class has no effect on any value.
     */
    @JniGen static public final String CARO_CU_CORE_APP_SETTING = "caro_cu_core_app_setting";
}
