/*
 * Adds nothing to CircleView but its own type, and draws the same dot through the two inherited
 * constructors.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The unread dot of TitleBarTranform's message icon.
 */
public class CirclePointView extends CircleView {

    public CirclePointView(Context context) {
        super(context);
    }

    public CirclePointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
