/*
 * Title row widget that inflates its own layout into itself, binds the text and divider views
 * through ButterKnife, then styles the title from the CardTitle attributes. Setters and getters
 * expose the two child views afterwards.
 */
package com.tortemex.art.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.art.R;
import com.tortemex.art.Styleables;

public class CardTitle extends RelativeLayout {

    @Bind(R.id.card_title_text)
    TextView mTitleView;

    @Bind(R.id.card_title_divider)
    View mDividerView;

    public CardTitle(Context context) {
        this(context, null);
    }

    public CardTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before bind, since bind looks the views up among the children added
        // here.
        inflate(context, R.layout.vw_card_title, this);
        ButterKnife.bind(this);

        // Attributes are read by position in Styleables.CardTitle. Defaults are: divider shown,
        // colour 0xFF242424, size 14 px, drawable padding 10 px, single line, and -1 for max
        // lines, which means no limit is set.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.CardTitle, defStyleAttr, 0);
        boolean hasDivider = a.getBoolean(7, true);
        String title = a.getString(2);
        int titleColor = a.getColor(1, 0xFF242424);
        float titleSize = a.getDimensionPixelSize(0, 14);
        int compoundDrawPadding = a.getDimensionPixelSize(6, 10);
        Drawable compoundDrawable = a.getDrawable(5);
        boolean singleLine = a.getBoolean(4, true);

        int maxLines = a.getInt(3, -1);
        a.recycle();

        if (!hasDivider) {
            // INVISIBLE rather than GONE, so the divider still takes up its space.
            mDividerView.setVisibility(INVISIBLE);
        }
        mTitleView.setText(title);
        mTitleView.setSingleLine(singleLine);
        mTitleView.setTextColor(titleColor);
        // The size comes from getDimensionPixelSize, so it is applied in pixels; the default 14
        // means 14 px, not sp.
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        mTitleView.setCompoundDrawablePadding(compoundDrawPadding);
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(compoundDrawable, null, null, null);
        if (maxLines > 0) {
            // Applied after setSingleLine, so a positive max lines value is the last line limit
            // set.
            mTitleView.setMaxLines(maxLines);
        }
    }

    public void setTitle(String title) {
        // The null checks cover calls made after the binder's unbind has cleared the fields.
        if(mTitleView != null){
            mTitleView.setText(title);
        }
    }

    public void setDividerVisibility(int visibility) {
        if(mDividerView != null){
            mDividerView.setVisibility(visibility);
        }
    }

    public TextView getTitleView(){
        return mTitleView;
    }

    public View getDividerView(){
        return mDividerView;
    }


}
