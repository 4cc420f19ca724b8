package com.dropbox.carousel.rooms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The action bar's rooms button: shows how many conversations have posts not read yet (nothing
 * when none).
 */
public class RoomsBubble extends TextView {
    public RoomsBubble(Context context) {
        super(context);
    }

    public RoomsBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int unreadRooms) {
        setText(unreadRooms > 0 ? String.valueOf(unreadRooms) : "");
    }
}
