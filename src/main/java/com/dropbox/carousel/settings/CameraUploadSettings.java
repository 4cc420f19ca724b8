/*
 * Static helpers behind the settings screen's camera upload and notification options. Keys and
 * option values are read from string resources, and choices are stored as strings in per-namespace
 * ParameterStores taken from a DbxCollectionsManager. The apply methods map a chosen value to an
 * analytics option, submit the event, then persist the value through writeParameter. Reads and
 * writes treat AuthException as not signed in and fall back to a default or skip the step, while
 * any other DbxException is rethrown wrapped in a RuntimeException.
 */
package com.dropbox.carousel.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import dalnoria.db1150200.analytics.BatteryUsageOption;
import dalnoria.db1150200.analytics.DataUsageOption;
import dalnoria.db1150200.analytics.SettingsBatteryUsageChangeEvent;
import dalnoria.db1150200.analytics.SettingsDataUsageChangeEvent;
import dalnoria.db1150200.analytics.SettingsUploadVideoOverCellChangeEvent;
import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.ParameterStore;

/**
 * All members are static and the class keeps no state of its own.
 */
public final class CameraUploadSettings {

  // Camera upload related settings
  public static String getNetworkUsageKey(Context context) {
    return context.getString(R.string.settings_cu_network_usage_key);
  }

  /**
   * The three network usage option values. applyDataUsage and applyAutomaticBackup compare
   * selections against these exact resource strings.
   */
  public static String getWifiOnlyValue(Context context) {
    return context.getString(R.string.settings_cu_network_usage_value_wifi_only);
  }

  public static String getCellOnlyPhotosValue(Context context) {
    return context.getString(R.string.settings_cu_network_usage_value_cell_only_photos);
  }

  public static String getCellAllValue(Context context) {
    return context.getString(R.string.settings_cu_network_usage_value_cell_all);
  }

  /**
   * The battery limit key and its three option values. applyBatteryUsage matches list selections
   * against these exact strings.
   */
  public static String getBatteryLimitKey(Context context) {
    return context.getString(R.string.settings_cu_battery_limit_key);
  }

  public static String getChargingOnlyValue(Context context) {
    return context.getString(R.string.settings_cu_battery_limit_value_only_when_charging);
  }

  public static String getLimit140MbValue(Context context) {
    return context.getString(R.string.settings_cu_battery_limit_value_140_MB);
  }

  public static String getNoLimitValue(Context context) {
    return context.getString(R.string.settings_cu_battery_limit_value_none);
  }

  public static String getNotificationSoundKey(Context context) {
    return context.getString(R.string.settings_notify_notification_sound_key);
  }

  public static String getVibrationEnabledKey(Context context) {
    return context.getString(R.string.settings_notify_vibration_enabled_key);
  }

  public static Uri getNotificationSound(Context context, ParameterStore pstore) {
    try {
      String realUri = pstore.getParameterStr(
          getNotificationSoundKey(context));
      // The "<<default>>" marker stands for the system default notification sound and is not
      // parsed as a URI. Any other stored string goes through Uri.parse.
      if ("<<default>>".equals(realUri)) {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      } else {
        return Uri.parse(realUri);
      }
    } catch (AuthException e) {
      // default to sys default if not authorized.
      return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    } catch (DbxException e) {
      throw new RuntimeException(e);
    }
  }


  /**
   * Produces the only two texts that isVibrationEnabled accepts, so vibration values written with
   * it read back without error.
   */
  public static String booleanToString(boolean val) {
    return val ? "true" : "false";
  }

  public static boolean isVibrationEnabled(Context context, ParameterStore pstore) {
    String valText = null;
    try {
      valText = pstore.getParameterStr(
          getVibrationEnabledKey(context));
    } catch (AuthException e) {
      return false;
    } catch (DbxException e) {
      throw new RuntimeException(e);
    }
    // Parsing is strict and case-sensitive, so a stored "TRUE" or "1" falls through to the
    // IllegalArgumentException below.
    if ("true".equals(valText)) {
      return true;
    } else if ("false".equals(valText)) {
      return false;
    } else {
      throw new IllegalArgumentException("Illegal vibration enabled value: " + valText);
    }
  }

  public static String getUnlinkDeviceKey(Context context) {
    return context.getString(R.string.settings_unlink_device_key);
  }

  public static String getUpgradeAccountKey(Context context) {
    return context.getString(R.string.settings_upgrade_account_key);
  }

  public static String getMassDeleteKey(Context context) {
    return context.getString(R.string.settings_mass_delete_key);
  }

  public static String getLegalAndPrivacyKey(Context context) {
    return context.getString(R.string.settings_legal_and_privacy_key);
  }

  /**
   * Each of the three dialogs has an OK button with no listener, so tapping it only dismisses the
   * dialog.
   */
  public static void showWaitingForConnectionDialog(Context context) {
    new AlertDialog.Builder(context)
    .setTitle(R.string.settings_waiting_for_connection)
    .setMessage(R.string.settings_waiting_for_connection_details)
    .setPositiveButton(R.string.ok, null)
    .show();
  }

  public static void showRoamingDialog(Context context) {
    new AlertDialog.Builder(context)
    .setTitle(R.string.settings_roaming)
    .setMessage(R.string.settings_roaming_details)
    .setPositiveButton(R.string.ok, null)
    .show();
  }

  public static void showRechargeBatteryDialog(Context context) {
    new AlertDialog.Builder(context)
    .setTitle(R.string.settings_recharge_battery_alert_header)
    .setMessage(R.string.settings_recharge_battery_alert_details)
    .setPositiveButton(R.string.ok, null)
    .show();
  }

  /**
   * Set the main auto-backup setting, e.g. "photos_only".
   */
  public static void applyCameraUploadValue(String cameraUploadSetting,
                                            CarouselBaseUserActivity context) {
    applyAutomaticBackup(cameraUploadSetting, context.getCollectionsManager(), context);
  }

  public static void applyAutomaticBackup(String autoBackupSetting, DbxCollectionsManager coll,
                                          Context context) {
    // The backup mode is written first. The network usage is then read back and checked against
    // the new mode.
    writeParameter("camera_upload",
              "automatic_backup",
              autoBackupSetting, coll);
    // An AuthException here skips only the downgrade check. The mode write above has already run
    // or been dropped inside writeParameter.
    try {
      ParameterStore pstore = coll.getParameterStoreManager().getParameterStore("camera_upload");
      String networkValue = pstore.getParameterStr(getNetworkUsageKey(context));
      // videos are no longer backed up, so cellular upload is limited to photos
      if (autoBackupSetting.equals("photos_only") &&
          networkValue.equals(getCellAllValue(context))) {
        writeParameter("camera_upload",
            getNetworkUsageKey(context), getCellOnlyPhotosValue(context), coll);
      }
    } catch (AuthException ignored) {
    } catch (DbxException e) {
      throw new RuntimeException(e);
    }
  }

  public static void applyBatteryUsage(String newSetting,
                                       CarouselBaseUserActivity context) {
    BatteryUsageOption option;
    // Selections are matched in the order no limit, 140 MB limit, then charging only. An unmatched
    // string sets a null option and calls Preconditions.unreachable.
    if (newSetting.equals(getNoLimitValue(context))) {
      option = BatteryUsageOption.BATTERY_USAGE_OPTION_NO_LIMIT;
    } else if (newSetting.equals(getLimit140MbValue(context))) {
      option = BatteryUsageOption.BATTERY_USAGE_OPTION_LIMITED;
    } else if (newSetting.equals(getChargingOnlyValue(context))) {
      option = BatteryUsageOption.BATTERY_USAGE_OPTION_CHARGING_ONLY;
    } else {
      option = null;
      Preconditions.unreachable();
    }
    // The event is submitted before the write, so it is logged even when writeParameter skips a
    // value that is already stored.
    new SettingsBatteryUsageChangeEvent()
        .setChosen(option).submit(context.getSyncContext());

    writeParameter("camera_upload",
              getBatteryLimitKey(context),
              newSetting, context.getCollectionsManager());
  }

  public static void applyDataUsage(String newSetting,
                                    CarouselBaseUserActivity context) {
    DataUsageOption option;
    boolean nowAllowUploadVideo = false;
    // Both cellular values report DATA_USAGE_OPTION_WIFI_AND_CELL, and only cell-all sets the
    // video-over-cell flag. For example, cell-photos-only logs WIFI_AND_CELL with video false, and
    // wifi-only logs WIFI_ONLY with video false.
    if (newSetting.equals(getCellAllValue(context))) {
      option = DataUsageOption.DATA_USAGE_OPTION_WIFI_AND_CELL;
      nowAllowUploadVideo = true;
    } else if (newSetting.equals(getCellOnlyPhotosValue(context))) {
      option = DataUsageOption.DATA_USAGE_OPTION_WIFI_AND_CELL;
    } else if (newSetting.equals(getWifiOnlyValue(context))) {
      option = DataUsageOption.DATA_USAGE_OPTION_WIFI_ONLY;
    } else {
      option = null;
      Preconditions.unreachable();
    }
    new SettingsDataUsageChangeEvent()
        .setChosen(option).submit(context.getSyncContext());
    // This event is sent on every data usage change, even when the flag is false both before and
    // after.
    new SettingsUploadVideoOverCellChangeEvent()
        .setEnabled(nowAllowUploadVideo)
        .submit(context.getSyncContext());
    writeParameter("camera_upload",
              getNetworkUsageKey(context),
              newSetting, context.getCollectionsManager());
  }

  /**
   * Read, compare, then write: the stored string is fetched first and set only when it differs, so
   * repeating a value causes no store write. When the user is unauthorized the write is dropped
   * silently.
   */
  public static void writeParameter(final String namespace,
                                    String paramName,
                                    String paramValue,
                                    DbxCollectionsManager coll) {
    try {
      ParameterStore pstore = coll.getParameterStoreManager().getParameterStore(namespace);
      final String currentSetting = pstore.getParameterStr(paramName);
      if (!(currentSetting.equals(paramValue))) {
        pstore.setParameterStr(paramName, paramValue);
      }
    } catch (AuthException ignored) {
    } catch (DbxException e) {
      throw new RuntimeException(e);
    }
  }

  // public key, assembled from three parts
  public static String getPublicKey() {
    // The pieces are joined in a fixed order: getKeyPrefix, then getKeySuffix, then the trailing
    // literal. Reordering them gives a different string.
    return getKeyPrefix() + getKeySuffix() + "08f91Wlr5pW3Fx3zLX/mZvsep25EmMA9LkosTBzjwIDAQAB";
  }

  private static String getKeySuffix() {
    return "AI4vLEQSaGZ7yCGBDLFrtM1OFCcfbbbgC9UcwWvkmDSWB9lo/hWegQ+QfNzpOZPtZP9qf5KeEEhLFelqA3JUdkSIN84DrLPErpQKouS8S51ipSAD/MAmnlsE55fE+J5beFlzrwG6ePy+Plelf82WUo4YBWrT277wDsHibwDExxAixjv";
  }

  private static String getKeyPrefix() {
    return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmrBSRjN88xgZ3/IR26GOm8pbTYqX7u8glPS49xLutAJinXiEoUunD4k3xZNGnhxTsoE5HG3XvdtkixpUP/sUUsfZQPfh+gwJFITJooBNfHfyT4f4uE3fQaG6EDheik";
  }


  /** Loads the thumbnail cache quota user setting. */
  public static String getThumbCacheQuotaSetting(DbxCollectionsManager collectionsManager) {
    try {
      // The reader and the writer below use the same fixed namespace and parameter name, so both
      // must change together.
      ParameterStore pstore = collectionsManager.getParameterStoreManager().getParameterStore("caro_managed_thumb_cache_ns");
      String ns = pstore.getParameterStr("caro_managed_thumb_cache_quota_user_setting_name");
      return ns;
    } catch (AuthException e) {
    } catch (DbxException e) {
      throw new RuntimeException(e);
    }
    // Reached only after an AuthException, so callers get null when the user is not authorized.
    return null;
  }

  /** Stores the thumbnail cache quota user setting. */
  public static void setThumbCacheQuotaSetting(DbxCollectionsManager collectionsManager, String size) {
    try {
      // Writes without comparing first, unlike writeParameter, and does nothing when unauthorized.
      ParameterStore pstore = collectionsManager.getParameterStoreManager().getParameterStore("caro_managed_thumb_cache_ns");
      pstore.setParameterStr("caro_managed_thumb_cache_quota_user_setting_name", size);
    } catch (AuthException e) {
    } catch (DbxException e) {
      throw new RuntimeException(e);
    }
  }
};
