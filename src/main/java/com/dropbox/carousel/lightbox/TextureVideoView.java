/*
 * TextureView that measures itself to the video's aspect ratio. It starts from the default size
 * for the measure specs and shrinks whichever side is too long for the ratio. Changing either
 * video dimension requests a new layout.
 */
package com.dropbox.carousel.lightbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that has a preferred aspect ratio, given by the video width and height.
 */
public class TextureVideoView extends TextureView
{
    private int videoWidth;
    private int videoHeight;

    public TextureVideoView(Context context)
    {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Until both video dimensions are positive, the ratio step below is skipped and the view
        // keeps the default size from the specs.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);

        // shrink one side to keep the video's aspect ratio
        if (videoWidth > 0 && videoHeight > 0) {
            // Cross-multiplying compares the ratios without dividing. Example: a 1920x1080 video
            // in a 1000x1000 space gives 1920000 > 1080000, so height becomes 1000*1080/1920 =
            // 562.
            if (videoWidth * height  >  width * videoHeight) {
                height = width * videoHeight  / videoWidth;
            } else if (videoWidth * height  <  width * videoHeight) {
                width = height * videoWidth  / videoHeight;
            }
        }

        setMeasuredDimension(width, height);
    }

    public void setVideoWidth(int videoWidth)
    {
        this.videoWidth = videoWidth;
        requestLayout();
    }

    public void setVideoHeight(int videoHeight)
    {
        this.videoHeight = videoHeight;
        requestLayout();
    }
}
