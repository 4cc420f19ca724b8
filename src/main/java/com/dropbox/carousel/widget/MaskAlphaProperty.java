/*
 * Property adapter exposing a PathMaskView's mask alpha to property animators. Reads go straight
 * to the view's maskAlpha field, while writes go through setMaskAlphaPercentage so the view can
 * react to the change.
 */
package com.dropbox.carousel.widget;

import android.util.Property;

final class MaskAlphaProperty extends Property<PathMaskView, Float> {

    /**
     * Value class and property name are passed unchanged to the Property base class.
     */
    MaskAlphaProperty(Class<Float> valueClass, String maskAlpha) {
        super(valueClass, maskAlpha);
    }

    public Float getMaskAlpha(PathMaskView view) {
        return view.maskAlpha;
    }

    public void setMaskAlpha(PathMaskView view, Float value) {
        view.setMaskAlphaPercentage(value);
    }

    @Override
    public Float get(PathMaskView object) {
        return getMaskAlpha(object);
    }

    @Override
    public void set(PathMaskView object, Float value) {
        setMaskAlpha(object, value);
    }
}
