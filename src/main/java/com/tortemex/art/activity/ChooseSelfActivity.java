/*
 * Shows a list screen titled with the choose_self string, backed by a RecyclerView with a
 * ChooseSelfAdapter and an EmptyLayout whose retry callback runs loadData again.
 */
package com.tortemex.art.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.ChooseSelfAdapter;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;

public class ChooseSelfActivity extends BaseSocialActivty implements EmptyLayout.ErrorNetWorkLoadData{
    TitleCommon titleCommon;

    EmptyLayout mEmptyLayout;

    RecyclerView rv;

    LinearLayoutManager layoutManager;

    ChooseSelfAdapter chooseSelfAdapter;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_choose_self);
    }

    @Override
    protected void setUpView() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_chooseself_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.choose_self));

        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {

            }
        });

        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_chooseself_el);
        // Registers this activity as the EmptyLayout's ErrorNetWorkLoadData callback, which calls
        // loadAgain.
        mEmptyLayout.setErrorNetWorkLoadData(this);

        rv = (RecyclerView) findViewById(R.id.activity_chooseself_rv);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // LinearLayoutManager lays the list out vertically by default; the manager and the adapter
        // are attached before the first loadData call.
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        chooseSelfAdapter = new ChooseSelfAdapter(this);
        rv.setAdapter(chooseSelfAdapter);

        loadData();
    }

    private void loadData() {

    }

    @Override
    public void loadAgain() {
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
