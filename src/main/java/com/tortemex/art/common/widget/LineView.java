/*
 * Draws a horizontal separator: a filled half-disc at each end, cut into the left and right edges,
 * joined by a dashed line through the vertical middle. One color is used for everything; it comes
 * from the LineView styleable attribute at index 0 and defaults to dash_line. onMeasure stores the
 * size, and onDraw and drawHorizontalLine draw from those stored values.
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

public class LineView extends View {
    Paint bigPaint = new Paint();
    Context context;
    Paint dashPaint = new Paint();
    int bigColor;

    int mHeight;
    int mWidth;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray attra = context.obtainStyledAttributes(attrs, R.styleable.LineView, defStyleAttr, 0);
        // Index 0 is the first attribute declared in the LineView styleable. recycle returns the
        // TypedArray once the color has been read.
        bigColor = attra.getColor(0, ContextCompat.getColor(context, R.color.dash_line));
        attra.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The size is stored only when the height mode is EXACTLY. Otherwise mHeight and mWidth
        // keep their earlier values, which start at 0 and give zero-sized shapes.
        if (modeHeight == MeasureSpec.EXACTLY) {
            mHeight = sizeHeight;
            mWidth = sizeWidth;
        }
    }

    public void drawHorizontalLine(Canvas c) {
        // The dash and the gap are each a third of the height, using integer division, and the
        // line runs at half the height. For example, a height of 30 gives 10px dashes, 10px gaps
        // and a line at y=15.
        DashPathEffect effects = new DashPathEffect(new float[]{mHeight / 3, mHeight / 3}, 1);
        dashPaint.reset();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(2);// 线型
        dashPaint.setColor(bigColor);
        dashPaint.setAntiAlias(true);
        dashPaint.setPathEffect(effects);
        Path path = new Path();
        path.moveTo(0, mHeight / 2);  // moveto 设置抬笔坐标
        path.lineTo(mWidth, mHeight / 2);
        c.drawPath(path, dashPaint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bigPaint.setColor(bigColor);
        bigPaint.setAntiAlias(true);
        //第1个圆
        RectF oval1 = new RectF(-mHeight / 2, 0, mHeight / 2, mHeight);  // 设置个新的长方形，扫描测量
        canvas.drawArc(oval1, 270, 180, true, bigPaint);
        //中间虚线
        drawHorizontalLine(canvas);
        //第二个圆
        RectF oval2 = new RectF(mWidth - mHeight / 2, 0, mWidth + mHeight / 2, mHeight);  // 设置个新的长方形，扫描测量
        // This oval is centered on x=mWidth. The negative sweep goes counter-clockwise from the
        // top, so only the left half is drawn, inside the right edge.
        canvas.drawArc(oval2, 270, -180, true, bigPaint);
    }
}
