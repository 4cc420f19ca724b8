package com.dropbox.carousel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

 /**
 * A simple square image view that uses its measured width as its height.
 * Useful for constraining aspect ratios.
 */
public class SquareImageView extends ImageView {
  /**
   * False only while setImageBitmap is running, so requestLayout calls made during it are dropped.
   */
  private boolean layoutAllowed = true;

  public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);    
  }

  public SquareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareImageView(Context context) {
    super(context);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Height is always forced to the measured width, whatever the height spec; a measured width of
    // 240 gives 240x240.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int sz = getMeasuredWidth();
    setMeasuredDimension(sz, sz);
  }

  @Override
  public void setImageBitmap(Bitmap bm) {
    layoutAllowed = false;
    super.setImageBitmap(bm);
    layoutAllowed = true;
  }

  @Override
  public void requestLayout() {
    // Dropped while setImageBitmap is running.
    if (layoutAllowed) super.requestLayout();
  }
}
