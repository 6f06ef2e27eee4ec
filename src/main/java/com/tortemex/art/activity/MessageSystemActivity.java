/*
 * Shows a paged list of system messages with a full-screen first load, pull-to-refresh and
 * load-more on scroll, and opens a target screen when a row is tapped. setUpView finds the views
 * and attaches a MessagePresenterImpl. setUpData uses rv and messagePresenter from setUpView, so
 * it must run after it; it wires the adapter, footer and scroll listener, then starts the first
 * load. The presenter answers through the MessageContract.MessageView callbacks: first pages
 * replace the adapter list and are marked read, later pages are appended, and the footer tracks
 * loading, error and end. The isFirst flag, set on each load, decides whether progress and errors
 * go to the EmptyLayout or to the swipe spinner and a toast, while the callbacks for other message
 * kinds are left empty.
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
import com.tortemex.art.adapter.MessageSystemAdapter;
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

public class MessageSystemActivity extends BaseSocialActivty
        implements EmptyLayout.ErrorNetWorkLoadData, SwipeRefreshLayout.OnRefreshListener,
        MessageContract.MessageView, MessageSystemAdapter.OnClickItem {

    TitleCommonBig titleCommonBig;

    EmptyLayout mEmptyLayout;

    private SwipeRefreshLayout srl;

    private RecyclerView rv;


    LinearLayoutManager layoutManager;
    MessageSystemAdapter messageSystemAdapter;


    RecyclerViewLoadCommon recyclerViewLoadCommon;
    private FooterView footerView;
    MessageContract.MessagePresenter messagePresenter;

    /**
     * True for the first load and for retries, false for pull-to-refresh; showProgressBar,
     * hideProgressBar and onFail branch on it to pick which widget reports progress or failure.
     */
    private boolean isFirst;

    /**
     * Starts this screen from another activity with a slide-in transition; no extras are passed,
     * since the presenter fetches the list itself.
     */
    public static void startMessageSystemActivity(Activity activity) {
        Intent intent = new Intent(activity, MessageSystemActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in,
                R.anim.slide_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's link to this view, the counterpart of the attach in setUpView.
        messagePresenter.detach();
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_message_system);

    }

    @Override
    protected void setUpView() {
        titleCommonBig = (TitleCommonBig) findViewById(R.id.activity_message_system_tc);
        titleCommonBig.setTitle(getString(R.string.system_message));
        titleCommonBig.setOnClickBtn(new TitleCommonBig.OnClickBtn() {
            @Override
            public void onClickBack() {
                onBackPressed();
            }
        });

        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_message_system_el);
        mEmptyLayout.setErrorNetWorkLoadData(this);
        mEmptyLayout.setBackGroundColor(ContextCompat.getColor(this, R.color.coupon_under_background));

        srl = (SwipeRefreshLayout) findViewById(R.id.activity_message_system_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
        footerView = new FooterView(this);
        rv = (RecyclerView) findViewById(R.id.activity_message_system_rv);
        messagePresenter = new MessagePresenterImpl();
        messagePresenter.attach(this, new MessageModelImpl());
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);

        messageSystemAdapter = new MessageSystemAdapter(this);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setAdapter(messageSystemAdapter);
        // This one footer view is what the footer-state calls below switch among Normal, Loading,
        // NetWorkError and TheEnd.
        messageSystemAdapter.addFooterView(footerView);

        // When the scroll listener asks for more data, the presenter fetches the next page and
        // replies through onSuccessMoreSystem, onEndMoreSystem or onFailedMore.
        recyclerViewLoadCommon = new RecyclerViewLoadCommon(layoutManager) {
            @Override
            public void loadMoreData(RecyclerView view) {
                messagePresenter.loadMessageSystemMore();
            }
        };
        messageSystemAdapter.setOnClickItem(this);
        rv.addOnScrollListener(recyclerViewLoadCommon);

        loadData(true);
    }

    /**
     * The flag is stored before the request because the presenter's progress callbacks read it.
     * The footer is reset to Normal so a TheEnd or error footer from the earlier list does not
     * stay after the list is replaced.
     */
    public void loadData(boolean isFirst) {
        this.isFirst = isFirst;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        messagePresenter.loadMessageSystem();

    }

    @Override
    public void loadAgain() {
        // Called by the empty layout's retry after a network error; it repeats a full first load,
        // so progress shows in the empty layout again.
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page one with isFirst false, so the swipe spinner shows progress
        // and a failure only toasts while the current list stays visible.
        loadData(false);
    }

    @Override
    public void onEndYouyan(List<MessageYouyan> messageYouyanList) {

    }

    @Override
    public void onSuccessMoreYouyan(List<MessageYouyan> messageYouyanList) {

    }

    @Override
    public void onFailedMore(String message) {
        // Shows the error footer; tapping it requests the same next page again.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                messagePresenter.loadMessageSystemMore();
            }
        });
    }

    @Override
    public void onEndMoreYouyan(List<MessageYouyan> messageYouyanList) {

    }

    @Override
    public void onSuccessMessageRead() {
        // Runs after setMessageRead succeeds; storing "0" under "system_count" resets the saved
        // unread count.
        PreferenceUtil.saveString("system_count", "0");
    }

    @Override
    public void onSuccessYouyan(List<MessageYouyan> messageYouyanList) {

    }

    @Override
    public void onSuccessSystem(List<MessageSystem> messageList) {
        // Each successful first page, from the first load or a refresh, marks messages read with
        // kind "2" and then replaces the adapter's list.
        messagePresenter.setMessageRead("2");
        messageSystemAdapter.setList(messageList);
    }

    @Override
    public void onEndSystem(List<MessageSystem> messageList) {
        messagePresenter.setMessageRead("2");
        // The first page is also the last one, so the footer goes straight to TheEnd.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        messageSystemAdapter.setList(messageList);
    }

    @Override
    public void onSuccessMoreSystem(List<MessageSystem> messageList) {
        // A middle page: the footer returns to Normal and the rows are appended rather than
        // replacing the list.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        messageSystemAdapter.setListMore(messageList);

    }

    @Override
    public void onEndMoreSystem(List<MessageSystem> messageList) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        messageSystemAdapter.setListMore(messageList);
    }

    @Override
    public void onEmpty() {
        // No messages: the empty layout switches to its empty state with the message image and
        // text.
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
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void hideProgressBar() {
        // Clears whichever indicator showProgressBar set, using the same flag: the empty layout
        // for a first load, the spinner for a refresh.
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
        // Example: a failed refresh (isFirst false) shows errorMessage as a toast, while a failed
        // first load replaces the screen with the network-error state, whose retry calls
        // loadAgain.
        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        } else {
            shortToast(errorMessage);
        }
    }

    @Override
    public void onClickItem(MessageSystem messageSystem) {
        // Routes by the action code string and passes action_id to the chosen screen; "4" and "9"
        // both open CommentDigActivity, and "2", "11" or any other code does nothing.
        switch (messageSystem.action) {
            case "1":
                ActivitesActivity.startHuodongActivity(this, messageSystem.action_id);
                break;
            case "3"://热话题
                HotTopicActivity.startHotTopicActivity(this, messageSystem.action_id);
                break;
            case "4"://评论
                CommentDigActivity.startCommentDigActivity(this, messageSystem.action_id);
                break;
            case "5":
                WebViewCommonActivity.startWebViewCommonActivity(this, messageSystem.action_id);
                break;
            case "6":
                SeminarActivity.startSeminarActivity(this, messageSystem.action_id, getString(R.string.seminar_detail));
                break;
            case "7":
                TicketDetailActivity.startTicketDetailActivity(this, messageSystem.action_id);
                break;
            case "8":
                // The third argument is true only when action_id equals the logged-in user's uid.
                if (LoginManager.getInstance().getLoginInfo().uid.equals(messageSystem.action_id)) {
                    UserHomepageActivity.startUserHomepageActivity(this, messageSystem.action_id, true);
                } else {
                    UserHomepageActivity.startUserHomepageActivity(this, messageSystem.action_id, false);
                }
                break;
            case "9":
                CommentDigActivity.startCommentDigActivity(this, messageSystem.action_id);
                break;
            case "2":
            case "11":
            default:
                break;

        }

    }
}
