/*
 * Draws a badge: text on a filled background, shown as a circle for short text and as a pill for
 * wider text. Colours and text size come from the BadgeViewStyle attributes, defaulting to red,
 * white and 20 px. setText stores the text and requests a redraw and a re-measure. onMeasure
 * computes the text metrics and size that onDraw later uses for the shape and the text position.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tortemex.art.R;

public class BadgeView extends View {

    private Paint backgroundPaint;
    private Paint textPaint;
    int textColor;
    int backgroundColor;
    float textSize;
    /**
     * Reused bounds buffer for getTextBounds, so measuring allocates nothing.
     */
    Rect rectF = new Rect();
    int textWidth;
    int textHeight;
    private String text;

    private int mWidth;
    private int mHeight;
    private Context context;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Empty or null text skips the computation, so the previous mWidth and mHeight stay (0
        // before any text has been measured) and onDraw draws nothing.
        if (!TextUtils.isEmpty(text)) {
            textPaint.getTextBounds(text, 0, text.length(), rectF);
            textWidth = (int) textPaint.measureText(text);
            textHeight = rectF.height();
            // Only AT_MOST (wrap_content) derives the height from the text: e.g. textHeight 14
            // with top and bottom padding 3 each gives mHeight 20. Under EXACTLY or UNSPECIFIED
            // the field keeps its previous value.
            if (heightMode == MeasureSpec.AT_MOST) {
                mHeight = textHeight + getPaddingBottom() + getPaddingTop();
            }
            if (widthMode == MeasureSpec.AT_MOST) {
                // Narrow text makes a square as wide as it is tall, e.g. textWidth 12 against
                // mHeight 20 gives mWidth 20. Wider text adds a third of the height as side
                // margin, e.g. textWidth 30 gives 30 + 20/3 = 36.
                if (textWidth < mHeight) {
                    mWidth = mHeight;
                } else {
                    mWidth = textWidth + mHeight / 3;
                }
            }
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    private void init(@Nullable AttributeSet attrs) {
        // Attribute indexes 0, 1 and 2 are read as background colour, text colour and text size.
        // getDimension returns pixels, so the 20 fallback is 20 px.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BadgeViewStyle);
        backgroundColor = typedArray.getColor(0, ContextCompat.getColor(context, R.color.red));
        textColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.white));
        textSize = typedArray.getDimension(2, 20);
        typedArray.recycle();
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }


    public void setText(String text) {
        this.text = text;
        // invalidate redraws, and requestLayout makes onMeasure recompute the size for the new
        // text length.
        invalidate();
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text)) {
            // Text wider than the height gets a pill with a corner radius of half the height;
            // otherwise a circle of diameter mHeight is drawn.
            if (textWidth > mHeight) {
                RectF rectRoundConcer = new RectF(0, 0, mWidth, mHeight);
                canvas.drawRoundRect(rectRoundConcer, mHeight / 2, mHeight / 2, backgroundPaint);
                // The text is centred horizontally. The baseline at mHeight/2 + textHeight/2
                // roughly centres the glyph bounds vertically, e.g. mHeight 20 and textHeight 14
                // give a baseline at 17. Integer division truncates each term.
                canvas.drawText(text, mWidth / 2 - textWidth / 2, mHeight / 2 + textHeight / 2, textPaint);
            } else {
                canvas.drawCircle(mWidth / 2, mHeight / 2, mHeight / 2, backgroundPaint);
                canvas.drawText(text, mHeight / 2 - textWidth / 2, mHeight / 2 + textHeight / 2, textPaint);
            }
        }
    }


}
