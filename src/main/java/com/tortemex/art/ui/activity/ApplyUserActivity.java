/*
 * Lists the users signed up for one target, in pages of 10, through signList. parseArguments reads
 * key_id and key_site_id and starts the first page; scrolling to the bottom then calls
 * loadNextPage, and a tap on the empty layout restarts from page 1. Both requests and the scroll
 * check share the page field, so it records how many pages have been asked for.
 */
package com.tortemex.art.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortemex.art.R;
import com.tortemex.art.network.ArtServiceProvider;
import com.tortemex.art.network.RequestSigner;
import com.tortemex.art.ui.adapter.UserListAdapter;
import com.tortemex.art.ui.view.EmptyLayout;

import java.util.Map;

public class ApplyUserActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    private String targetId;
    private String siteId;
    UserListAdapter adapter;
    /**
     * The highest page requested so far; requestFirstPage resets it to 1, and loadNextPage raises
     * it before sending.
     */
    int page = 1;

    public static void start(Context context, String targetId, String siteId) {
        Bundle args = new Bundle();
        args.putString("key_id", targetId);
        args.putString("key_site_id", siteId);
        Intent intent = new Intent(context, ApplyUserActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_user);
        ButterKnife.bind(this);
        // Calls this class's private list setup, not BaseActivity's method of the same name.
        disablePermanentMenuKey();
        parseArguments();
    }

    @OnClick(R.id.title_left_btn)
    protected void onTitleLeftClick() {
        onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 初始化列表
     */
    private void disablePermanentMenuKey() {
        adapter = new UserListAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // count is the position just past the last visible row, so it equals
                // totalItemCount once the bottom row is on screen.
                int count = firstVisibleItem + visibleItemCount;
                // Fires only when the last row is visible and every page requested so far came
                // back full with 10.
                if (count == totalItemCount && totalItemCount >= 10 && adapter.getCount() >= page * 10) {
                    loadNextPage();
                }
            }
        });

        //重新加载
        mEmptyLayout.setOnLayoutClickListener(new EmptyLayout.OnLayoutClickListener() {
            @Override
            public void onLayoutClick(View v) {
                requestFirstPage(true);
            }
        });
    }


    /**
     * 解析参数
     */
    private void parseArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            targetId = bundle.getString("key_id", "");
            siteId = bundle.getString("key_site_id", "");
        }

        // With no extras at all, targetId stays null and isEmpty(null) is true, so the screen
        // shows param_error and finishes.
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(siteId)) {
            showToast(R.string.param_error);
            finish(); //无效的参数
        }
        else {
            requestFirstPage(true);
        }
    }

    /**
     * 请求第一页数据
     *
     * @param showLoading 加载中状态
     */
    private void requestFirstPage(boolean showLoading) {
        // Resetting page here keeps the scroll check in step with a list that starts again from
        // the first page.
        page = 1;
        if (showLoading) {
            mEmptyLayout.setState(2);
        }

        Map<String, String> params = RequestSigner.createParams(false);
        params.put("id", targetId);
        params.put("site", siteId);
        params.put("page", "1");
        params.put("pageLen", "10");
        String sign = RequestSigner.sign(params);
        ArtServiceProvider.getInstance().signList(sign, params, new ApplyUserFirstPageCallback(this));
    }

    /**
     * 加载下一页数据
     */
    final void loadNextPage() {
        Map<String, String> params = RequestSigner.createParams(false);
        params.put("id", targetId);
        params.put("site", siteId);
        // ++page advances the shared counter before the request is built, so page 3 is sent when
        // page was 2.
        params.put("page", "" + (++page));
        params.put("pageLen", "10");
        String sign = RequestSigner.sign(params);
        ArtServiceProvider.getInstance().signList(sign, params, new ApplyUserNextPageCallback(this));
    }
}
