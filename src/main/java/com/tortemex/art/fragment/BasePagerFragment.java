package com.tortemex.art.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * A page of a ViewPager that loads lazily: loadData runs once per view, when the view exists and
 * the page is shown to the user (a fragment outside a pager counts as shown).
 */
public abstract class BasePagerFragment extends BaseFragment {

    private boolean isViewCreated;

    private boolean isLoaded;

    public abstract void loadData();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLoaded = false;
    }

    private void loadIfVisible() {
        if (isViewCreated && !isLoaded && getUserVisibleHint()) {
            isLoaded = true;
            loadData();
        }
    }
}
