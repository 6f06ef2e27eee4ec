/*
 * Shows the user's orders in a paged list and counts down each order whose order_status is "1"
 * once a second. The view asks MyOrderPresenterImpl for pages. Its callbacks set the footer and
 * loading states, then pass every page to initCountTime. initCountTime computes each countdown and
 * restarts a single self-reposting Handler tick, and the tick refreshes the adapter. isFirst, set
 * by loadData, decides whether progress and errors use the full-screen EmptyLayout or the swipe
 * spinner and a toast. A local broadcast can close the screen, and onDestroy stops the tick,
 * unregisters the receiver and detaches the presenter.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.MyOrderAdapter;
import com.tortemex.art.common.utils.DateUtils;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadCommon;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.entity.MineOrder;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.mvp.user.myorder.MyOrderContract;
import com.tortemex.art.mvp.user.myorder.MyOrderModelImpl;
import com.tortemex.art.mvp.user.myorder.MyOrderPresenterImpl;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Description:我的订单
 */

public class MyOrderActivity extends BaseSocialActivty implements EmptyLayout.ErrorNetWorkLoadData, SwipeRefreshLayout.OnRefreshListener, MyOrderContract.MyOrderView, MyOrderAdapter.OnPayClickListener {
    TitleCommon titleCommon;
    EmptyLayout mEmptyLayout;
    SwipeRefreshLayout srl;
    RecyclerView rv;
    LinearLayoutManager layoutManager;
    MyOrderAdapter myOrderAdapter;
    RecyclerViewLoadCommon recyclerViewLoadCommon;
    FooterView footerView;
    /**
     * True for the initial load and error retries, false for pull-to-refresh; read by
     * showProgressBar, hideProgressBar and onFail.
     */
    boolean isFirst;
    MyOrderPresenterImpl myOrderPresenter;
    /**
     * Message id of the countdown tick, and the tick interval in milliseconds.
     */
    public static final int TIME_WHAT = 1;
    public static final int TIME_DELAY = 1000;

    /**
     * One handler per activity; removeMessages on it keeps at most one tick chain pending.
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * Static class with a weak reference, so pending ticks do not keep a destroyed activity alive;
     * if the activity is gone the message is dropped and the chain stops.
     */
    static class MyHandler extends Handler {
        WeakReference<MyOrderActivity> mActivity;

        MyHandler(MyOrderActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            MyOrderActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case TIME_WHAT:
                        List<MineOrder> list = activity.myOrderAdapter.getList();
                        for (int i = 0; i < list.size(); i++) {
                            MineOrder mineOrder = list.get(i);
                            if (mineOrder.order_status.equals("1")) {
                                long countTime = mineOrder.countTime;
                                // Only orders with at least 1000 ms left are changed; each tick
                                // subtracts 1000, so 65000 becomes 64000 and the label is built
                                // from elements 1 and 2 of DateUtils.secToTimeArray(64).
                                if (countTime >= 1000) {
                                    mineOrder.countTime = countTime - 1000;
                                    // Compares the value before subtraction, so only an order that
                                    // had exactly 1000 ms left switches to status "9" with the
                                    // description "已取消".
                                    if (countTime <= 1000) {
                                        mineOrder.order_status = "9";
                                        mineOrder.status_desc = "已取消";
                                    } else {
                                        String[] strings = DateUtils.secToTimeArray((int) (mineOrder.countTime / 1000));
                                        list.get(i).time = strings[1] + ":" + strings[2];
                                    }
                                }
                            }
                        }
                        // Refreshes every row, then queues the next tick; the chain reposts itself
                        // until onDestroy removes it.
                        activity.myOrderAdapter.notifyData();
                        Message msg2 = new Message();
                        msg2.what = TIME_WHAT;
                        activity.handler.sendMessageDelayed(msg2, TIME_DELAY);
                        break;
                }
            }

        }
    }


    public static void startMyOrderActivity(Activity activity) {
        Intent intent = new Intent(activity, MyOrderActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_my_order);

    }

    /**
     * Any sender broadcasting "my_order_activity_finish" through AppBroadcastManager makes this
     * screen go back as if the back button were pressed.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("my_order_activity_finish".equals(action)) {
                // 通知退出
                MyOrderActivity.this.onBackPressed();
            }
        }

    };


    /**
     * Registers the receiver in setUpView; onDestroy unregisters it.
     */
    private void initReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("my_order_activity_finish");
        AppBroadcastManager.register(mReceiver, filter);
    }

    @Override
    protected void setUpView() {

        titleCommon = (TitleCommon) findViewById(R.id.activity_myorder_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.my_order));
        titleCommon.setRightGone();
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View v) {
                MyOrderActivity.this.onBackPressed();
            }

            @Override
            public void onClickRight(View v) {

            }
        });
        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_myorder_el);
        mEmptyLayout.setErrorNetWorkLoadData(this);
        srl = (SwipeRefreshLayout) findViewById(R.id.activity_myorder_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
        footerView = new FooterView(this);
        rv = (RecyclerView) findViewById(R.id.activity_myorder_rv);
        myOrderPresenter = new MyOrderPresenterImpl();
        // The presenter is attached before setUpData calls loadData, because loadData calls
        // request() right away.
        myOrderPresenter.attach(this, new MyOrderModelImpl());
        initReceiver();
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        myOrderAdapter = new MyOrderAdapter(this);
        myOrderAdapter.setOnPayClickListener(this);
        rv.setAdapter(myOrderAdapter);
        myOrderAdapter.addFooterView(footerView);
        // Near the bottom of the list the scroll listener asks the presenter for the next page;
        // results come back through the ...More callbacks.
        recyclerViewLoadCommon=new RecyclerViewLoadCommon(layoutManager) {
            @Override
            public void loadMoreData(RecyclerView recyclerView) {
                myOrderPresenter.requestMore();
            }
        };
        rv.addOnScrollListener(recyclerViewLoadCommon);

        loadData(true);
    }

    /**
     * Sets isFirst before the request so that the progress and failure callbacks pick the right
     * UI, then resets the footer and asks the presenter for the first page.
     */
    public void loadData(boolean isFirst) {
        this.isFirst = isFirst;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        myOrderPresenter.request();
    }

    @Override
    public void onClick(View view, String order_id) {
        TicketTypeDetailActivity.startTicketTypeDetailActivity(this, order_id);
    }

    @Override
    public void restartBuy(View v, String event_id) {
        ActivitesActivity.startHuodongActivity(this, event_id);//点击购票则重新购票
    }


    @Override
    public void sendToSalt(View v) {

    }

    @Override
    public void toMyTicket(View v) {
        UserTicketActivity.startUserTicketActivity(this);
    }

    @Override
    public void loadAgain() {
        loadData(true);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued ticks stops the countdown chain from running after the screen is gone.
        handler.removeMessages(TIME_WHAT);
        if (mReceiver != null) {
            AppBroadcastManager.unregister(mReceiver);
        }
        if (myOrderPresenter != null) {
            myOrderPresenter.detach();
        }
    }

    /**
     * Fills countTime for each status-"1" order, installs the list (replacing it or appending to
     * it), and restarts the one-second tick.
     */
    public void initCountTime(List<MineOrder> list, boolean isLoadMore) {
        for (int i = 0; i < list.size(); i++) {
            MineOrder mineorder = list.get(i);
            if (mineorder.order_status.equals("1")) {
                // Formats the now and expire values into date strings and parses them back with
                // the same pattern.
                String nowTime = DateUtils.formatData("yyyy-MM-dd HH:mm:ss", Long.valueOf(mineorder.now));
                String expireTime = DateUtils.formatData("yyyy-MM-dd HH:mm:ss", Long.valueOf(mineorder.expire));
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                Date now = null;
                try {
                    now = df.parse(nowTime);
                    Date expire = df.parse(expireTime);
                    // countTime becomes expire minus now in milliseconds; for example, a 90-second
                    // gap gives 90000.
                    long l = expire.getTime() - now.getTime(); //时间差的毫秒数
                    mineorder.countTime = l;
                } catch (Exception e) {
                }
            }
        }
        // Cancels any pending tick before the list changes, so repeated loads never start a second
        // chain.
        handler.removeMessages(TIME_WHAT);
        if (isLoadMore) {
            myOrderAdapter.setListMore(list);
        } else {
            myOrderAdapter.setList(list);
        }
        Message msg = Message.obtain();
        msg.what = TIME_WHAT;
        handler.sendMessageDelayed(msg, TIME_DELAY);
    }

    /**
     * First-page success replaces the list; onEnd does the same, but also marks the footer as the
     * end.
     */
    @Override
    public void onSuccess(List<MineOrder> list) {
        initCountTime(list, false);
    }


    @Override
    public void onFail(String msg) {
        // On a first load the failure fills the screen with a retryable network-error state; on a
        // refresh it only shows the message.
        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        } else {
            shortToast(msg);
        }

    }

    @Override
    public void onEmpty() {
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
        mEmptyLayout.setImageViewBackGround(R.drawable.no_order);
        mEmptyLayout.setEmptyText(getString(R.string.no_buy_activites));
    }

    @Override
    public void onEnd(List<MineOrder> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        initCountTime(list, false);
    }


    @Override
    public void onSuccessMore(List<MineOrder> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        initCountTime(list, true);
    }

    @Override
    public void onFailMore() {
        // The failed-page footer offers a retry that requests the same next page again.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                myOrderPresenter.requestMore();
            }
        });
    }

    @Override
    public void onEndMore(List<MineOrder> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        initCountTime(list, true);
    }

    @Override
    public void showMoreProgressBar() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void hideProgressBar() {
        // Hides whichever progress UI showProgressBar chose, using the same isFirst value.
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
}
