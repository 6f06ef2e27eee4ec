/*
 * Tab strip whose items show text titles. Its attribute hook reads the text colour and a text
 * array of titles from the CustomTabView styleable, and populateItems builds one item per title;
 * addTitles can later rebuild the strip from any array.
 */
package com.tortemex.art.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.Styleables;

public class TitleTabView extends AbstractTabView {
    private CharSequence[] titles = null;
    private ColorStateList textColor;

    public TitleTabView(Context context) {
        super(context);
    }

    public TitleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void readExtraAttributes(AttributeSet attrs) {
        super.readExtraAttributes(attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.CustomTabView);

        final int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 2: // text color
                    // Position 2 is the same text colour attribute the base class reads; this
                    // class keeps its own copy to apply to each title.
                    textColor = a.getColorStateList(attr);
                    break;
                case 3: // titles
                    titles = a.getTextArray(attr);
                    break;
            }
        }
        a.recycle();
    }

    @Override
    protected void populateItems() {
        addTitles(titles);
    }

    public void addTitles(CharSequence[] titles) {
        // Clears first; titles are added only when the array is non-empty and an item layout
        // resource was given, otherwise the strip stays empty.
        removeAllViews();

        if (titles != null && titles.length > 0 && getItemStyle() > 0) {
            for (int i = 0; i < titles.length; i++) {
                View view = inflateItem(i);
                // Each item layout must hold a TextView with id text. The colour is set only when
                // one was given, so otherwise the layout's own colour stays.
                TextView txt = (TextView) view.findViewById(R.id.text);
                txt.setText(titles[i]);
                if (textColor != null) {
                    txt.setTextColor(textColor);
                }
                addView(view);
            }
        }
    }
}
