/*
 * Lets the logged-in user comment on a feed, or reply to another user when a name is passed. The
 * caller sends feed id, suid, comment id and that name as extras, which setUpView reads. The send
 * button checks the trimmed text is non-empty and at most 140 characters, adds a reply prefix when
 * a name is present, and passes everything to the social presenter. On success, the returned
 * Comment goes back to the caller under "comment_mine" with RESULT_OK. The follow and delete
 * callbacks of the shared view contract are left empty here.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.social.SocialContract;
import com.tortemex.art.mvp.social.SocialModelImpl;
import com.tortemex.art.mvp.social.SocialPresenterImpl;

//评论活动的Activity
public class CommentActivity extends BaseSocialActivty implements SocialContract.SocialView, View.OnClickListener, TextWatcher {
    SocialContract.SocialPresenter socialPresenter;

    TextView tv_left;

    FrameLayout fl_right;

    TextView tv_middle_name;

    EditText et;

    RelativeLayout rl_edittext;//点击弹出输入框

    /**
     * Used twice: onTextChanged warns on the raw length while typing, and the send check limits
     * the trimmed length.
     */
    public static final int MAX_LENGTH = 140;//评论的最大长度

    public static final String FEED_ID = "activites_feed_id";

    public static final String SUID = "user_suid";

    public static final String COMMENT_ID = "comment_commentid";

    public static final String COMMENT_SUID_NAME = "comment_suid_name";

    String feed_id;
    String suid;
    String user_name;
    String comment_id;

    /**
     * Both launchers put the same four extras; this one returns the result to the activity, while
     * the Fragment variant returns it to the fragment.
     */
    public static void startCommentActivityForResult(Activity activity, String feed_id, String suid, String comment_id, String suid_name, int requestCode) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra(FEED_ID, feed_id);
        intent.putExtra(SUID, suid);//suid
        intent.putExtra(COMMENT_ID, comment_id);//commentid
        intent.putExtra(COMMENT_SUID_NAME, suid_name);//被评论用户名字
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * The fragment starts the activity so its onActivityResult gets the new comment; the activity
     * supplies the intent context and the transition.
     */
    public static void startCommentActivityForResultFragment(Activity activity, Fragment fragment, String feed_id, String suid, String comment_id, String suid_name, int requestCode) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra(FEED_ID, feed_id);
        intent.putExtra(SUID, suid);//suid
        intent.putExtra(COMMENT_ID, comment_id);//commentid
        intent.putExtra(COMMENT_SUID_NAME, suid_name);//被评论用户名字
        fragment.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_comment);
    }

    @Override
    protected void setUpView() {
        feed_id = getIntent().getStringExtra(FEED_ID);
        suid = getIntent().getStringExtra(SUID);
        user_name = getIntent().getStringExtra(COMMENT_SUID_NAME);
        comment_id = getIntent().getStringExtra(COMMENT_ID);
        tv_left = (TextView) findViewById(R.id.vw_title_commontext_left_tv);
        fl_right = (FrameLayout) findViewById(R.id.vw_title_commontext_fl);
        tv_middle_name = (TextView) findViewById(R.id.vw_title_commontext_middle_name);
        et = (EditText) findViewById(R.id.activity_comment_et);
        rl_edittext = (RelativeLayout) findViewById(R.id.activity_comment_edittext_rl);
        tv_left.setOnClickListener(this);
        fl_right.setOnClickListener(this);
        rl_edittext.setOnClickListener(this);
        et.addTextChangedListener(this);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // The title bar shows the current user's name from LoginManager, not the name of the user
        // being replied to.
        tv_middle_name.setText(LoginManager.getInstance().getLoginInfo().uname);
        socialPresenter = new SocialPresenterImpl();
        // Attached here and detached in onDestroy; send clicks call through it.
        socialPresenter.attach(this, new SocialModelImpl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the keyboard that may still be open on the comment field as the screen goes away.
        if (et != null) {
            Util.hideSoftInput(et);
        }

        if (socialPresenter != null) {
            socialPresenter.detach();
        }
    }


    @Override
    public void showFollowProgress(boolean b, int pos) {

    }

    @Override
    public void hideFollowProgress(int pos) {

    }

    @Override
    public void onSuccessFollow(int pos) {

    }

    @Override
    public void onSuccessCancelFollow(int pos) {

    }

    @Override
    public void onFailFollow(String msg) {

    }

    /**
     * Hands the created Comment back as a Parcelable extra and closes, so the caller can show it
     * without reloading.
     */
    @Override
    public void commentActivitesSuccess(Comment comment) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("comment_mine", comment);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void commentDeleteSuccess(Comment comment) {

    }

    @Override
    public void deleteFeedSuccess() {

    }

    @Override
    public void toFailSocial(String msg) {
        shortToast(msg);
    }

    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    @Override
    public void showProgressBar() {
        // Besides the progress dialog, this closes the keyboard while the comment is being sent.
        showProgressDialog(getString(R.string.comment_ing), true);
        Util.hideSoftInput(et);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vw_title_commontext_fl:
                // Trimming means text of only spaces or line breaks is rejected as empty.
                if (TextUtils.isEmpty(et.getText().toString().trim())) {
                    shortToast(getString(R.string.comment_not_allow_empty));
                    return;
                }
                // The limit applies to the user's trimmed text only; the reply prefix added below
                // is not counted.
                if (et.getText().toString().trim().length() > MAX_LENGTH) {
                    shortToast(getString(R.string.is_max_length));
                    return;
                }

                String strComment = "";
                // For example, user_name "abc" and input " hi " give "回复@abc:hi", while an empty
                // name sends just "hi".
                if (!TextUtils.isEmpty(user_name)) {
                    strComment = "回复@" + user_name + ":" + et.getText().toString().trim();
                } else
                    strComment = et.getText().toString().trim();

                // feed_id, suid and comment_id are passed exactly as they came in the intent,
                // including null when the caller gave none.
                socialPresenter.commentToActivites(strComment, feed_id, suid, comment_id);
                break;
            case R.id.vw_title_commontext_left_tv:
                onBackPressed();
                break;
            case R.id.activity_comment_edittext_rl:
                Util.showSoftInput(et);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // This only warns on each change past 140 characters and does not block input; the send
        // check is what refuses the text.
        if (charSequence.toString().length() > MAX_LENGTH) {
            shortToast(getString(R.string.is_max_length));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
