/*
 * Draws a filled anti-aliased circle centred in the view, with the shorter side as its diameter
 * and the colour set once at construction.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.tortemex.art.R;

/**
 * A red dot filling the view, the unread mark of a title's message icon.
 */
public class CircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        // Delegating here makes both constructors set the paint colour.
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.red));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 20 by 30 view gets a circle of radius 10 centred at (10, 15).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
