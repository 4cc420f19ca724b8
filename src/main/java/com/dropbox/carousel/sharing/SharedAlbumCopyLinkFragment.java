/*
 * Shows the link screen for a shared album: a preview sentence whose "preview" link opens the
 * album URL, tinted with the app's primary color, and a button that copies the URL and closes the
 * activity. The URL travels only through the fragment arguments, which newInstance sets and both
 * click listeners read back.
 */
package com.dropbox.carousel.sharing;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.util.LinkifiedText;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;

public class SharedAlbumCopyLinkFragment extends BaseUserFragment {

    public static SharedAlbumCopyLinkFragment newInstance(String sharedAlbumUrl) {
        Bundle args = new Bundle();
        args.putString("ARG_SHARED_ALBUM_URL", sharedAlbumUrl);
        SharedAlbumCopyLinkFragment fragment = new SharedAlbumCopyLinkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private final Handler handler = new Handler();

    @Override
    public View createView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.shared_album_copy_link_view, container, false);
        TextView textView = (TextView) v.findViewById(R.id.preview_text);
        LinkifiedText linkifiedText =
            new LinkifiedText(getString(R.string.link_to_shared_album_see_preview));
        // Registers the open-link listener under the "preview" key of the linkified string.
        linkifiedText.setLinkListener("preview", new OpenLinkClickListener(this));
        int primaryColor = getActivity().getResources().getColor(R.color.primary_color);
        linkifiedText.setLinkStyle(new LinkColorSpan(this, primaryColor));
        textView.setText(linkifiedText.getText());
        // Without LinkMovementMethod the link spans in the text view would not receive clicks.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        Button copyLinkButton = (Button) v.findViewById(R.id.copy_link_button);
        copyLinkButton.setOnClickListener(new CopyLinkClickListener(this));

        return v;
    }
}
