/*
 * Shows one art agency. It takes an Agency from the start intent, or builds one from separate
 * extras, requests its detail through placeDetail, and fills a header and an activity list.
 * onCreate binds the views, builds the header, adapter and retry handler, and only then loads the
 * agency; this order matters because requestDetail touches mEmptyLayout. The first load and a
 * retry tap on the empty layout both go through requestDetail, and updateViews copies the agency's
 * name, desc and act onto the screen.
 */
package com.tortemex.art.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortemex.art.R;
import com.tortemex.art.data.model.Agency;
import com.tortemex.art.network.ArtServiceProvider;
import com.tortemex.art.network.RequestSigner;
import com.tortemex.art.ui.adapter.HuodongListAdapter;
import com.tortemex.art.ui.view.EmptyLayout;

import java.util.Map;

public class AgencyActivity extends BaseActivity {
    @Bind(R.id.title_text)
    TextView mTitleText; //标题
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    private HeaderHolder headerHolder; //头部
    private HuodongListAdapter adapter;

    /**
     * The agency being shown: requestDetail reads its id and site, and updateViews reads its name,
     * desc and act.
     */
    Agency agency; //艺术机构

    /**
     * Passes the whole Agency as a parcelable under key_agency; loadAgency also accepts key_title,
     * key_id and key_site_id when that extra is absent.
     */
    public static void start(Context context, Agency agency) {
        Bundle args = new Bundle();
        args.putParcelable("key_agency", agency);
        Intent intent = new Intent(context, AgencyActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency);
        ButterKnife.bind(this);
        // Calls this class's own private setup method; it does not override BaseActivity's method
        // of the same name, which already ran inside super.onCreate.
        disablePermanentMenuKey();
        loadAgency();
    }

    @OnClick(R.id.title_left_btn)
    protected void onTitleLeftClick() {
        onBackPressed();
    }

    /**
     * 初始化头部与列表
     */
    private void disablePermanentMenuKey() {
        // Inflated with no parent and added as a list header, so it scrolls along with the
        // activity rows.
        final View headerView = getLayoutInflater().inflate(R.layout.vw_agency_header, null);
        headerHolder = new HeaderHolder(headerView);

        //列表
        mListView.addHeaderView(headerView);
        // The header was added before setAdapter because older ListView versions refuse a header
        // added after the adapter. The adapter starts with view type 1, and updateViews switches
        // it to 2 after setting the items.
        adapter = new HuodongListAdapter(this, 1);
        mListView.setAdapter(adapter);

        //重新加载
        mEmptyLayout.setOnLayoutClickListener(new EmptyLayout.OnLayoutClickListener() {
            @Override
            public void onLayoutClick(View v) {
                requestDetail();
            }
        });
    }

    /**
     * 加载机构
     */
    private void loadAgency() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            agency = bundle.getParcelable("key_agency");
            // Fallback when no parcelable was passed: a fresh Agency is built from the plain
            // extras, each defaulting to an empty string.
            if (agency == null) {
                agency = new Agency();
                agency.name = bundle.getString("key_title", "");
                agency.id = bundle.getString("key_id", "");
                agency.site = bundle.getString("key_site_id", "");
            }
        }

        // An empty id or site ends the screen without sending a request; for example, key_id "12"
        // with no key_site_id leaves site as "" and the activity finishes.
        if (TextUtils.isEmpty(agency.id) || TextUtils.isEmpty(agency.site)) {
            showToast(R.string.param_error);
            finish(); //无效的艺术机构
        }
        else {
            requestDetail();
        }

        //始终更新标题
        mTitleText.setText(agency.name);
    }

    /**
     * 更新视图
     */
    final void updateViews() {
        if (agency == null) {
            return;
        }

        //标题
        mTitleText.setText(agency.name);

        //详情
        headerHolder.des.setText(agency.desc);

        //活动列表
        adapter.setItems(agency.act);
        adapter.setViewType(2);
    }

    /**
     * 请求详情
     */
    final void requestDetail() {
        mEmptyLayout.setState(2);

        Map<String, String> params = RequestSigner.createParams(true);
        params.put("id", agency.id);
        params.put("site", agency.site);
        // Signing runs after id and site are put, and the same map is then sent to placeDetail
        // together with the resulting SIGN value.
        String sign = RequestSigner.sign(params);
        ArtServiceProvider.getInstance().placeDetail(sign, params, new AgencyDetailCallback(this));
    }

    /**
     * Holds the header's views; it binds against the inflated header view, not the activity, so
     * its ids are looked up only inside vw_agency_header.
     */
    static class HeaderHolder {
        @Bind(R.id.agency_des)
        TextView des; //介绍
        @Bind(R.id.agency_hudong_title)
        TextView title; //标题

        HeaderHolder(View headerView) {
            ButterKnife.bind(this, headerView);
        }
    }
}
