/*
 * Draws the lower part of a coupon card: a filled shape with square top corners and bottom corners
 * rounded to a radius of 15. A black outline runs down the sides and along the bottom, and a
 * dashed line runs along the top edge. Size comes from onMeasure and is recorded only for an exact
 * height spec, as in CouponOnView.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tortemex.art.R;

public class CouponUnderView extends RelativeLayout {


    int mWidth;
    int mHeight;

    Paint backGroundPaint;
    Paint dashPaint;
    Paint strokePaint;

    /**
     * Inset in pixels that keeps the 1-pixel outline and the dash line inside the view bounds.
     */
    int strokePadding = 1;

    Context context;

    public CouponUnderView(Context context) {
        this(context, null);
    }

    public CouponUnderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CouponUnderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    private void init(){
        setWillNotDraw(false);

        backGroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backGroundPaint.setStyle(Paint.Style.FILL);
        backGroundPaint.setColor(ContextCompat.getColor(context,R.color.coupon_under_background));

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1);
        strokePaint.setColor(ContextCompat.getColor(context,R.color.black));

        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(2);
        dashPaint.setColor(ContextCompat.getColor(context, R.color.dialog_title_divider_color));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
            mWidth = widthSize;
        }
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Path path = new Path();

        // The path starts at the origin, so this is the left edge; arcTo with a 30 by 30 box and a
        // -90 sweep from 180 turns the bottom-left corner with radius 15, joining the edge at y
        // mHeight-15.
        path.lineTo(0,mHeight-15);
        RectF rectF = new RectF(0,mHeight-30,30,mHeight);
        path.arcTo(rectF,180,-90);

        path.lineTo(mWidth-15,mHeight);
        RectF rectF2 = new RectF(mWidth-30,mHeight-30,mWidth,mHeight);
        path.arcTo(rectF2,90,-90);
        path.lineTo(mWidth,0);
        // The fill paint closes the open path back to (0,0), which adds the straight top edge.
        canvas.drawPath(path, backGroundPaint);


        Path pathStroke = new Path();
        // The outline has no top segment: arcTo joins the start point and the two corner arcs with
        // straight lines, giving left side, bottom and right side only, so the top border is left
        // to the dashed line.
        pathStroke.moveTo(strokePadding,0);
        RectF rectF1 = new RectF(strokePadding,mHeight-30,30,mHeight-strokePadding);
        pathStroke.arcTo(rectF1,180,-90);
        RectF rectF21 = new RectF(mWidth-30,mHeight-30,mWidth-strokePadding,mHeight-strokePadding);
        pathStroke.arcTo(rectF21, 90, -90);
        pathStroke.lineTo(mWidth-strokePadding,0);
        canvas.drawPath(pathStroke,strokePaint );

        DashPathEffect effects = new DashPathEffect(new float[] { 10, 10 }, 0);
        dashPaint.setPathEffect(effects);
        Path pathHro = new Path();
        // Dash line at y 1 from x 2 to mWidth-2, for example 2 to 298 for a width of 300.
        pathHro.moveTo(strokePadding*2, strokePadding);
        pathHro.lineTo(mWidth -strokePadding*2,strokePadding);
        canvas.drawPath(pathHro, dashPaint);

    }
}
