/*
 * Draws one rectangle that slides between titles as the pager scrolls. onPositionDataProvide
 * stores each title's bounds. onPageScrolled stores the page and the fraction scrolled, then
 * redraws. onDraw interpolates between the current title's bounds and the next one's.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Line indicator for titles that carry right padding: the navigator centres a title's text box on
 * the whole title, padding included, so the line is moved left by paddingRight (half the padding)
 * to sit under the text. Mode 0 spans the whole title, mode 1 the text.
 */
public class LinePagerIndicatorMine extends View implements IPagerIndicator {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Any value other than 1 uses the whole title bounds.
     */
    private int mode;
    private int lineHeight;
    private int paddingRight;
    /**
     * Starts empty, so onDraw draws nothing until the navigator supplies positions.
     */
    private List<PositionData> positions = new ArrayList<>();
    private int position;
    private float offset;

    public LinePagerIndicatorMine(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setColors(int color) {
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions.isEmpty()) {
            return;
        }
        // Both indexes are clamped to the last entry, so on the last page next equals current and
        // the line stays put whatever the offset.
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        // Linear interpolation: a current left of 0, a next left of 100 and an offset of 0.25 give
        // a left of 25.
        float left = mode == 1 ? current.mContentLeft + (next.mContentLeft - current.mContentLeft) * offset
                : current.mLeft + (next.mLeft - current.mLeft) * offset;
        float right = mode == 1 ? current.mContentRight + (next.mContentRight - current.mContentRight) * offset
                : current.mRight + (next.mRight - current.mRight) * offset;
        // lineHeight starts at 0, which gives an empty rectangle until setLineHeight is called.
        canvas.drawRect(left - paddingRight, getHeight() - lineHeight, right - paddingRight, getHeight(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    /**
     * Selection needs no work here, because the line follows onPageScrolled alone.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // The list is kept by reference, not copied.
        positions = dataList;
        invalidate();
    }
}
