/*
 * Builds and fills navigation drawer rows for NavigationItem values. The base adapter's
 * createItemView and bindItem cast the item and forward to the typed methods. Each row caches its
 * child views in a ViewHolder tag, so binding does no repeated view lookups.
 */
package app.nav;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.ItemListAdapter;

public class NavigationDrawerAdapter extends ItemListAdapter {

    @Override
    protected View createItemView(Object item, ViewGroup parent) {
        return createRowView((NavigationItem)item, parent);
    }

    @Override
    protected void bindItem(int position, Object item, View view) {
        bindRow(position, (NavigationItem)item, view);
    }

    public NavigationDrawerAdapter(Context context) {
        super(context);
    }

    protected View createRowView (NavigationItem item, ViewGroup parent) {
        // attachToRoot is false so the parent layout params apply, but the list, not the inflater,
        // adds the row.
        View view = LayoutInflater.from(context).inflate(R.layout.navigation_drawer_list_row, parent, false);
        ImageView icon = (ImageView)view.findViewById(R.id.nav_item_icon);
        TextView label = (TextView)view.findViewById(R.id.nav_item_label);
        TextView badge = (TextView)view.findViewById(R.id.nav_item_badge);

        ViewHolder viewHolder = new ViewHolder(icon, label, badge);
        // bindRow reads this tag back, so any view passed to bindItem must come from
        // createRowView.
        view.setTag(viewHolder);
        return view;
    }

    protected void bindRow(int position, NavigationItem item, View view) {
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        viewHolder.label.setText(item.getLabelRes());
        viewHolder.icon.setImageResource(item.getIconRes());
        // A count of zero or below hides the badge. For example, a count of 3 shows the text "3".
        if (item.getCount() > 0) {
            viewHolder.badge.setText(String.valueOf(item.getCount()));
            viewHolder.badge.setVisibility(View.VISIBLE);
        } else {
            viewHolder.badge.setVisibility(View.GONE);
        }

        // new content indicator
        if (item.isEnabled()) {
            // An enabled item gets the indicator to the left of its label. Clearing all four
            // drawables in the else branch stops a rebound view from keeping the previous item's
            // indicator.
            viewHolder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.new_content_indicator_icon, 0, 0, 0);
        } else {
            viewHolder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
