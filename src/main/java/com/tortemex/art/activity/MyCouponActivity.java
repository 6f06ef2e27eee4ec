/*
 * Shows the user's coupon screen: a code-entry box with an exchange button, a pull-to-refresh list
 * and a help icon in the title bar. The base class's setUpContentView, setUpView and setUpData
 * build the screen: the layout first, then the views and listeners, then the list wiring and a
 * first loadData call. loadData, the retry hook and pull-to-refresh only reset the list footer; no
 * coupon request is made here. Typing enables the exchange button, and tapping it always shows a
 * centred "invalid coupon" toast.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.SaltFollowAdapter;
import com.tortemex.art.common.widget.CouponUnderView;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.dialog.CouponSucDialog;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadCommon;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;

/**
 * Title:我的优惠卷
 */

public class MyCouponActivity extends BaseSocialActivty implements View.OnClickListener, TextWatcher, EmptyLayout.ErrorNetWorkLoadData, SwipeRefreshLayout.OnRefreshListener {
    TitleCommon titleCommon;
    EditText et_exchange;
    Button btn_exchange;
    EmptyLayout mEmptyLayout;
    RecyclerView rv;
    SwipeRefreshLayout srl;
    CouponUnderView cuv;
    FrameLayout fl_drop;
    LinearLayoutManager layoutManager;
    SaltFollowAdapter saltFollowAdapter;
    RecyclerViewLoadCommon recyclerViewLoadCommon;
    FooterView footerView;
    boolean isFirst;
    /**
     * Holds the toast from the latest tap on the exchange button; each tap replaces it with a new
     * Toast.
     */
    Toast toast;


    /**
     * Opens this screen from the given activity, with a slide-in-from-right transition matching
     * the other screens.
     */
    public static void startMyCouponActivity(Activity activity) {
        Intent intent = new Intent(activity, MyCouponActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }


    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_my_coupon);
    }

    @Override
    protected void setUpView() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_my_coupon_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.coupon));
        titleCommon.setRightImage(R.drawable.coupon_question);
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View v) {
                MyCouponActivity.this.onBackPressed();
            }

            @Override
            public void onClickRight(View v) {
                // The help icon opens a cancelable CouponSucDialog with a fixed message;
                // setTextInfo runs after show().
                CouponSucDialog dialog = new CouponSucDialog(MyCouponActivity.this, R.style.Normal_Dialog);
                dialog.setCancelable(true);
                dialog.show();
                dialog.setDialogClick(new CouponSucDialog.DialogClick() {
                    @Override
                    public void clickUsedNow() {

                    }


                    @Override
                    public void clickInfo() {
                        // Only the info link reacts, with a short toast; the use-now callback does
                        // nothing.
                        shortToast("点字了");
                    }
                });
                dialog.setTextInfo("恭喜你获得一张有盐青年新人优惠券，指定活动满￥100立减5元，快去使用吧！查看优惠券");
            }
        });
        et_exchange = (EditText) findViewById(R.id.activity_my_coupon_notused_edittext);
        et_exchange.addTextChangedListener(this);
        btn_exchange = (Button) findViewById(R.id.activity_my_coupon_notused_btn);
        // Starts disabled because the box starts empty; onTextChanged keeps the enabled state in
        // step with the text.
        btn_exchange.setEnabled(false);
        btn_exchange.setOnClickListener(this);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_my_coupon_em);
        // Lets the empty layout's retry action call loadAgain.
        mEmptyLayout.setErrorNetWorkLoadData(this);
        srl = (SwipeRefreshLayout) findViewById(R.id.activity_my_coupon_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
        footerView = new FooterView(this);
        rv = (RecyclerView) findViewById(R.id.activity_my_coupon_rv);
        mEmptyLayout.setBackGroundColor(ContextCompat.getColor(this, R.color.activity_background_gray));
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        saltFollowAdapter = new SaltFollowAdapter(this);
        rv.setAdapter(saltFollowAdapter);
        // Two footers are added in order: a static item_coupon view, then the FooterView whose
        // state loadData sets.
        saltFollowAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.item_coupon, null));
        saltFollowAdapter.addFooterView(footerView);
        ((SimpleItemAnimator) (rv.getItemAnimator())).setSupportsChangeAnimations(false);
        // Attaches the shared scroll listener, but its load-more hook is empty, so scrolling to
        // the bottom fetches nothing.
        recyclerViewLoadCommon = new RecyclerViewLoadCommon(layoutManager) {
            @Override
            public void loadMoreData(RecyclerView recyclerView) {
            }
        };
        rv.addOnScrollListener(recyclerViewLoadCommon);
        loadData(true);
    }

    /**
     * Records whether this is a first load and resets the footer to its normal state; no data is
     * requested.
     */
    public void loadData(boolean isFirst) {
        this.isFirst = isFirst;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_my_coupon_notused_btn:
                // Every tap shows a custom centred toast; the typed code is not read.
                View view = LayoutInflater.from(this).inflate(R.layout.toast_coupon_invalid, null);
                toast = new Toast(this);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.setView(view);
                toast.show();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trims before checking, so "  " keeps the button disabled while " A1 " enables it; the
        // check reads the field itself rather than s.
        if (!TextUtils.isEmpty(et_exchange.getText().toString().trim())) {
            btn_exchange.setEnabled(true);
        } else {
            btn_exchange.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void loadAgain() {
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // loadData does no network work, so the spinner is stopped straight away instead of
        // waiting for a callback.
        loadData(false);
        srl.setRefreshing(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
