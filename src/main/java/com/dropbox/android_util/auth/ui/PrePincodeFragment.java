/*
 * Screen shown before the pincode step. It shows the activity's explanation text and the icons of
 * this app and of the "com.dropbox.android" package, leaving out either one that can't be loaded.
 * It also wires an allow-access button that launches the pincode Intent given to newInstance. The
 * activity field is set in onAttach and cleared in onDetach, and onCreateView and createAppIcon
 * use it.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalnoria.db1150200.R;
import app.util.ViewUtils;

public class PrePincodeFragment extends Fragment {
  SharedAuthBaseActivity activity;

  /**
   * Stores the Intent under "pincode_intent", the same key that AllowAccessClickListener reads
   * back.
   */
  public static PrePincodeFragment newInstance(Intent pincodeIntent) {
    PrePincodeFragment fragment = new PrePincodeFragment();
    Bundle arguments = new Bundle();
    arguments.putParcelable("pincode_intent", pincodeIntent);
    fragment.setArguments(arguments);

    return fragment;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Any host other than SharedAuthBaseActivity fails with IllegalStateException.
    if (!(activity instanceof SharedAuthBaseActivity)) {
      throw new IllegalStateException("Activity " + activity + " must be a " + SharedAuthBaseActivity.class);
    }

    this.activity = (SharedAuthBaseActivity)activity;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    activity = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           final ViewGroup container,
                           Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_pre_pincode, null);

    TextView appExplanation = (TextView)root.findViewById(R.id.app_explanation);
    // Relies on the activity being set in onAttach, which runs before onCreateView.
    appExplanation.setText(activity.getAppExplanation());

    LinearLayout icons = (LinearLayout)root.findViewById(R.id.app_icons);
    String appPackageName = activity.getPackageName();
    // createAppIcon returns null for a package that is not installed or has no icon, and the view
    // is then not added.
    View appIcon = createAppIcon(appPackageName);
    if (appIcon != null) {
      icons.addView(appIcon);
    }

    String dbPackageName = "com.dropbox.android";
    View dbIcon = createAppIcon(dbPackageName);
    if (dbIcon != null) {
      icons.addView(dbIcon);
    }

    View allowAccessButton = root.findViewById(R.id.allow_access_button);
    allowAccessButton.setOnClickListener(new AllowAccessClickListener(this));

    return root;
  }

  /**
   * Loads the application info and resources of another package. It returns null on
   * NameNotFoundException or when applicationInfo.icon is 0. Otherwise it builds a padded
   * ImageView from that package's icon.
   */
  private View createAppIcon(String packageName) {
    ImageView icon = null;
    final PackageManager pm = activity.getPackageManager();
    ApplicationInfo applicationInfo;
    Resources resources;
    try {
      applicationInfo = pm.getApplicationInfo(packageName, 0);
      resources = getActivity().getPackageManager().getResourcesForApplication(applicationInfo);
    } catch (PackageManager.NameNotFoundException e) {
      return icon;
    }

    if (applicationInfo.icon != 0) {
      icon = new ImageView(activity);
      // Picks the icon drawable from the other package's resources for this device's density
      // bucket, derived from densityDpi.
      Drawable drawable = ViewUtils.getDrawableForDensity(
          resources,
          ViewUtils.getDensityBucket(this.getResources().getDisplayMetrics().densityDpi),
          applicationInfo.icon
      );
      icon.setImageDrawable(drawable);
      icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

      // The dimension is truncated to whole pixels and applied as left and right padding only.
      int padding = (int)this.getResources().getDimension(R.dimen.auth_unlink_icon_padding);
      icon.setPadding(padding, 0, padding, 0);
    }

    return icon;
  }

}
