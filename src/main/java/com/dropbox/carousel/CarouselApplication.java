/*
 * At startup, initialize returns early in the ':crashes' process. Otherwise it installs OkHttp as
 * the URL handler, initializes crash data, and picks one of two crash reporters by device id. It
 * then sets up the session, Gandalf fetching, the keep-alive service, preferences, GCM, the
 * storage permission flag and Adjust, timing the whole run for an analytics event.
 * onUserSessionStarted reads the storage flag to request one camera-upload rescan when storage was
 * not ready at startup.
 */
package com.dropbox.carousel;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import dalnoria.db1150200.analytics.AppObjectStartupFinishedEvent;
import dalnoria.db1150200.analytics.CrashDashSelectedEvent;
import dalnoria.db1150200.analytics.GandalfHolder;
import dalnoria.db1150200.common.AppKeys;
import dalnoria.db1150200.crashreport.CrashReporter;
import dalnoria.db1150200.crashreport.CrashReporterHandle;
import dalnoria.db1150200.crashreport.DebugLog;
import dalnoria.db1150200.crashreport.ExceptionReporter;
import dalnoria.db1150200.crashreport.VersionProvider;
import dalnoria.db1150200.cameraroll.StoragePermissions;
import dalnoria.db1150200.prefs.PrefsDatabaseHelper;
import dalnoria.db1150200.prefs.PrefsManager;
import dalnoria.db1150200.prefs.PrefsSettings;
import dalnoria.db1150200.process.ProcessNameReader;
import app.util.CompatUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.dropbox.android_util.application.BaseApplication;
import com.dropbox.breakpad_installer.BreakpadInstaller;
import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.carousel.gcm.GcmRegistrar;
import com.dropbox.crashes.Crashes;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.CameraUploadScheduler;
import com.dropbox.sync.android.CoreLogger;
import com.dropbox.sync.android.CrashData;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.DbxAccountClient;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.ElapsedTimer;
import com.dropbox.sync.android.NativeLoader;
import com.dropbox.sync.android.cameraupload.CarouselKeepAliveService;

import java.net.URL;

public class CarouselApplication extends BaseApplication {

  private static final String TAG = CarouselApplication.class.getName();

  static {
    // Loads the native libraries when the class loads.
    NativeLoader.init();
    System.loadLibrary("DropboxSyncCaro");
    System.loadLibrary("DbxFileObserverSyncSdk");
  }

  @Override
  protected void initialize() {
    ProcessNameReader pnr = new ProcessNameReader(this);
    String processName = pnr.getProcessName();
    /* The crash handling process skips the app initialization. */
    if (processName.endsWith(":crashes")) {
      return;
    }
    ElapsedTimer timer = ElapsedTimer.create();

    CompatUtils.beginTraceSection("CarouselApplication onCreate");
    try {
      Context context = getApplicationContext();
      {
        com.squareup.okhttp.OkHttpClient client = new com.squareup.okhttp.OkHttpClient();
        // The URL stream handler factory can be set only once per JVM, and a second call throws an
        // Error.
        URL.setURLStreamHandlerFactory(new com.squareup.okhttp.OkUrlFactory(client));
      }

      CrashData.init(ContextCompat.getNoBackupFilesDir(context).getPath(), "1.15.2");

      String deviceId = Settings.Secure.getString(context.getContentResolver(),
                                              Settings.Secure.ANDROID_ID);
      // Odd hash codes, including negative ones such as -3 (remainder -1), choose the new
      // CrashDash library. Even hash codes keep the old uploader.
      boolean useNewCrashDash = deviceId.hashCode() % 2 != 0;
      if (useNewCrashDash) {
        DebugLog.trace(TAG, "using new CrashDash library");
        Crashes.linkCrashData(CrashData.getAppendBufferCCall());
        Crashes.install(context, deviceId, "Carousel", "1.15.2", "changeset", false);
        ExceptionReporter.setInstance(new CrashReportingLogger());
      } else {
        DebugLog.trace(TAG, "using old crash uploader");
        // On the old path isUiThread is true, so BreakpadInstaller loads its own native library
        // before its native setup call.
        BreakpadInstaller.install(context, "Carousel", "1.15.2",
                                "caro-bkpad", AppKeys.CRASH_CONSUMER_KEY.toString(),
                                AppKeys.CRASH_CONSUMER_SECRET.toString(), true);
        CrashReporterHandle crashReporterHandle =
            CrashReporter.install(this, getAppId(), createComponent());
        crashReporterHandle.crashReporter.uploadInBackground();
        CoreLogger.setListener(crashReporterHandle.syncListener);
        ExceptionReporter.setInstance(crashReporterHandle.exceptionReporter);
      }
      AuthHelper.initSession(context);
      // Records which crash uploader this device was assigned.
      new CrashDashSelectedEvent()
      .setDeviceId(deviceId)
      .setNewUploader(useNewCrashDash)
      .submit(AuthHelper.getCurrentUserAccount());

      setLocalizationCallbacks();

      GandalfHolder.init(context, AuthHelper.getSession().getLinkedAccountManager());
      GandalfHolder.startGandalfFetcher();
      // if an active session is available start fetching gandalf values
      UserSession sessionIfActive = (UserSession) AuthHelper.getSession().getLinkedUserState().second;
      // The Gandalf fetch for the linked session starts only when that session is active.
      if (sessionIfActive != null) {
        sessionIfActive.startGandalfFetch();
      }

      CarouselKeepAliveService.start(this);

      PrefsDatabaseHelper databaseHelper = new PrefsDatabaseHelper(this);
      PrefsManager.init(this, databaseHelper);
      PrefsSettings.init(databaseHelper);

      GcmRegistrar.init(context);

      // Storage permission is checked after the session has been initialized. The flag it sets
      // decides whether onUserSessionStarted triggers a rescan.
      checkStoragePermission();
      initAdjust();
    } finally {
      CompatUtils.endTraceSection();
    }
    final DbxAccount account = AuthHelper.getCurrentUserAccount();
    // Submitted after the trace section ends. The timer covers the span from just after the
    // process check until here.
    new AppObjectStartupFinishedEvent()
    .setTimeInAppObjStartupMs(timer.elapsedMillis())
    .submit(account);
  }

  private void setLocalizationCallbacks() {
    // An AuthException leaves the localization callbacks unset. Any other DbxException is rethrown
    // unchecked and aborts startup.
    try {
      DbxAccountClient.setLocalizationCallbackHandler(AuthHelper.getSession().getLinkedAccountManager(),
                        new CarouselLocalizationCallbacks(getApplicationContext().getResources()));
    } catch (AuthException ex) {
      // ignored
    } catch (DbxException ex) {
      throw new RuntimeException(ex);
    }
  }

  private void checkStoragePermission() {
    storageReady = StoragePermissions.hasStoragePermission(this);
  }

  private void initAdjust() {
    Adjust.onCreate(new AdjustConfig(this, AppKeys.ADJUST_APP_TOKEN.toString(), "production"));
    registerActivityLifecycleCallbacks(lifecycleCallbacks);
  }

  @Override
  protected String getAppId() {
    // Passed to CrashReporter.install on the old uploader path.
    return "carandroid";
  }

  @Override
  protected VersionProvider createComponent() {
    return new AccountIdProvider(this);
  }

  /**
   * Set from the storage permission check at startup; while false, the next session start
   * triggers a camera upload rescan.
   */
  private boolean storageReady = false;

  /**
   * Work happens only on a session start while storageReady is false. Setting the flag to true
   * makes later calls skip it. With no camera upload scheduler, the upload state is reset instead
   * of rescanned.
   */
  public void onUserSessionStarted(final UserSession session) {
    boolean needsRescan = !storageReady;
    storageReady = true;

    if (needsRescan) {
      CameraUploadScheduler scheduler = session.getCollectionsManager().getCameraUploadScheduler();
      if (scheduler != null) {
        scheduler.rescan();
      } else {
        session.getUploadState().reset();
      }
    }
  }

  private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new CarouselLifecycleCallbacks(this);
}
