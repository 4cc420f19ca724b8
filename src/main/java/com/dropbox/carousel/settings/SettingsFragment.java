/*
 * Drives the settings screen. When created, it resolves preference keys and session objects. It
 * builds and gates the preference tree once, then copies current values from the client's
 * parameter stores and the session into the widgets on every resume. Changes and clicks are
 * handled by separate listener classes, each built with this fragment, and these can reach its
 * package-private keys, handler and refresh runnable. Order matters: onPreCreate must run before
 * onResume, and setUpPreferences before refreshPreferences, because refreshing looks up the rows
 * that setup adds.
 */
package com.dropbox.carousel.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dalnoria.db1150200.analytics.LegalAndPrivacyTab;
import dalnoria.db1150200.analytics.SettingsLogoutCancelledEvent;
import app.util.DeviceFeatures;
import app.util.DisplayFormat;
import app.util.Preconditions;

import com.dropbox.android_util.lock.LockCodeHelper;
import com.dropbox.carousel.R;
import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.carousel.base.BaseUserPreferenceFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.settings.widget.CarouselCuStatePreference;
import com.dropbox.carousel.settings.widget.CarouselFolderExclusionPreference;
import com.dropbox.carousel.settings.widget.CarouselListPreference;
import com.dropbox.carousel.settings.widget.CarouselPreference;
import com.dropbox.carousel.settings.widget.CarouselSpaceUsedPreference;
import com.dropbox.carousel.webview.WebViewActivity;
import com.dropbox.sync.android.AccountInfoHelper;
import com.dropbox.sync.android.AllPrivatePhotosSnapshot;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.CameraUploadStateListener;
import com.dropbox.sync.android.ContactManagerV2;
import com.dropbox.sync.android.DbxAccountInfo;
import com.dropbox.sync.android.DbxCameraUploadState;
import com.dropbox.sync.android.DbxCarouselClient;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.ModelListener;
import com.dropbox.sync.android.ParameterStore;

import java.util.Arrays;
import java.util.List;

public class SettingsFragment extends BaseUserPreferenceFragment {
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    // Storage usage section
    private String spaceUsedKey;
    /**
     * Each key here is filled in onPreCreate, either from a string resource or from
     * CameraUploadSettings, and stays null until then.
     */
    private String appVersionKey;
    private String photosCategoryKey;
    private String accountCategoryKey;
    private String cuAutoBackupPhotosKey;
    /**
     * These keys are package-private, unlike their private neighbours, so other classes in this
     * package can read them.
     */
    String cuAutoBackupVideosKey;
    String cuUploadKey;
    String batteryLimitKey;

    private String cuStateKey;

    private String charmToggleKey;
    private String fastAppSwitchKey;
    String folderExclusionKey;
    private String featuredNotificationKey;
    String notificationSoundKey;
    String notificationVibrateKey;
    String cacheQuotaKey;
    private String clearCacheKey;
    private String unlinkKey;
    private String upgradeKey;

    private String folderUploadKey;
    private String massDeleteKey;
    private String helpKey;
    private String passcodeKey;

    /**
     * Created in onPreCreate; refreshPreferences asks it whether fast app switch is on in order to
     * tick that box.
     */
    FastAppSwitchToggle fastAppSwitchChecker;
    /**
     * Stays null if creating it hit an AuthException, so setUpPreferences checks it before use.
     */
    FolderExclusionOnboarding folderExclusionLoader;

    /**
     * Guards setUpPreferences so the XML is inflated and listeners attached only once, even though
     * onResume runs on every return to the screen; inflating again would add the preferences a
     * second time.
     */
    private boolean preferencesLoaded = false;

    UserSession authSession;
    private DbxCollectionsManager collectionsManager;
    private ContactManagerV2 contactManager;
    /**
     * A Handler built with no arguments posts to the looper of the thread that constructs the
     * fragment. refreshRunnable is created once with this fragment.
     */
    final Handler handler = new Handler();
    final Runnable refreshRunnable = new SettingsRefreshRunnable(this);
    /**
     * Kept as fields so the same instances registered in onResume are passed to the unregister
     * calls in onPause.
     */
    private final ModelListener photosListener = new ModelUpdateListener(this);
    private CameraUploadStateListener cameraUploadListener = new CameraUploadStateObserver(this);
    private final FolderExclusionListener syncCallback = new ExclusionRefreshCallback(this);

    @Override
    public void onPreCreate(final Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);

        // Keys must be resolved here, before onResume, because setUpPreferences and
        // refreshPreferences look up rows by these strings.
        spaceUsedKey = getString(R.string.settings_space_used_key);
        appVersionKey = getString(R.string.settings_app_version_key);
        accountCategoryKey = getString(R.string.settings_account_category_key);
        photosCategoryKey = getString(R.string.settings_photos_settings_category_key);

        cuAutoBackupPhotosKey = getString(R.string.settings_cu_automatic_backup_photos_key);
        cuAutoBackupVideosKey = getString(R.string.settings_cu_automatic_backup_videos_key);
        // refreshPreferences also uses the network and battery keys as parameter names in the
        // camera_upload store.
        cuUploadKey = CameraUploadSettings.getNetworkUsageKey(getActivity());
        batteryLimitKey = CameraUploadSettings.getBatteryLimitKey(getActivity());
        cuStateKey = getString(R.string.settings_cu_state_key);

        charmToggleKey = getString(R.string.settings_charm_toggle_key);
        fastAppSwitchKey = getString(R.string.settings_fast_app_switch_toggle_key);
        folderExclusionKey = getString(R.string.settings_folder_exclusion_key);
        featuredNotificationKey = getString(R.string.settings_featured_photos_notification_key);
        notificationSoundKey = CameraUploadSettings.getNotificationSoundKey(getActivity());
        notificationVibrateKey = CameraUploadSettings.getVibrationEnabledKey(getActivity());
        cacheQuotaKey = getString(R.string.settings_cache_quota_size_key);
        clearCacheKey = getString(R.string.settings_clear_cache_key);
        unlinkKey = CameraUploadSettings.getUnlinkDeviceKey(getActivity());
        upgradeKey = CameraUploadSettings.getUpgradeAccountKey(getActivity());

        folderUploadKey = getString(R.string.settings_folder_upload_key);
        massDeleteKey = CameraUploadSettings.getMassDeleteKey(getActivity());
        helpKey = CameraUploadSettings.getLegalAndPrivacyKey(getActivity());
        passcodeKey = getString(R.string.settings_passcode_enabled_key);

        fastAppSwitchChecker = new FastAppSwitchToggle(getActivity(), getActivity().getPackageManager());

        // Requires the host to be a CarouselBaseUserActivity, or the cast fails. The session,
        // collections manager and contact manager all come from it.
        CarouselBaseUserActivity activity = (CarouselBaseUserActivity)getActivity();
        authSession = activity.getAccount();
        collectionsManager = activity.getCollectionsManager();
        contactManager = authSession.getContactManager();

        // An AuthException is swallowed and leaves folderExclusionLoader null; any other
        // DbxException is rethrown unchecked.
        try {
            folderExclusionLoader = FolderExclusionOnboarding.create(getCollectionsManager(), tracker);
            folderExclusionLoader.addListener(syncCallback);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the caller adds the returned view to its container.
        return inflater.inflate(R.layout.settings, container, /* attachToRoot */ false);
    }

    private void setUpPreferences() {
        if (!preferencesLoaded) {
            addPreferencesFromResource(R.xml.preferences);
            // Gated rows are removed before listeners are attached, so findPreference returns null
            // for them afterwards. That is why the folder upload, charm, fast switch and passcode
            // lookups are null-checked.
            removeDisabledFeatures();

            findPreference(cuAutoBackupPhotosKey).setOnPreferenceChangeListener(new PhotosOnlyChangeListener(this));
            findPreference(cuAutoBackupVideosKey).setOnPreferenceChangeListener(new PhotosAndVideosChangeListener(this));
            // Battery limit and network usage share one listener class, and each instance is told
            // which key it handles.
            for (String key : Arrays.asList(new String[]{batteryLimitKey, cuUploadKey})) {
                findPreference(key).setOnPreferenceChangeListener(new CameraUploadSettingChangeListener(this, key));
            }
            if (findPreference(folderUploadKey) != null) {
                findPreference(folderUploadKey).setOnPreferenceClickListener(new FolderInclusionClickListener(this));
            }
            findPreference(massDeleteKey).setOnPreferenceClickListener(new MassDeleteClickListener(this));

            // The XML must declare this key as a CarouselListPreference, or the cast fails.
            CarouselListPreference cacheQuotaPref = (CarouselListPreference) findPreference(cacheQuotaKey);
            cacheQuotaPref.setOnPreferenceChangeListener(new CacheQuotaChangeListener(this));
            cacheQuotaPref.setSubtitles(getResources().getStringArray(R.array.settings_cache_quota_subtitles));

            Preference unlinkPref = findPreference(unlinkKey);
            // An unlinked session loses the unlink row entirely rather than showing it disabled.
            if (!authSession.getCallback().isLinked()) {
                ((PreferenceCategory) findPreference(accountCategoryKey)).removePreference(unlinkPref);
            } else {
                unlinkPref.setOnPreferenceClickListener(new UnlinkClickListener(this));
            }
            findPreference(clearCacheKey).setOnPreferenceClickListener(new ClearCacheClickListener(this));
            findPreference(upgradeKey).setOnPreferenceClickListener(new PaymentsClickListener(this));

            Preference charmPref = findPreference(charmToggleKey);
            if (charmPref != null) {
                charmPref.setOnPreferenceChangeListener(new SyncPreferenceChangeListener(this));
            }
            Preference fastSwitchPref = findPreference(fastAppSwitchKey);
            if (fastSwitchPref != null) {
                fastSwitchPref.setOnPreferenceChangeListener(new ToggleSwitchListener(this));
            }
            CarouselFolderExclusionPreference folderExclusionPref =
                    (CarouselFolderExclusionPreference) findPreference(folderExclusionKey);
            if (folderExclusionPref != null) {
                folderExclusionPref.setOnPreferenceClickListener(new FolderExclusionClickListener(this));
                // The new-content marker shows only when the loader exists and reports that
                // exclusion is needed, so a loader left null by an AuthException shows no marker.
                folderExclusionPref.setNewContentIndicator(folderExclusionLoader != null
                        && folderExclusionLoader.isFolderExclusionNeeded());
            }
            findPreference(featuredNotificationKey).setOnPreferenceChangeListener(new BooleanPreferenceChangeListener(this));
            findPreference(notificationSoundKey).setOnPreferenceChangeListener(new NotificationSoundChangeListener(this));
            findPreference(notificationVibrateKey).setOnPreferenceChangeListener(new NotificationVibrationChangeListener(this));
            findPreference(helpKey).setOnPreferenceClickListener(new LegalAndPrivacyClickListener(this));
            Preference passcodePref = findPreference(passcodeKey);
            if (passcodePref != null) {
                passcodePref.setOnPreferenceChangeListener(new PasscodeChangeListener(this));
            }

            preferencesLoaded = true;
        }
    }

    /**
     * Decides which gated rows to drop. Fast app switch needs both a true
     * user_has_been_fast_switched parameter and the variant "open". The passcode row needs
     * "show-lock-code". Folder upload needs the variant "on" and a non-null upload state. For
     * example, a true parameter with any variant other than "open" removes the fast-switch row.
     */
    private void removeDisabledFeatures() {
        // Check if the Charm feature is enabled.
        boolean charmEnabled = authSession.getCharmManager().isVariantEnabled();

        boolean fastAppSwitchEnabled = false;
        boolean commercialGate = false;
        boolean folderExclusionGate = false;
        try {
            fastAppSwitchEnabled = collectionsManager.getClient()
                    .getParameterStore("caro_android_onboarding")
                    .getParameterBool("user_has_been_fast_switched");
            // &= is not short-circuiting, so the variant lookup runs even when the parameter was
            // already false.
            fastAppSwitchEnabled &= authSession.getGandalf()
                    .getVariant("mobile-android-can-disable-fast-app-switch").equals("open");

            commercialGate = authSession.getGandalf()
                    .getVariant("mobile-carousel-android-lock-code-gate").equals("show-lock-code");

            boolean cuReady = authSession.getUploadState() != null;

            folderExclusionGate = authSession.getGandalf()
                    .getVariant("mobile-carousel-android-folder-inclusion").equals("on") && cuReady;

        } catch (AuthException e) {
            // On an AuthException all three gates end false. folderExclusionGate is the last
            // assignment in the try, so any throw leaves its initial false, and the rows are
            // removed below.
            fastAppSwitchEnabled = false;
            commercialGate = false;
        } catch (DbxException e) {
            // Throwing here leaves the method before any row is removed.
            throw new RuntimeException(e);
        }

        // If not enabled, remove the option.
        if (!charmEnabled) {
            removePreferenceFromCategory(R.string.settings_charm_toggle_key, R.string.settings_options_category_key);
        }

        // If not enabled, remove the option.
        if (!fastAppSwitchEnabled) {
            removePreferenceFromCategory(R.string.settings_fast_app_switch_toggle_key, R.string.settings_options_category_key);
        }

        // If not in the lock code gate, hide the lock code option
        if (!commercialGate) {
            removePreferenceFromCategory(R.string.settings_passcode_enabled_key,
                    R.string.settings_account_category_key);
        }

        // If not in the folder inclusion gate, hide the folder upload option
        if (!folderExclusionGate) {
            removePreferenceFromCategory(R.string.settings_folder_upload_key,
                    R.string.settings_photos_settings_category_key);
        }
    }

    /**
     * Maps the automatic_backup parameter to two flags and passes them to the status row, together
     * with the latest camera-upload state and private-photos snapshot. For example, "photos_only"
     * gives photos true and videos false. The call passes videos before photos. The method is
     * package-private and final, so other classes in this package can trigger it.
     */
    final void updateCuState() {
        try {
            AllPrivatePhotosSnapshot photosSnapshot = getCollectionsManager().getClient().getLatestAllPrivatePhotosSnapshot();
            DbxCameraUploadState cuState = getCollectionsManager().getClient().getCamupStateManager().getCameraUploadState();
            boolean backupPhotos;
            boolean backupVideos;
            String value = getCollectionsManager().getClient()
                    .getParameterStore("camera_upload")
                    .getParameterStr("automatic_backup");
            switch (value) {
                case "photos_only":
                    backupPhotos = true;
                    backupVideos = false;
                    break;
                case "photos_and_videos":
                    backupPhotos = true;
                    backupVideos = true;
                    break;
                case "no_backup":
                    backupPhotos = false;
                    backupVideos = false;
                    break;
                default:
                    // Any value outside the three known strings throws, and the catches below do
                    // not handle it.
                    throw new IllegalStateException("Unknown automatic backup value: ");
            }


            ((CarouselCuStatePreference) findPreference(cuStateKey))
                    .setUploadState(cuState, photosSnapshot, backupVideos, backupPhotos);
        } catch (AuthException e) {
            // Not logged in, ignore
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Takes resource IDs, not key strings, and resolves both through getString. The category key
     * must name a PreferenceCategory that holds the preference.
     */
    private void removePreferenceFromCategory(int preferenceKey, int categoryKey) {
        Preference preference = findPreference(getString(preferenceKey));
        PreferenceCategory category = (PreferenceCategory) findPreference(getString(categoryKey));
        category.removePreference(preference);
    }

    /**
     * An empty URI means silent and shows the silent label. Otherwise the summary is the
     * ringtone's title, or empty when RingtoneManager returns no ringtone.
     */
    void updateRingtoneSummary(Context context, Preference sound, String uri) {
        String summary;
        if ("".equals(uri)) {
            summary = getString(R.string.settings_notification_sound_silent);
        } else {
            Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(uri));
            summary = (ringtone == null) ? "" : ringtone.getTitle(context);
        }
        sound.setSummary(summary);
    }

    /**
     * Copies current values into each widget in a fixed order. An AuthException while fetching the
     * mass-delete figure, the camera_upload store or the notifications store returns at once, so
     * every later section keeps its previous values. An AuthException on a single parameter skips
     * only that row.
     */
    private void refreshPreferences() {
        CarouselBaseUserActivity activity = (CarouselBaseUserActivity)getActivity();

        // Update the storage usage section
        DbxAccountInfo info = authSession.getCallback().getAccountInfo();
        ((CarouselSpaceUsedPreference)findPreference(spaceUsedKey)).setUsage(
                AccountInfoHelper.getQuotaNormal(info), AccountInfoHelper.getQuotaShared(info));

        CarouselListPreference cacheQuotaPref = (CarouselListPreference)findPreference(cacheQuotaKey);
        DbxCollectionsManager cm = getCollectionsManager();
        // A null manager or a null stored quota leaves the cache list as it was.
        if (cm != null) {
            String quotaSetting = CameraUploadSettings.getThumbCacheQuotaSetting(cm);
            if (quotaSetting != null) {
                cacheQuotaPref.setValue(quotaSetting);
                updateListSummary(cacheQuotaKey, quotaSetting);
            }
        }

        // Update the mass delete stats
        CarouselPreference massDeletePref = (CarouselPreference) findPreference(massDeleteKey);
        try {
            long massDeleteSpaceSavedBytes = activity.getCollectionsManager().getClient().getCumulativeMassDeleteSpaceSavedBytes();
            // Zero bytes is shown through the num_megabytes string with 0 rather than through
            // DisplayFormat.formatSize; any other count goes through formatSize.
            String massDeleteSummary = getString(
                R.string.mass_delete_subtitle,
                massDeleteSpaceSavedBytes == 0 ?
                getString(R.string.num_megabytes, 0) :
                DisplayFormat.formatSize(getResources(), massDeleteSpaceSavedBytes, true));
            massDeletePref.setSummary(massDeleteSummary);
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        // Update the camera upload settings
        ParameterStore autoStore;
        try {
            autoStore = activity.getCollectionsManager().getClient().getParameterStore("camera_upload");
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        SwitchPreference autoBackupPhotosPref = (SwitchPreference) findPreference(cuAutoBackupPhotosKey);
        SwitchPreference autoBackupVideosPref = (SwitchPreference) findPreference(cuAutoBackupVideosKey);

        try {
            String value = autoStore.getParameterStr("automatic_backup");
            // Uses the same three-way mapping as updateCuState, here to set the two switches; an
            // unknown value throws IllegalStateException.
            switch (value) {
                case "photos_only":
                    autoBackupPhotosPref.setChecked(true);
                    autoBackupVideosPref.setChecked(false);
                    break;
                case "photos_and_videos":
                    autoBackupPhotosPref.setChecked(true);
                    autoBackupVideosPref.setChecked(true);
                    break;
                case "no_backup":
                    autoBackupPhotosPref.setChecked(false);
                    autoBackupVideosPref.setChecked(false);
                    break;
                default:
                    throw new IllegalStateException("Unknown automatic backup pref: " + value);
            }
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        String networkPref = cuUploadKey;
        ListPreference cuUploadPref = (ListPreference)findPreference(networkPref);
        if (cuUploadPref != null) {
            // Devices without cellular support lose the network row. On later refreshes
            // findPreference returns null for it, so this branch is skipped.
            if (!DeviceFeatures.hasCellularSupport()) {
                PreferenceCategory category = (PreferenceCategory)findPreference(photosCategoryKey);
                category.removePreference(cuUploadPref);
            } else {
                try {
                    // The preference key doubles as the parameter name in the camera_upload store,
                    // and the summary is then set to the matching entry label.
                    String value = autoStore.getParameterStr(networkPref);
                    cuUploadPref.setValue(value);
                    updateListSummary(networkPref, value);
                } catch (AuthException e) {
                } catch (DbxException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        // Unlike the network row, this one is not null-checked, so the battery row must exist in
        // the XML.
        ListPreference batteryLimitPref = (ListPreference) findPreference(batteryLimitKey);
        try {
            String value = autoStore.getParameterStr(batteryLimitKey);
            batteryLimitPref.setValue(value);
            updateListSummary(batteryLimitKey, value);
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        // Update the CU status
        updateCuState();

        // Update options checkboxes
        CheckBoxPreference charmPreference = (CheckBoxPreference) findPreference(charmToggleKey);
        if (charmPreference != null) {
            charmPreference.setChecked(authSession.getCharmManager().isFeatureEnabled());
        }

        CheckBoxPreference fastSwitchToggle = (CheckBoxPreference) findPreference(fastAppSwitchKey);
        if (fastSwitchToggle != null) {
            fastSwitchToggle.setChecked(fastAppSwitchChecker.isFastAppSwitchEnabled());
        }

        CheckBoxPreference featuredPhotosPreference = (CheckBoxPreference) findPreference(featuredNotificationKey);
        featuredPhotosPreference.setChecked(authSession.getFeaturedPhotos().getNotificationsEnabled());

        // Update the notification settings
        ParameterStore notificationsStore;
        try {
            notificationsStore = activity.getCollectionsManager().getClient().getParameterStore(
                    "notifications");
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        RingtonePreference ringPref = (RingtonePreference) findPreference(notificationSoundKey);
        // The returned Uri is dereferenced without a check, so it must not be null. Its string
        // form feeds both the summary and the stored value below.
        Uri notificationSound = CameraUploadSettings.getNotificationSound(activity, notificationsStore);
        // The same string is then committed, synchronously, to the default shared preferences
        // under notificationSoundKey, so that stored value matches the summary.
        updateRingtoneSummary(activity, ringPref, notificationSound.toString());

        // Store the current sound URI in the shared preferences as well.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString(notificationSoundKey, notificationSound.toString())
            .commit();

        CheckBoxPreference vibrationPref = (CheckBoxPreference) findPreference(notificationVibrateKey);
        vibrationPref.setChecked(CameraUploadSettings.isVibrationEnabled(activity, notificationsStore));

        // Update the security settings
        CheckBoxPreference passcodePreference = (CheckBoxPreference) findPreference(passcodeKey);
        if (passcodePreference != null) {
            // Lock-code state comes from the account manager of AuthHelper.getSession(), not from
            // authSession.
            LockCodeHelper lockhelper = new LockCodeHelper(AuthHelper.getSession().getAccountManager());
            if (lockhelper.isLockCodeEnabled()) {
                passcodePreference.setChecked(true);
            } else {
                passcodePreference.setChecked(false);
            }
        }

        // Finally, update the app version section
        String versionName;
        try {
            // Reads the versionName of the package named com.dropbox.carousel; if that package is
            // not found, a RuntimeException is thrown.
            versionName = activity.getPackageManager().getPackageInfo("com.dropbox.carousel", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Couldn't get package versionCode!", e);
        }
        findPreference(appVersionKey).setSummary(
                String.format(activity.getString(R.string.settings_app_version), versionName));
    }

    /**
     * Finds value among the list's entry values by linear scan and sets the summary to the entry
     * at the same index. For example, entry values {"a", "b"} with entries {"Low", "High"} and
     * value "b" give the summary "High". With no match the summary is unchanged, and with
     * duplicate values the first one wins.
     */
    void updateListSummary(String preferenceKey, String value) {
        ListPreference listPreference = (ListPreference) findPreference(preferenceKey);
        CharSequence[] entries = listPreference.getEntries();
        CharSequence[] values = listPreference.getEntryValues();
        for (int i = 0; i < values.length; i++) {
             if (values[i].equals(value)) {
                 listPreference.setSummary(entries[i]);
                 break;
             }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // setUpPreferences must come first because refreshPreferences looks up the rows it adds.
        // On later resumes setup does nothing and only the refresh runs again.
        setUpPreferences();
        refreshPreferences();
        try {
            // An AuthException from any call here returns before the listeners are registered.
            contactManager.updateMe();
            final DbxCarouselClient client = getCollectionsManager().getClient();
            client.registerAllPrivatePhotosListener(photosListener);
            client.getCamupStateManager().registerStateListener(cameraUploadListener);
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            final DbxCarouselClient client = getCollectionsManager().getClient();
            // Unregisters the same field instances that onResume registered.
            client.unregisterAllPrivatePhotosListener(photosListener);
            client.getCamupStateManager().unregisterStateListener(cameraUploadListener);
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Shows a list dialog built from arrayId, with clicks handled by a
     * RunnableListDialogClickListener holding onClicks. The string array is read only to check
     * that its length equals onClicks.size(); for example, three strings need exactly three
     * runnables. Nothing is shown when the fragment is detached.
     */
    void showOptionsDialog(int stringTitleId, int arrayId, List<Runnable> onClicks) {
        String[] options = getResources().getStringArray(arrayId);

        // The number of onClick callbacks provided and the number of listed options should be the same
        Preconditions.checkTrue(options.length == onClicks.size(),
                "Expected the options array and number of onClicks to match. "
                + "Got " + options.length + " items and " + onClicks.size() + " onClicks.");

        Activity activity = getActivity();
        if (activity != null) {
            new AlertDialog.Builder(activity)
                .setTitle(stringTitleId)
                .setItems(arrayId, new RunnableListDialogClickListener(this, onClicks))
                .show();
        }
    }

    /**
     * titleId and urlId are resource IDs handed to WebViewActivity; nothing starts when the
     * fragment is detached.
     */
    final void openWebView(int titleId, int urlId) {
        Activity activity = getActivity();
        if (activity != null) {
            startActivity(WebViewActivity.createIntentWithResId(activity, titleId, urlId));
        }
    }

    /**
     * Wraps the link and the tab to track in a LegalLinkRunnable, which can serve as one entry of
     * the onClicks list passed to showOptionsDialog.
     */
    Runnable createOptionRunnable(final int titleId, final int urlId,
            final LegalAndPrivacyTab tabToTrack) {
        return new LegalLinkRunnable(this, tabToTrack, titleId, urlId);
    }

    /**
     * Confirmation dialog for unlinking the device. OK runs UnlinkConfirmClickListener; Cancel only
     * records that it was tapped.
     */
    public static class UnlinkConfirmDialog extends DialogFragment {
        /**
         * Set only by the Cancel button and read in onDismiss to decide whether to log the
         * cancellation.
         */
        private boolean negativeClicked = false;
        public static UnlinkConfirmDialog newInstance() {
            return new UnlinkConfirmDialog();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setMessage(R.string.settings_unlink_device_confirm)
                    .setPositiveButton(R.string.ok, new UnlinkConfirmClickListener(this))
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            negativeClicked = true;
                        }
                    })
                    .setCancelable(false);

            return builder.create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);

            // The event needs the activity's sync context, so nothing is sent once the fragment is
            // detached.
            if (getActivity() != null) {
                new SettingsLogoutCancelledEvent()
                        .submit(((CarouselBaseUserActivity) getActivity()).getSyncContext());
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

            // Dismissal after OK leaves the flag false and sends nothing; dismissal after Cancel
            // sends the logout-cancelled event.
            if (negativeClicked && getActivity() != null) {
                new SettingsLogoutCancelledEvent()
                        .submit(((CarouselBaseUserActivity) getActivity()).getSyncContext());
            }
        }
    }
}
