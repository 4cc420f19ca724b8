/*
 * Builds a message naming the installed apps returned by AccountUtils.getAuthenticatorPackages. It
 * resolves each package to its label, skips packages that PackageManager can't find, and picks a
 * string resource by how many labels resolved.
 */
package com.dropbox.android_util.auth.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dalnoria.db1150200.R;
import com.dropbox.android_util.auth.AccountUtils;
import com.dropbox.android_util.auth.PackageManagerWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple UI element telling the user which of the authenticated apps to reinstall.
 */
public class ReinstallAppsFragment extends Fragment {
  public static ReinstallAppsFragment newInstance() {
    return new ReinstallAppsFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           final ViewGroup container,
                           Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_reinstall_apps, null);

    TextView explanation = (TextView)root.findViewById(R.id.reinstall_explanation);
    PackageManager pm = getActivity().getPackageManager();
    List<String> authedAppPackageNames = AccountUtils.getAuthenticatorPackages(new PackageManagerWrapper(pm));
    List<String> authedAppNames = new ArrayList<String>();
    for (String packageName : authedAppPackageNames) {
      ApplicationInfo applicationInfo;
      // A package that can't be found is skipped, so the count below only covers apps whose labels
      // were read.
      try {
        applicationInfo = pm.getApplicationInfo(packageName, 0);
      } catch (PackageManager.NameNotFoundException e) {
        continue;
      }
      authedAppNames.add(pm.getApplicationLabel(applicationInfo).toString());
    }

    int textResId;
    // Exactly 2 labels choose the two-apps string and exactly 3 the three-apps string. Any other
    // count, including 0, 1 or 4 or more, falls back to the all-apps string.
    switch (authedAppNames.size()) {
      case 2:
        textResId = R.string.reinstall_two_apps;
        break;
      case 3:
        textResId = R.string.reinstall_three_apps;
        break;
      default:
        textResId = R.string.reinstall_all_apps;
        break;
    }

    // The labels are passed in order as format arguments. For example, with labels A and B the
    // two-apps string receives A as its first argument and B as its second.
    explanation.setText(getString(textResId, authedAppNames.toArray()));

    return root;
  }

}
