/*
 * Holds a drawer row's icon, label and badge views; createRowView stores it as the row tag and
 * bindRow reads it back.
 */
package app.nav;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    public final ImageView icon;
    public final TextView label;
    public final TextView badge;

    public ViewHolder(ImageView icon, TextView label, TextView badge) {
        this.icon = icon;
        this.label = label;
        this.badge = badge;
    }
}
