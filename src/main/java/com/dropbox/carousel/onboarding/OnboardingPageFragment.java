/*
 * Shows one onboarding page built from the OnboardingPage passed to newInstance, and records the
 * user's camera-upload choice when the page is finished. newInstance stores the page in the
 * fragment arguments, and createView reads it back to fill the title, subtitle and image.
 * createView then lets the page bind its own views and wires the continue button to
 * PageContinueClickListener. applyBackupSetting marks the intro tour as seen, applies the backup
 * value, submits a completion analytics event and then runs the continue callback, which the
 * continue listener also invokes.
 */
package com.dropbox.carousel.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dalnoria.db1150200.analytics.OnboardingTourCompleteEvent;
import dalnoria.db1150200.analytics.TourType;
import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.settings.CameraUploadSettings;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;

public class OnboardingPageFragment extends BaseUserFragment {

    /**
     * Run on each onResume when set; a null value means nothing extra happens on resume.
     */
    Runnable onResumeCallback;
    /**
     * Run after the user leaves this page, from both applyBackupSetting and
     * PageContinueClickListener; null means no action.
     */
    Runnable onContinueCallback;

    public static OnboardingPageFragment newInstance(OnboardingPage page) {
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_PAGE_TYPE", page);
        OnboardingPageFragment frag = new OnboardingPageFragment();
        frag.setArguments(args);

        return frag;
    }

    public void setOnContinueCallback(Runnable cb) {
        this.onContinueCallback = cb;
    }

    /**
     * Reads the camera-upload setting string from the parameter store. An unauthenticated user
     * gets "no_backup", and any other DbxException is rethrown unchecked.
     */
    final String getBackupSetting() {
        try {
            return getCollectionsManager().getParameterStoreManager()
                    .getParameterStore("camera_upload")
                    .getParameterStr("caro_cu_core_app_setting");
        } catch (AuthException e) {
            return "no_backup";
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public View createView(
            LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tour_page, parent, false);
        // Uses the same key that newInstance writes, so this fragment relies on being created
        // through newInstance.
        OnboardingPage page = (OnboardingPage) this.getArguments().
                getSerializable("EXTRA_PAGE_TYPE");

        TextView title = (TextView) root.findViewById(R.id.tour_title);
        title.setText(page.getTitle());
        TextView subtitle = (TextView) root.findViewById(R.id.tour_subtitle);
        subtitle.setText(page.getSubtitle());

        ImageView image = (ImageView) root.findViewById(R.id.tour_image);
        image.setImageResource(page.getImageResId());

        page.bindPage(root, this);

        View next = root.findViewById(R.id.tour_continue);
        next.setVisibility(View.VISIBLE);
        next.setOnClickListener(new PageContinueClickListener(this));

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null != onResumeCallback) {
            onResumeCallback.run();
        }
    }

    void applyBackupSetting(String backupSetting, boolean fromCoreApp) {
        OnboardingPrefs.setSeenIntroTourV2(Preconditions.checkNotNull(getCollectionsManager()), true);

        CameraUploadSettings.applyCameraUploadValue(
                backupSetting, Preconditions.checkNotNull(getHostActivity()));

        OnboardingTourCompleteEvent event = new OnboardingTourCompleteEvent()
            .withCamupTakenFromCoreApp(fromCoreApp)
            .withType(TourType.TOUR_TYPE_SCROLLING);

        // Maps the three known values to the analytics flags; for example, "photos_only" gives
        // enabled true and videos false. Any other string throws, but only after the tour has been
        // marked seen and the setting has been applied.
        switch (backupSetting) {
        case "no_backup":
            event.withCamupEnabled(false);
            event.withCamupVideosEnabled(false);
            break;
        case "photos_only":
            event.withCamupEnabled(true);
            event.withCamupVideosEnabled(false);
            break;
        case "photos_and_videos":
            event.withCamupEnabled(true);
            event.withCamupVideosEnabled(true);
            break;
        default:
            throw new IllegalStateException("Unknown camupValue: " + backupSetting);
        }
        // The continue callback runs only after the event has been submitted.
        event.submit(getSyncContext());
        if (null != onContinueCallback) {
            onContinueCallback.run();
        }

    }
}
