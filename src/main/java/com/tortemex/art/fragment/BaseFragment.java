package com.tortemex.art.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Base of the app's fragments: mActivity is the host activity from onAttach on (a SocailActivity
 * in this app, which the share calls cast it to).
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    public void shortToast(String message) {
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }

    public void shortToast(int resId) {
        shortToast(getString(resId));
    }
}
