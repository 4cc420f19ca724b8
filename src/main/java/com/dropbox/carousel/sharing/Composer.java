package com.dropbox.carousel.sharing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.widget.PhotoGridListView;

/**
 * A white LinearLayout that inflates the composer_contents layout into itself and hands out its
 * add-photos button, message text, photo grid and send button. It has no behavior of its own;
 * callers attach listeners and content through the four getters.
 */
public class Composer extends LinearLayout {

    private ImageView addPhotosButton;
    private TextView messageView;
    private PhotoGridListView photoList;
    private ImageView sendButton;

    public Composer(Context context) {
        super(context);
        initView(context);
    }

    public Composer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public Composer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Every constructor runs this, so the getters return inflated views right after
        // construction; a missing id leaves that getter returning null, and a wrong view type
        // fails its cast here.
        LayoutInflater.from(context).inflate(R.layout.composer_contents, this, true);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        addPhotosButton = (ImageView) findViewById(R.id.composer_add_photos);
        messageView = (TextView) findViewById(R.id.composer_message);
        photoList = (PhotoGridListView) findViewById(R.id.composer_photo_list);
        sendButton = (ImageView) findViewById(R.id.composer_send);
    }

    public ImageView getAddPhotosButton() {
        return addPhotosButton;
    }

    public TextView getMessage() {
        return messageView;
    }

    public PhotoGridListView getPhotoList() {
        return photoList;
    }

    public ImageView getSendButton() {
        return sendButton;
    }
}
