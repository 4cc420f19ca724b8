/*
 * Grid adapter over share targets. The base ShareTargetAdapter receives the package manager,
 * intent lists, send targets and comparator, and supplies getTarget(position) and packageManager.
 * This subclass only renders each target as an icon and label, reusing recycled views and loading
 * each target's icon once.
 */
package com.dropbox.carousel.sharing;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.carousel.R;

import app.util.SendTarget;
import carousel.common.util.ShareTarget;
import carousel.common.util.ShareTargetAdapter;

import java.util.Comparator;
import java.util.List;

final class ShareIntentAdapter extends ShareTargetAdapter {
    public ShareIntentAdapter(PackageManager packageManager,
                              List implicitIntents,
                              List explicitIntents,
                              SendTarget intentTargets,
                              Comparator itemComparator)
    {
        super(packageManager, implicitIntents, explicitIntents, intentTargets, itemComparator);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no recycled view. Passing the parent with attachToRoot
            // false gives the item its layout params without attaching it.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_picker_item, parent, false);
        }
        // Recycled views are bound again every time, so both the icon and the text are overwritten
        // for the new position.
        bindView(convertView, getTarget(position));
        return convertView;
    }

    private void bindView(View view, ShareTarget target) {
        // icons are loaded lazily and cached on the target
        if (target.getIcon() == null) {
            // Loading the icon through the package manager happens once per target; later binds,
            // such as when scrolling back, reuse the stored drawable.
            Drawable icon = target.getResolveInfo().loadIcon(packageManager);
            target.setIcon(icon);
        }
        ImageView icon = (ImageView) view.findViewById(R.id.intent_picker_icon);
        icon.setImageDrawable(target.getIcon());
        TextView textView = (TextView) view.findViewById(R.id.intent_picker_text);
        textView.setText(target.getLabel());
    }
}
