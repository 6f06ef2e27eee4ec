/*
 * Screen for posting a question on an event. The title bar's right button sends the event id from
 * the intent and the trimmed text to the presenter. A progress dialog is shown while the request
 * runs. On success the screen shows a toast and closes; on failure it shows the message and stays
 * open so the user can try again.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.mvp.activites.activitesrelease.ActivitesReleaseContract;
import com.tortemex.art.mvp.activites.activitesrelease.ActivitesReleaseModelImpl;
import com.tortemex.art.mvp.activites.activitesrelease.ActivitesReleasePresenterImpl;

/**
 * 发布问题界面
 */
public class ActivitesReleaseActivity extends BaseSocialActivty implements ActivitesReleaseContract.ActivitesReleaseView {
    EditText et_question;
    ActivitesReleaseContract.ActivitesReleasePresenter activitesReleasePresenter;
    public static void startActivitesReleaseActivity(Activity activity,String event_id){
        Intent intent=new Intent(activity,ActivitesReleaseActivity.class);
        // Uses ActivitesQuestionActivity's key, so both screens read the event id the same way.
        intent.putExtra(ActivitesQuestionActivity.EVENT_ID,event_id);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }
    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_activites_release);
    }

    @Override
    protected void setUpView() {
        TitleCommon titleCommon = (TitleCommon) findViewById(R.id.activity_activites_release_title);
        titleCommon.setMiddleText(getString(R.string.activites_question));
        titleCommon.setRightText(getString(R.string.release));
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {
                // The event id is read from the intent on every tap. The text is trimmed, so input
                // made only of whitespace is sent as an empty string; this method checks neither
                // length nor emptiness.
                activitesReleasePresenter.request(getIntent().getStringExtra(ActivitesQuestionActivity.EVENT_ID), et_question.getText().toString().trim());
            }
        });
        et_question = (EditText) findViewById(R.id.activity_activites_release_et);
        activitesReleasePresenter=new ActivitesReleasePresenterImpl();
        activitesReleasePresenter.attach(this,new ActivitesReleaseModelImpl());
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {

    }
    @Override
    public void onSuccess() {
        shortToast(getString(R.string.release_success));
        // Closing the screen returns the user to whichever screen opened it.
        finish();
    }

    @Override
    public void onFail(String message) {
        shortToast(message);
    }

    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    @Override
    public void showProgressBar() {
        showProgressDialog(getString(R.string.release_ing),true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached here because setUpView attached it; the null check covers a presenter that was
        // never created.
        if (activitesReleasePresenter != null) activitesReleasePresenter.detach();
    }
}
