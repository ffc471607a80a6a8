/*
 * Adds no behaviour of its own; each constructor passes straight to the library CircleImageView.
 */
package com.cydelix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar image; the drawing and border (setBorderColor and the rest) come from the served
 * de.hdodenhof CircleImageView.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyle is passed on unchanged as the default style attribute.
     */
    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
