/*
 * Draws the upper part of a coupon card behind its children: a white rounded rectangle with a thin
 * black border and two half-circle notches cut into the side edges at 36% of the height. Dashed
 * lines divide the card. onMeasure records the size that onDraw and drawHorizontalLine use, so the
 * drawing only matches the view when the height is measured EXACTLY.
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

public class CouponOnView extends RelativeLayout {


    int mWidth;
    int mHeight;

    Paint backGroundPaint;
    Paint dashPaint;
    Paint strokePaint;
    Paint orcPaint;

    /**
     * Notch radius in pixels; the side arcs and the inset of the horizontal dash line both use it.
     */
    int radis = 15;


    Context context;

    public CouponOnView(Context context) {
        this(context, null);
    }

    public CouponOnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CouponOnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        init();
    }

    private void init(){
        // RelativeLayout is a ViewGroup, which skips onDraw unless this flag is cleared.
        setWillNotDraw(false);

        backGroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backGroundPaint.setColor(ContextCompat.getColor(context,R.color.white));

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1);
        strokePaint.setColor(ContextCompat.getColor(context,R.color.black));

        orcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        orcPaint.setColor(ContextCompat.getColor(context,R.color.title_gray));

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
        // Sizes are kept only for an exact height spec; otherwise mWidth and mHeight keep earlier
        // values, 0 on first layout, and nothing visible is drawn.
        if (mode == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
            mWidth = widthSize;
        }
    }

    public void drawHorizontalLine(Canvas canvas,float dashHeigh) {
        /**
         * 第一个10表示实线的长度，第二个10表示空白的长度
         */
        DashPathEffect effects = new DashPathEffect(new float[] { 10, 10 }, 0);
        dashPaint.setPathEffect(effects);

        Path pathHro = new Path();
        pathHro.moveTo(radis, dashHeigh);
        pathHro.lineTo(mWidth - radis,dashHeigh);
        canvas.drawPath(pathHro, dashPaint);

        // The vertical divider runs from the notch line to the bottom at 35% of the width; for a
        // 300 by 200 view that is x 105 from y 72 down.
        float verticalX = (float) (mWidth * 0.35);

        Path pathVer = new Path();
        pathVer.moveTo(verticalX, dashHeigh);
        pathVer.lineTo(verticalX,mHeight);
        canvas.drawPath(pathVer, dashPaint);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        RectF rectF = new RectF(0, 0,mWidth, mHeight);
        canvas.drawRoundRect(rectF, 15, 15, backGroundPaint);

        // Inset by 1 so the 1-pixel stroke, centred on the path, is not clipped at the view's
        // edges.
        RectF rectFStroke = new RectF(1,1, mWidth-1, mHeight-1);
        canvas.drawRoundRect(rectFStroke, 15, 15, strokePaint);


        float dashHeigh = (float) (mHeight*0.36);

        // Each arc's circle is centred on a side edge, so only its inward half falls inside the
        // view. The left one sweeps 180 clockwise from 270, top through right to bottom, and the
        // right one sweeps 180 anticlockwise from 270 through 180. Each is filled with title_gray,
        // then stroked.
        RectF rectLeftArc = new RectF(-radis, dashHeigh-radis, radis, radis+dashHeigh);
        canvas.drawArc(rectLeftArc,270,180,true,orcPaint);
        canvas.drawArc(rectLeftArc,270,180,false,strokePaint);

        RectF rectRightArc = new RectF(mWidth-radis, dashHeigh-radis, mWidth+radis, radis+dashHeigh);
        canvas.drawArc(rectRightArc,270,-180,true,orcPaint);
        canvas.drawArc(rectRightArc,270,-180,false,strokePaint);

        drawHorizontalLine(canvas,dashHeigh);
    }
}
