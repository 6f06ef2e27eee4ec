/*
 * Lists Youyan messages page by page with a full-screen first load, pull-to-refresh and load-more
 * on scroll. A tap on a row opens a target screen, and a tap on the sender opens that user's
 * homepage. setUpView binds the views and attaches a MessagePresenterImpl, which setUpData needs
 * for its scroll listener and its first loadData call. Results return through the
 * MessageContract.MessageView callbacks: first pages replace the adapter list and mark messages
 * read with kind "1", later pages are appended, and the footer tracks loading, error and end. The
 * isFirst flag sends progress and errors either to the EmptyLayout or to the swipe spinner and a
 * toast, and the system-message and comment callbacks stay empty here.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.MessageYouyanAdapter;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommonBig;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadCommon;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.entity.MessageComment;
import com.tortemex.art.entity.MessageSystem;
import com.tortemex.art.entity.MessageYouyan;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.user.message.MessageContract;
import com.tortemex.art.mvp.user.message.MessageModelImpl;
import com.tortemex.art.mvp.user.message.MessagePresenterImpl;

import java.util.List;

public class MessageYouyanActivity extends BaseSocialActivty
        implements EmptyLayout.ErrorNetWorkLoadData, SwipeRefreshLayout.OnRefreshListener,
        MessageContract.MessageView, MessageYouyanAdapter.OnClickItem {
    TitleCommonBig titleCommonBig;

    EmptyLayout mEmptyLayout;

    private SwipeRefreshLayout srl;

    private RecyclerView rv;


    LinearLayoutManager layoutManager;
    MessageYouyanAdapter messageYouyanAdapter;


    RecyclerViewLoadCommon recyclerViewLoadCommon;
    private FooterView footerView;
    MessageContract.MessagePresenter messagePresenter;
    /**
     * Set by each loadData call: true for the first load and retries, false for pull-to-refresh.
     * The progress and failure callbacks branch on it.
     */
    private boolean isFirst;

    /**
     * Opens this screen over the caller with a slide-in transition; nothing is passed, because the
     * presenter loads the list itself.
     */
    public static void startMessageYouyanActivity(Activity activity) {
        Intent intent = new Intent(activity, MessageYouyanActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_message_youyan);
    }

    @Override
    protected void setUpView() {
        titleCommonBig = (TitleCommonBig) findViewById(R.id.activity_message_youyan_tc);
        titleCommonBig.setTitle(getString(R.string.youyan_message));
        titleCommonBig.setOnClickBtn(new TitleCommonBig.OnClickBtn() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }
        });

        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_message_youyan_el);
        mEmptyLayout.setErrorNetWorkLoadData(this);
        mEmptyLayout.setBackGroundColor(ContextCompat.getColor(this, R.color.coupon_under_background));

        srl = (SwipeRefreshLayout) findViewById(R.id.activity_message_youyan_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
        footerView = new FooterView(this);
        rv = (RecyclerView) findViewById(R.id.activity_message_youyan_rv);
        // Created here because setUpData's load-more listener and loadData both call
        // messagePresenter; onDestroy detaches it again.
        messagePresenter = new MessagePresenterImpl();
        messagePresenter.attach(this, new MessageModelImpl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's hold on this view, the counterpart of attach in setUpView.
        messagePresenter.detach();
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {


        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);

        messageYouyanAdapter = new MessageYouyanAdapter(this);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setAdapter(messageYouyanAdapter);
        // This footer is the one whose state the RecyclerViewStateUtils calls switch among Normal,
        // Loading, NetWorkError and TheEnd.
        messageYouyanAdapter.addFooterView(footerView);

        // The scroll trigger asks for the next page; the replies arrive in onSuccessMoreYouyan,
        // onEndMoreYouyan or onFailedMore.
        recyclerViewLoadCommon = new RecyclerViewLoadCommon(layoutManager) {
            @Override
            public void loadMoreData(RecyclerView view) {
                messagePresenter.loadMessageYouyanMore();
            }
        };
        messageYouyanAdapter.setOnClickItem(this);
        rv.addOnScrollListener(recyclerViewLoadCommon);

        loadData(true);
    }

    /**
     * The flag is stored first because showProgressBar, called from the presenter, reads it. The
     * footer is reset to Normal so an end or error footer from the previous list does not carry
     * over.
     */
    public void loadData(boolean isFirst) {
        this.isFirst = isFirst;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        messagePresenter.loadMessageYouyan();

    }

    @Override
    public void loadAgain() {
        // A retry from the empty layout's network-error state repeats a first load, so progress
        // stays inside the empty layout.
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // A refresh keeps the current list on screen: progress shows in the swipe spinner and
        // failures become toasts.
        loadData(false);
    }

    @Override
    public void onEndYouyan(List<MessageYouyan> messageYouyanList) {
        // Only one page exists: the footer is set to TheEnd, messages are marked read with kind
        // "1", then the list is replaced.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        messagePresenter.setMessageRead("1");
        messageYouyanAdapter.setList(messageYouyanList);
    }

    @Override
    public void onSuccessMoreYouyan(List<MessageYouyan> messageYouyanList) {
        // More pages follow: the footer goes back to Normal and the new rows are appended after
        // the current ones.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        messageYouyanAdapter.setListMore(messageYouyanList);
    }

    @Override
    public void onFailedMore(String message) {
        // Error footer; tapping it calls loadMessageYouyanMore again for the same next page.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                messagePresenter.loadMessageYouyanMore();
            }
        });
    }

    @Override
    public void onEndMoreYouyan(List<MessageYouyan> messageYouyanList) {
        // The final page is appended and the footer shows TheEnd.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        messageYouyanAdapter.setListMore(messageYouyanList);
    }

    @Override
    public void onSuccessMessageRead() {
        // After the read call succeeds, the stored unread count under "youyan_message_count" is
        // reset to "0".
        PreferenceUtil.saveString("youyan_message_count", "0");
    }

    @Override
    public void onSuccessYouyan(List<MessageYouyan> messageYouyanList) {
        // Each first page, from a load or a refresh, is marked read with kind "1" before it
        // replaces the list.
        messagePresenter.setMessageRead("1");
        messageYouyanAdapter.setList(messageYouyanList);

    }

    @Override
    public void onSuccessSystem(List<MessageSystem> messageList) {

    }

    @Override
    public void onEndSystem(List<MessageSystem> messageList) {

    }

    @Override
    public void onSuccessMoreSystem(List<MessageSystem> messageList) {

    }

    @Override
    public void onEndMoreSystem(List<MessageSystem> messageList) {

    }

    @Override
    public void onEmpty() {
        // An empty result shows the empty state, with its picture and no-message text, instead of
        // the list.
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
        mEmptyLayout.setImageViewBackGround(R.drawable.empty_message);
        mEmptyLayout.setEmptyText(getString(R.string.no_message));
    }

    @Override
    public void onSuccessComment(MessageComment messageComment) {

    }

    @Override
    public void onSuccessCommentList(List<MessageComment> messageCommentList) {

    }

    @Override
    public void showMoreProgressBar() {
        // Load-more progress shows only in the footer.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void hideProgressBar() {
        // Hides the same indicator that showProgressBar chose: the empty layout for a first load,
        // the swipe spinner for a refresh.
        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
        } else {
            srl.setRefreshing(false);

        }
    }

    @Override
    public void showProgressBar() {
        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
        } else {
            srl.setRefreshing(true);
        }
    }

    @Override
    public void onFail(String errorMessage) {
        // Example: with isFirst true, a failure turns the screen into the network-error state,
        // whose retry calls loadAgain. With isFirst false, the error text is toasted and the list
        // stays.
        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        } else {
            shortToast(errorMessage);
        }

    }

    /**
     * Tapping the user part of a row opens the homepage of suid with the third argument always
     * false, unlike action "8" below, which compares against the logged-in uid.
     */
    @Override
    public void onClickUserHome(MessageYouyan messageYouyan) {
        UserHomepageActivity.startUserHomepageActivity(this, messageYouyan.suid, false);
    }

    @Override
    public void onClickItem(MessageYouyan messageYouyan) {
        // Dispatches on the action code string and passes action_id to the target screen. "4" and
        // "9" both open CommentDigActivity, "10" opens MessageCommentActivity, and "2", "11" or
        // any other code does nothing.
        switch (messageYouyan.action) {
            case "1":
                ActivitesActivity.startHuodongActivity(this, messageYouyan.action_id);
                break;
            case "3"://热话题
                HotTopicActivity.startHotTopicActivity(this, messageYouyan.action_id);
                break;
            case "4"://评论
                CommentDigActivity.startCommentDigActivity(this, messageYouyan.action_id);
                break;
            case "5":
                WebViewCommonActivity.startWebViewCommonActivity(this, messageYouyan.action_id);
                break;
            case "6":
                SeminarActivity.startSeminarActivity(this, messageYouyan.action_id, getString(R.string.seminar_detail));
                break;
            case "7":
                TicketDetailActivity.startTicketDetailActivity(this, messageYouyan.action_id);
                break;
            case "8":
                // Passes true only when action_id matches the logged-in user's uid.
                if (LoginManager.getInstance().getLoginInfo().uid.equals(messageYouyan.action_id)) {
                    UserHomepageActivity.startUserHomepageActivity(this, messageYouyan.action_id, true);
                } else {
                    UserHomepageActivity.startUserHomepageActivity(this, messageYouyan.action_id, false);
                }
                break;
            case "9":
                CommentDigActivity.startCommentDigActivity(this, messageYouyan.action_id);
                break;
            case "10":
                MessageCommentActivity.startMessageCommentActivity(this, messageYouyan.action_id);
                break;
            case "2":
            case "11":
            default:
                break;
        }
    }
}
