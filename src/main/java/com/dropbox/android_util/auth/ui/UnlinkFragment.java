/*
 * Builds a confirmation screen for unlinking one or two accounts from the installed packages that
 * AccountUtils reports as matching this one. It lays out each package's icon in one table row with
 * spacers between them, collects the package labels, and picks the title and body strings by how
 * many packages there are and whether a second email was given. The host activity must implement
 * UnlinkListener; the unlink and learn-more buttons forward to it through their listeners, and
 * onDetach clears it.
 */
package com.dropbox.android_util.auth.ui;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import dalnoria.db1150200.R;
import app.layout.LayoutIds;
import app.layout.StringIds;
import app.layout.ViewIds;
import app.util.Preconditions;
import app.util.ViewUtils;

import com.dropbox.android_util.auth.AccountUtils;
import com.dropbox.android_util.auth.PackageManagerDeadException;
import com.dropbox.android_util.auth.PackageManagerWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment confirming the unlinking of accounts.
 */
public class UnlinkFragment extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach; onCreateView also casts it to Activity to read the
     * package name.
     */
    UnlinkListener listener;


    /**
     * A null secondEmail selects the one-account body strings and drops the second format
     * argument.
     */
    public static UnlinkFragment newInstance(String firstEmail,
                                              String secondEmail) {
        UnlinkFragment fragment = new UnlinkFragment();
        Bundle args = new Bundle();
        args.putString("first_account_email", firstEmail);
        args.putString("second_account_email", secondEmail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof UnlinkListener)) {
            throw new IllegalStateException("Activity " + activity +
                " must be a " + UnlinkListener.class);
        }
        this.listener = (UnlinkListener) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Wraps the email in bold tags, which only take effect once Html.fromHtml renders the body
     * string.
     */
    private static CharSequence colorEmail(String email) {
        return "<b>"+email+"</b>";
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_unlink, null);
        Activity activity = getActivity();
        PackageManager packageManager = activity.getPackageManager();

        List<String> packagesToUnlink;
        try {
            packagesToUnlink = AccountUtils.getMatchingPackages(
                new PackageManagerWrapper(packageManager),
                activity.getPackageName());
        } catch (PackageManagerDeadException e) {
            // If the package manager has died, fall back to a list holding only this app. With
            // numPackages at 1, the screen shows one icon and the unknown-apps title and body.
            packagesToUnlink = new ArrayList<>();
            packagesToUnlink.add(((Activity) listener).getPackageName());
        }
        // Counted before the reorder below, which removes one entry and adds it back, so the size
        // stays the same.
        int numPackages = packagesToUnlink.size();

        // The current package should always be first in the list
        String currentPackageName = ((Activity) listener).getPackageName();
        // remove returns false when the current package is not in the list, and checkTrue then
        // fails. Otherwise the package moves to index 0; for example [b, a, c] with current a
        // becomes [a, b, c].
        Preconditions.checkTrue(packagesToUnlink.remove(currentPackageName));
        packagesToUnlink.add(0, currentPackageName);


        List<String> appNames = new ArrayList<>();
        // Icons from other packages are loaded for the density bucket of this device's screen.
        int desiredDensity = ViewUtils.getDensityBucket(getResources().
            getDisplayMetrics().densityDpi);
        int iconSpacingPx = (int) activity.getResources().getDimension(
            R.dimen.unlink_view_icon_spacing);
        TableLayout appIcons = (TableLayout) view.findViewById(
            ViewIds.unlink_app_icons);
        // All icons and spacers go into this single row, so the table has one column per icon and
        // one per spacer.
        TableRow appIconsRow = new TableRow(activity);
        for (int i = 0; i < numPackages; i++) {
            String packageName = packagesToUnlink.get(i);
            ApplicationInfo info;
            Resources remotePackageResources;
            try {
                info = packageManager.getApplicationInfo(packageName, 0);
                remotePackageResources = packageManager.
                    getResourcesForApplication(info);
            } catch (PackageManager.NameNotFoundException e) {
                // A package that can't be found adds no icon, spacer or name. That leaves appNames
                // shorter than numPackages, which selects the unknown-apps title below.
                continue;
            }
            // An icon id of 0 means the package has no icon, so only the image is skipped; its
            // spacer and label are still added.
            if (info.icon != 0) {
                ImageView imageView = new ImageView(activity);
                imageView.setImageDrawable(ViewUtils.getDrawableForDensity(
                    remotePackageResources, desiredDensity, info.icon));
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                appIconsRow.addView(imageView);
            }
            if (i != numPackages - 1) { // no spacing after the last
                View spacing = new View(activity);
                spacing.setLayoutParams(new TableRow.LayoutParams(
                    iconSpacingPx, 1));
                appIconsRow.addView(spacing);

                // Makes the spacer's column shrinkable, so a crowded row gives up spacing rather
                // than icon width. When every package adds an icon, the columns run icon, spacer,
                // icon, spacer, so the spacer after package i sits at column 2i+1; for three
                // packages that is columns 1 and 3.
                appIcons.setColumnShrinkable((2 * i) + 1, true);
            }
            // Labels follow the list order, so the current app's name is the first title argument.
            appNames.add(packageManager.getApplicationLabel(info).toString());
        }
        appIcons.addView(appIconsRow);

        int titleId;
        // Chosen by numPackages, the count before any lookup failures. Fewer than two, or fewer
        // names than packages, uses the unknown-apps text, which takes no names; five or more
        // share one text.
        if (numPackages < 2 || appNames.size() < numPackages) {
            titleId = StringIds.unlink_title_unknown_apps;
        } else if (numPackages == 2) {
            titleId = StringIds.unlink_title_two_apps;
        } else if (numPackages == 3) {
            titleId = StringIds.unlink_title_three_apps;
        } else if (numPackages == 4) {
            titleId = StringIds.unlink_title_four_apps;
        } else { // five or more
            titleId = StringIds.unlink_title_five_or_more_apps;
        }

        TextView title = (TextView) view.findViewById(ViewIds.unlink_subtitle);
        // All collected names are passed as format arguments; a string with fewer placeholders
        // ignores the extra ones.
        title.setText(activity.getString(titleId, appNames.toArray()));

        String firstEmail = getArguments().getString("first_account_email");
        String secondEmail = getArguments().getString("second_account_email");

        int bodyId;
        // Unlike the title, the body is chosen from numPackages and the second email alone,
        // whatever the lookups returned.
        if (secondEmail == null) {
            if (numPackages < 2) {
                bodyId = StringIds.unlink_one_account_unknown_apps;
            } else if (numPackages == 2) {
                bodyId = StringIds.unlink_one_account_two_apps;
            } else if (numPackages == 3) {
                bodyId = StringIds.unlink_one_account_three_apps;
            } else if (numPackages == 4) {
                bodyId = StringIds.unlink_one_account_four_apps;
            } else { // five or more
                bodyId = StringIds.unlink_one_account_five_or_more_apps;
            }
        } else {
            if (numPackages < 2) {
                bodyId = StringIds.unlink_two_account_unknown_apps;
            } else if (numPackages == 2) {
                bodyId = StringIds.unlink_two_account_two_apps;
            } else if (numPackages == 3) {
                bodyId = StringIds.unlink_two_account_three_apps;
            } else if (numPackages == 4) {
                bodyId = StringIds.unlink_two_account_four_apps;
            } else { // five or more
                bodyId = StringIds.unlink_two_account_five_or_more_apps;
            }
        }

        TextView body = (TextView) view.findViewById(ViewIds.unlink_body);
        // The body's format arguments are the bold-wrapped emails, first then second. The
        // formatted string is parsed as HTML so that the bold tags render.
        List<Object> bodyArgs = new ArrayList();
        bodyArgs.add(colorEmail(firstEmail));
        if (secondEmail != null) {
            bodyArgs.add(colorEmail(secondEmail));
        }
        body.setText(Html.fromHtml(getString(bodyId, bodyArgs.toArray())));

        View unlink = view.findViewById(ViewIds.unlink_button);
        unlink.setOnClickListener(new UnlinkButtonClickListener(this));

        View learnMore = view.findViewById(ViewIds.learn_more);
        learnMore.setOnClickListener(new UnlinkLearnMoreClickListener(this));

        return view;
    }

}
