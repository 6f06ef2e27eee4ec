/*
 * Reuses the clustered activity map unchanged; setupCommon only delegates upward.
 */
package com.tortemex.art.fragment;

import android.view.View;

public class DiscoverFragment extends ClusterMapFragment {

    @Override
    protected void setupCommon(View view) {
        super.setupCommon(view);
    }
}
