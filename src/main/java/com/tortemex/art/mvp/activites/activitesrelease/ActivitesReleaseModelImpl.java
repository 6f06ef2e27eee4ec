package com.tortemex.art.mvp.activites.activitesrelease;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;

public class ActivitesReleaseModelImpl implements ActivitesReleaseContract.ActivitesReleaseModel {

    @Override
    public void request(String content, OnActivitesReleaseListener onActivitesReleaseListener) {
        if (!checkContent(content,onActivitesReleaseListener)){
            return;
        }
    }



    /**
     * Reports the failure to the listener itself and returns false, so the caller just stops.
     * "abc" fails and "abcd" passes. Content must not be null.
     */
    private boolean checkContent(String content, OnActivitesReleaseListener onActivitesReleaseListener){
        if (content.length() < 4){
            onActivitesReleaseListener.onFail(YouYanApplication.youYanApplication.getString(R.string.release_text_error));
            return false;
        }else {
            return true;
        }
    }
}
