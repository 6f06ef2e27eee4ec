/*
 * Draws a filled half-disc hanging from the top edge, a matching half-disc rising from the bottom
 * edge, and a dashed vertical line down the centre joining them, all sized from the view's
 * measured width and height. The disc colour comes from the LineView styleable and falls back to
 * common_background_color.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.tortemex.art.R;

public class VertLineView extends View {

    Paint bigPaint = new Paint();
    Paint dashPaint = new Paint();
    int bigColor;
    int mWidth, mHeight;
    Context context;
    public VertLineView(Context context) {
        this(context, null);
    }

    public VertLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VertLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineView, defStyleAttr, 0);
        // Index 0 is the first attribute declared in the LineView styleable.
        bigColor = a.getColor(0, ContextCompat.getColor(context, R.color.common_background_color));
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Sizes are stored only when the height mode is exact; otherwise mWidth and mHeight keep
        // their previous values, which are 0 before any exact measure.
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = height;
            mWidth = width;
        }
    }


    public void drawHorizontalLine(Canvas canvas) {
        // Dash and gap are each a fifth of the width, using integer division, with a phase offset
        // of 1; e.g. a width of 20 gives 4 on and 4 off.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{mWidth/5, mWidth/5}, 1);
        dashPaint.reset();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(2);
        dashPaint.setColor(ContextCompat.getColor(context, R.color.weak_title_divider_color));
        dashPaint.setAntiAlias(true);
        dashPaint.setPathEffect(pathEffect);

        Path path = new Path();
        // The line runs down the centre from y = width/2, the lower edge of the top half-disc, to
        // the bottom of the view.
        path.moveTo(mWidth / 2, mWidth / 2);
        path.lineTo(mWidth / 2, mHeight);
        canvas.drawPath(path, dashPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        bigPaint.setColor(bigColor);
        bigPaint.setAntiAlias(true);

        RectF bigRectfTop = new RectF(0, -mWidth / 2, mWidth, mWidth / 2);
        // The circle is centred on the top edge. Starting at 180 degrees and sweeping -180 passes
        // through 90 degrees, which points down in screen coordinates, so the lower half is drawn,
        // and useCenter fills it as a solid half-disc.
        canvas.drawArc(bigRectfTop, 180, -180, true, bigPaint);

        drawHorizontalLine(canvas);

        // Drawn after the line, so this half-disc covers the line's last stretch. A sweep of +180
        // from 180 draws the upper half of a circle centred on the bottom edge.
        RectF bigRectfBottom = new RectF(0, mHeight - mWidth / 2, mWidth, mHeight + mWidth / 2);
        canvas.drawArc(bigRectfBottom, 180, 180, true, bigPaint);
    }
}
