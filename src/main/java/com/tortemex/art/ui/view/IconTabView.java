/*
 * Tab strip whose items show icons. Its attribute hook turns an array resource of drawables into
 * resource ids, and populateItems builds one item per id when an item layout was also given;
 * addIcons can later rebuild the strip from any id array.
 */
package com.tortemex.art.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tortemex.art.R;
import com.tortemex.art.Styleables;

public class IconTabView extends AbstractTabView {

    private int[] iconResIds;

    public IconTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IconTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void readExtraAttributes(AttributeSet attrs) {
        super.readExtraAttributes(attrs);
        // Re-reads the same styleable as the base class, picking out only the icon array at
        // position 4.
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.CustomTabView);

        final int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 4: // icon array
                    int resId = a.getResourceId(attr, -1);
                    if (resId > 0) {
                        iconResIds = loadIconIds(getResources(), resId);
                    }
                    break;
            }
        }
        a.recycle();
    }

    /**
     * Copies each entry's resource id out of the typed array before recycling it; an entry that is
     * not a resource becomes 0.
     */
    private static final int[] loadIconIds(Resources res, int arrayResId) {
        TypedArray iconsArray = res.obtainTypedArray(arrayResId);
        final int count = iconsArray.length();
        int[] icons = new int[count];
        for (int i = 0; i < count; i++) {
            int id = iconsArray.getResourceId(i, 0);
            icons[i] = id;
        }
        iconsArray.recycle();
        return icons;
    }

    @Override
    protected void populateItems() {
        if (getItemStyle() > 0 && iconResIds != null && iconResIds.length > 0) {
            addIcons(iconResIds);
        }
    }

    public void addIcons(int[] icons) {
        // Clears first, so a null or empty array or a missing item layout leaves the strip empty.
        removeAllViews();

        if (icons == null || icons.length <= 0) {
            return;
        }

        if (getItemStyle() <= 0) {
            return;
        }
        for (int i = 0; i < icons.length; i++) {
            // Each item layout must hold an ImageView with id image; addView also clears the
            // selected index.
            View view = inflateItem(i);
            ImageView iconView = (ImageView) view.findViewById(R.id.image);
            iconView.setImageResource(icons[i]);
            addView(view);
        }
    }
}
