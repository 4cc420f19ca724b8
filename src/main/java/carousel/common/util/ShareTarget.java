package carousel.common.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * One app screen a share can go to, with the share intents it takes (each aimed at it). Its icon
 * is loaded on first show and kept here.
 */
public final class ShareTarget {
    private final ResolveInfo resolveInfo;
    private final ComponentName componentName;
    private final CharSequence label;
    private final List<Intent> intents = new ArrayList<Intent>();
    private Drawable icon;

    ShareTarget(ResolveInfo resolveInfo, PackageManager packageManager) {
        this.resolveInfo = resolveInfo;
        this.componentName = new ComponentName(resolveInfo.activityInfo.packageName,
                resolveInfo.activityInfo.name);
        this.label = resolveInfo.loadLabel(packageManager);
    }

    void addIntent(Intent intent) {
        intents.add(new Intent(intent).setComponent(componentName));
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public ComponentName getComponentName() {
        return componentName;
    }

    public CharSequence getLabel() {
        return label;
    }

    /** The share intents this target takes, in the order they were offered. */
    public List<Intent> getIntents() {
        return intents;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
