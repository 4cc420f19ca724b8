/*
 * Renders filter suggestions as rows of an icon and a caption, reusing recycled row views through
 * a holder stored in the view tag. Each row gets a background chosen by whether it is the first
 * position, an icon chosen by suggestion type, and a caption with at most one bold range taken
 * from the suggestion's bold starts and lengths.
 */
package com.dropbox.carousel.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.sync.android.DbxFilterSuggestion;

import java.util.ArrayList;

public class SearchSuggestionAdapter extends ArrayAdapter<DbxFilterSuggestion> {
    public SearchSuggestionAdapter(Context context, ArrayList<DbxFilterSuggestion> suggestions) {
        super(context, R.layout.search_suggestion_item, suggestions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        // A new row is inflated and its two child views are looked up once. A recycled row brings
        // its holder back through getTag, so convertView must come from this adapter.
        if (convertView == null) {
            viewHolder = new ItemViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.search_suggestion_item, parent, false);
            viewHolder.caption = (TextView) convertView.findViewById(R.id.tvSearchSuggestion);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.ivSearchTypeIcon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        // Colors are set on both branches because a recycled row may carry the other background.
        if (position == 0) {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.gray_divider_color));
        } else {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.white_98_percent));
        }

        String suggestion = getItem(position).getSuggestion();

        // Types outside the switch leave iconId at -1, and that value is passed to
        // setImageResource unchanged.
        int iconId = -1;

        switch (getItem(position).getSuggestionType()) {
            // MONTH and YEAR share the time icon, and KEPT and KEPT_FROM share the kept icon.
            case MONTH:
                iconId = R.drawable.search_type_time;
                break;
            case YEAR:
                iconId = R.drawable.search_type_time;
                break;
            case HOLIDAY:
                iconId = R.drawable.search_type_holiday;
                break;
            case GEO:
                iconId = R.drawable.search_type_geo;
                break;
            case SCREENSHOT:
                iconId = R.drawable.search_type_screenshot;
                break;
            case VIDEO:
                iconId = R.drawable.search_type_video;
                break;
            case KEPT:
                iconId = R.drawable.search_type_kept;
                break;
            case KEPT_FROM:
                iconId = R.drawable.search_type_kept;
                break;
            default:
                break;
        }

        ArrayList<Integer> boldStarts = getItem(position).getBoldStarts();
        ArrayList<Integer> boldLens = getItem(position).getBoldLens();

        // boldStarts and boldLens are read as parallel lists, and only the first range is applied.
        // With no range at all, the caption shows the plain suggestion text.
        if (boldStarts.size() > 0) {
            Spannable spannable = new SpannableString(suggestion);
            StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);

            // The span end is start plus length, exclusive: start 2 and length 3 bold characters 2
            // to 4. A range past the end of the text makes setSpan throw.
            spannable.setSpan(boldSpan, boldStarts.get(0).intValue(), boldStarts.get(0).intValue() + boldLens.get(0), 0);
            viewHolder.caption.setText(spannable);
        } else {
            viewHolder.caption.setText(suggestion);
        }

        viewHolder.thumbnail.setImageResource(iconId);

        return convertView;
    }
}
