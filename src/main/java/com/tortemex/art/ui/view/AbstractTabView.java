/*
 * Base for a horizontal strip of tab items with single selection. Construction reads background,
 * item layout and text colour from the CustomTabView attributes, then calls the
 * readExtraAttributes and populateItems hooks, which subclasses use to build one child per tab
 * through inflateItem. These hooks run inside the base constructor, before any subclass field
 * initializers. Each item's view id is its index, so a click maps straight to selectTab, which
 * keeps currentPosition and the children's selected flags in step and can notify a listener before
 * and after the change.
 */
package com.tortemex.art.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tortemex.art.Styleables;

/**
 * Describe：自定义TabView的基类，所有TabView都继承于本类
 */
public abstract class AbstractTabView extends LinearLayout implements View.OnClickListener {
    /**
     * 类名
     */
    protected final String simpleName = getClass().getSimpleName();

    /**
     * 样式
     */
    private int itemStyle = -1;

    /**
     * 选中索引
     */
    private int currentPosition = -1;

    /**
     * Notified after a tab becomes selected, with that tab's view and index.
     */
    private TabBeforeSelectListener tabSelectedListener;
    /**
     * Notified before the selection changes, with the old index (-1 when nothing was selected) and
     * the new one.
     */
    private TabSelectListener beforeTabSelectedListener;
    /**
     * 字体颜色
     */
    private ColorStateList itemTextColor;

    public AbstractTabView(Context context) {
        super(context);
        initAttributes(null);
    }

    public AbstractTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public AbstractTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    protected int getItemStyle(){
        return itemStyle;
    }

    @SuppressLint("InflateParams")
    protected void initAttributes(AttributeSet attrs) {
        // In the layout editor no attributes are read and no items are built.
        if (isInEditMode()) {
            return;
        }

        // 设置子控件水平排列
        setOrientation(HORIZONTAL);

        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.CustomTabView);

        final int count = a.getIndexCount();
        int resId;
        // getIndex gives the styleable position of each attribute actually set, so unset
        // attributes are skipped and the field defaults stay.
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            switch (attr) {

                case 0: // background
                    resId = a.getResourceId(attr, -1);
                    // -1 is the fallback, so only a real resource id replaces the background.
                    if (resId > 0) {
                        this.setBackgroundResource(resId);
                    }
                    break;
                case 1: // item style
                    itemStyle = a.getResourceId(attr, -1);

                    break;
                case 2: // text color
                    itemTextColor = a.getColorStateList(attr);
                    break;
            }
        }
        a.recycle();

        // Subclass hook runs after the shared attributes are read but before populateItems, so it
        // can collect the data populateItems needs.
        readExtraAttributes(attrs);
        populateItems();

        // Queued through post, so the task runs later rather than inside the constructor.
        post(new PostLayoutTask(this));
    }

    protected void readExtraAttributes(AttributeSet attrs) {
    }

    protected abstract void populateItems();

    /**
     * 获取当前选中
     * @return 当前选中的索引
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Inflated without a parent, so the item layout's own root layout params are dropped; the
     * params set here give every item weight 1, sharing the strip's width equally. The view id is
     * set to index, which onClick reads back, and style must be a layout resource id.
     */
    protected View inflateItem(int index, int style) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View itemView = inflater.inflate(style, null);
        itemView.setId(index);
        itemView.setOnClickListener(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    public View inflateItem(int index) {
        return inflateItem(index, itemStyle);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Adding any child clears the selection index, so after items are rebuilt no tab counts as
        // selected and the next selectTab, even of index 0, is not skipped as a repeat.
        currentPosition = -1;
    }

    @Override
    public void onClick(View view) {
        final int index = view.getId();
        performTabClick(index);
    }

    public void setOnTabSelectedListener(TabBeforeSelectListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }

    public void setBeforeTabSelectedListener(TabSelectListener beforeTabSelectListener) {
        this.beforeTabSelectedListener = beforeTabSelectListener;
    }
    /**
     * Marks only the child at index as selected; an index outside the children leaves all of them
     * deselected.
     */
    protected void updateSelection(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            if (i == index) {
                getChildAt(i).setSelected(true);
            } else {
                getChildAt(i).setSelected(false);
            }
        }
    }
    /**
     * 选中指定的tab并派发事件
     *
     * @param index tab索引
     */
    public void performTabClick(int index) {
        selectTab(index, true);
    }

    /**
     * 选中指定的tab
     *
     * @param index tab索引
     * @param ifSendNotify 是否需要派发事件
     */
    public void selectTab(int index, boolean ifSendNotify) {

        // Out-of-range indices and reselecting the current tab return without any callback.
        // Example: with currentPosition 1, selectTab(3, true) calls the before listener with (1,
        // 3), selects child 3 only, stores 3, then reports child 3 and index 3.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        if (currentPosition == index) {
            return;
        }
        // With ifSendNotify false the selection still changes, just silently.
        if (beforeTabSelectedListener != null && ifSendNotify) {
            beforeTabSelectedListener.onBeforeTabSelected(currentPosition,index);
        }
        updateSelection(index);

        // Stored after updateSelection and before the after-listener runs, so that listener
        // already sees the new value from getCurrentPosition.
        currentPosition = index;

        if (tabSelectedListener != null && ifSendNotify) {
            tabSelectedListener.onTabSelected(getChildAt(index), index);
        }
    }
}
