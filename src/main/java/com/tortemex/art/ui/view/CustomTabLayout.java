/*
 * Horizontal scrolling strip of tabs, one per ViewPager page. setViewPager clears the container,
 * hooks a page listener into the pager and builds tabs through the TabProvider, which must be set
 * first with setCustomTabView. Margins place the first tab's centre at the screen centre at scroll
 * 0, and scrollToTab scrolls by a tab's distance from the first tab. The strip consumes touches
 * without scrolling, so its position changes only through scrollTo calls such as scrollToTab.
 */
package com.tortemex.art.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tortemex.art.util.DensityUtil;

public class CustomTabLayout extends HorizontalScrollView {
    /**
     * 放置tab的容器
     */
    protected final LinearLayout tabContainer;

    ViewPager viewPager;

    /**
     * Only stored here; nothing in this class calls it.
     */
    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The listener this view added to the current pager, kept so the next setViewPager can remove
     * it.
     */
    private ViewPager.OnPageChangeListener tabPageChangeListener;

    private TabProvider tabProvider;
    private int screenWidth;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(HorizontalScrollView.OVER_SCROLL_NEVER);
        // Fill viewport lets the container stretch to at least the scroll view's width.
        setFillViewport(true);

        // Screen width in pixels, read once here; every tab margin is computed from it.
        screenWidth = DensityUtil.getScreenSize(context).x;

        // Built with the same attributes as this view and added as the scroll view's only child,
        // since a scroll view holds a single direct child.
        tabContainer = new LinearLayout(context, attrs);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);

        addView(tabContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            // Restores the scroll position for the pager's current page, with no extra offset.
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true without calling super consumes every touch, so dragging does not scroll
        // the strip.
        return true;
    }

    public void setViewPager(ViewPager view) {
        // Old tabs are cleared even when view is null. The page listener added by an earlier
        // call is removed before a new one is added.
        tabContainer.removeAllViews();
        if (this.viewPager != null && tabPageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(tabPageChangeListener);
            tabPageChangeListener = null;
        }
        this.viewPager = view;
        // A pager without an adapter is still stored, but no listener is added and no tabs are
        // built.
        if (view != null && view.getAdapter() != null) {
            tabPageChangeListener = new PageChangeListener(this);
            view.addOnPageChangeListener(tabPageChangeListener);
            populateTabs();
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * 设置自定义tab
     *
     * @param provider
     */
    public void setCustomTabView(TabProvider provider) {
        this.tabProvider = provider;
    }

    /**
     * Throws IllegalStateException when no provider is set or the provider returns null for a
     * page, after setViewPager has already cleared the container. Each tab view must already carry
     * layout params with a fixed width, since the margins are computed from lp.width.
     */
    private void populateTabs() {
        final PagerAdapter pagerAdapter = this.viewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener(this);

        if (tabProvider == null) {
            throw new IllegalStateException("The TabProvider is null.");
        }

        int count = pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            //获得自定义tab
            View tabView = tabProvider.createTabView(tabContainer, i, pagerAdapter);
            if (tabView == null) {
                throw new IllegalStateException("TabView is null.");
            }

            //添加点击监听
            tabView.setOnClickListener(tabClickListener);
            ViewGroup.LayoutParams lp = tabView.getLayoutParams();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(lp.width, lp.height);
            //整体左右居中
            int padding = (screenWidth / 4) - lp.width;
            if (i == 0) {
                layoutParams.leftMargin = (screenWidth - lp.width) / 2;
                layoutParams.rightMargin = padding;
            } else if (i + 1 == count) {
                layoutParams.leftMargin = padding;
                layoutParams.rightMargin = (screenWidth - lp.width) / 2;
            } else {
                layoutParams.leftMargin = padding;
                layoutParams.rightMargin = padding;
            }
            tabContainer.addView(tabView, layoutParams);
            // Only the tab of the pager's current page starts selected.
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
    }

    final void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabContainer.getChildCount();
        // An empty strip or an out-of-range index leaves the scroll position unchanged.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        View selectedChild = tabContainer.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Right edge minus width, plus the offset. Example: tab 1 with right edge 980 and
            // width 200 gives 780; less a first-tab left of 440, this scrolls to 340.
            int targetScrollX = ViewBounds.getRight(selectedChild) - ViewBounds.getWidth(selectedChild) + positionOffset;

            View firstChild = tabContainer.getChildAt(0);
            // The first tab's margin centres it at scroll 0, so a tab is centred at its distance
            // from the first tab.
            targetScrollX = targetScrollX - ViewBounds.getLeft(firstChild);
            // Now lets scroll
            scrollTo(targetScrollX, 0);
        }
    }
}
