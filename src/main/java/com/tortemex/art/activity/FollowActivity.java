/*
 * Shows a paged list of the users a given uid follows, or of that uid's followers, chosen by the
 * IS_FOLLOW extra; IS_MYPAGE only changes the title and empty-state text. setUpView reads the
 * extras and attaches FollowPresenterImpl, setUpData builds the list and requests the first page,
 * and the scroll listener asks for later pages. The presenter reports back through the FollowView
 * callbacks, which fill FollowAdapter and move the footer between Normal, Loading, TheEnd and
 * NetWorkError. isFirst decides whether progress and errors appear on the EmptyLayout or through
 * the swipe spinner and a toast.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.FollowAdapter;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadCommon;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.entity.Follow;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.user.follow.FollowContract;
import com.tortemex.art.mvp.user.follow.FollowModelImpl;
import com.tortemex.art.mvp.user.follow.FollowPresenterImpl;

import java.util.List;

public class FollowActivity extends BaseSocialActivty implements EmptyLayout.ErrorNetWorkLoadData, SwipeRefreshLayout.OnRefreshListener, FollowContract.FollowView {
    EmptyLayout mEmptyLayout;
    RecyclerViewLoadCommon recyclerViewLoadCommon;
    TitleCommon titleCommon;
    SwipeRefreshLayout srl;
    RecyclerView rv;
    FollowAdapter followAdapter;
    LinearLayoutManager layoutManager;
    FooterView footerView;
    /**
     * True for the initial load and for retry, false for pull-to-refresh; read by showProgressBar,
     * hideProgressBar and onFail.
     */
    boolean isFirst;
    /**
     * True lists whom uid follows, false lists uid's followers; it selects the presenter call for
     * first, later and retried pages.
     */
    boolean isFollow;
    /**
     * True when the viewed user is the current user; it only affects the title and empty-state
     * text.
     */
    boolean isMine;
    String uid;
    FollowPresenterImpl followPresenter;

    public static final String USER_UID = "user_uid";
    public static final String IS_FOLLOW = "is_to_follow";
    public static final String IS_MYPAGE = "is_mypage";

    /**
     * Passes the user id and both flags as extras, which setUpView reads back with false as the
     * default for each flag.
     */
    public static void startFollowActivity(Activity oldActivity, String uid, boolean isFoolow, boolean isMinePage) {
        Intent intent = new Intent(oldActivity, FollowActivity.class);
        intent.putExtra(USER_UID, uid);
        intent.putExtra(IS_FOLLOW, isFoolow);
        intent.putExtra(IS_MYPAGE, isMinePage);
        oldActivity.startActivity(intent);
        oldActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_follow);
    }

    @Override
    protected void setUpView() {
        uid = getIntent().getStringExtra(USER_UID);
        isFollow = getIntent().getBooleanExtra(IS_FOLLOW, false);
        isMine = getIntent().getBooleanExtra(IS_MYPAGE, false);
        titleCommon = (TitleCommon) findViewById(R.id.activity_follow_tc);
        titleCommon.setRightGone();
        titleCommon.setShadowVisible(View.GONE);
        if (isMine) {
            if (isFollow) {
                titleCommon.setMiddleText(getResources().getString(R.string.mine_follow));
            } else {
                titleCommon.setMiddleText(getResources().getString(R.string.mine_followers));
            }
        } else {
            if (isFollow) {
                titleCommon.setMiddleText(getResources().getString(R.string.other_follow));
            } else {
                titleCommon.setMiddleText(getResources().getString(R.string.other_followers));
            }
        }
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {
            }
        });
        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_follow_el);
        // The retry action on the error view calls loadAgain.
        mEmptyLayout.setErrorNetWorkLoadData(this);
        srl = (SwipeRefreshLayout) findViewById(R.id.activity_follow_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
        footerView = new FooterView(this);
        rv = (RecyclerView) findViewById(R.id.activity_follow_rv);
        followPresenter = new FollowPresenterImpl();
        followPresenter.attach(this, new FollowModelImpl());
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(FollowActivity.this);
        rv.setLayoutManager(layoutManager);
        followAdapter = new FollowAdapter(FollowActivity.this);
        rv.setAdapter(followAdapter);
        // The footer is added before any data arrives, so its state can show loading, end or error
        // while paging.
        followAdapter.addFooterView(footerView);
        // RecyclerViewLoadCommon calls this for the next page, which is requested in the same
        // direction as the first page.
        recyclerViewLoadCommon = new RecyclerViewLoadCommon(layoutManager) {
            @Override
            public void loadMoreData(RecyclerView recyclerView) {
                if (isFollow) {
                    followPresenter.requestFollowIngMore(uid);
                } else {
                    followPresenter.requestFollowerMore(uid);
                }
            }
        };
        followAdapter.setOnClickAvatar(new FollowAdapter.OnClickAvatar() {
            @Override
            public void onClick(String uid) {
                if (LoginManager.getInstance().isLogin()) {
                    if(LoginManager.getInstance().getLoginInfo().uid.equals(uid)){
                        UserHomepageActivity.startUserHomepageActivity(FollowActivity.this, uid, true);
                    }else{
                        UserHomepageActivity.startUserHomepageActivity(FollowActivity.this, uid, false);
                    }
                }else {
                    UserHomepageActivity.startUserHomepageActivity(FollowActivity.this, uid, false);
                }
            }
        });
        rv.addOnScrollListener(recyclerViewLoadCommon);
        loadData(true);
    }

    private void loadData(boolean isFirst) {
        // Stored so the progress and failure callbacks know which view to update.
        this.isFirst = isFirst;
        // Resets the footer, so paging can resume after an earlier TheEnd once the list is
        // reloaded.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        if (isFollow) {
            followPresenter.requestFollowIng(uid);
        } else {
            followPresenter.requestFollower(uid);
        }
    }

    @Override
    public void loadAgain() {
        // Retry from the error view counts as a first load, so its progress shows on the
        // EmptyLayout again.
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page one but shows only the swipe spinner, and a failure only
        // shows a toast.
        loadData(false);
    }

    @Override
    public void onSuccess(List<Follow> list) {
        // A first page replaces whatever the adapter held.
        followAdapter.setList(list);
    }

    @Override
    public void onFail(String msg) {
        // A failed first load switches to the network-error view with its retry; a failed refresh
        // keeps the current list and shows a toast.
        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        } else {
            shortToast(msg);
        }
    }

    @Override
    public void onEmpty() {
        // All four cases share the no_followers image; only the text varies, by own page or other
        // user and by direction.
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
        if (isMine) {
            if (isFollow) {
                mEmptyLayout.setImageViewBackGround(R.drawable.no_followers);
                mEmptyLayout.setEmptyText(getString(R.string.mine_no_follow));
            } else {
                mEmptyLayout.setImageViewBackGround(R.drawable.no_followers);
                mEmptyLayout.setEmptyText(getString(R.string.mine_no_follower));
            }
        } else {
            if (isFollow) {
                mEmptyLayout.setImageViewBackGround(R.drawable.no_followers);
                mEmptyLayout.setEmptyText(getString(R.string.ta_no_follow));
            } else {
                mEmptyLayout.setImageViewBackGround(R.drawable.no_followers);
                mEmptyLayout.setEmptyText(getString(R.string.ta_no_follower));
            }
        }
    }

    @Override
    public void onEnd(List<Follow> list) {
        // The first page is also the last, so the list is replaced and the footer shows the end
        // instead of loading.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        followAdapter.setList(list);
    }

    @Override
    public void onSuccessMore(List<Follow> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        // A later page is appended, and the footer returns to Normal so scrolling can ask for
        // more.
        followAdapter.setListMore(list);

    }

    @Override
    public void onFailMore() {
        // Retry from the footer repeats the More request. Its result arrives through onSuccessMore
        // or onEndMore and appends to the list.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                if (isFollow) {
                    followPresenter.requestFollowIngMore(uid);
                } else {
                    followPresenter.requestFollowerMore(uid);
                }
            }
        });

    }

    @Override
    public void onEndMore(List<Follow> list) {
        // The last page is appended, and the footer shows the end.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        followAdapter.setListMore(list);
    }

    @Override
    public void showMoreProgressBar() {
        // Load-more progress shows only on the footer, never on the EmptyLayout or the swipe
        // spinner.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void hideProgressBar() {
        // Clears whichever indicator showProgressBar used for the same isFirst value.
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
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attach in setUpView; the null check covers a destroy that happens before
        // setUpView ran.
        if (followPresenter != null) {
            followPresenter.detach();
        }
    }
}
