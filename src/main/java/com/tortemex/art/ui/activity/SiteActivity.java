/*
 * Lists the available sites under a header that shows the device's located city, and makes the
 * tapped site the current one. onCreate binds views, registers for events and builds the header
 * and list; loadSites then starts location and either shows cached sites or requests them. Results
 * come back as SiteListEvent and LocateEvent on the main thread and update the list, the empty
 * layout's state and the header. A tap on a site sets SiteManager's current site when it differs,
 * posts select_city and finishes, first opening MainActivity when the activity was started as not
 * cancelable.
 */
package com.tortemex.art.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortemex.art.R;
import com.tortemex.art.manager.CityManager;
import com.tortemex.art.manager.EventBusHelper;
import com.tortemex.art.manager.SiteManager;
import com.tortemex.art.util.DensityUtil;
import com.tortemex.art.util.TextStyleBuilder;
import com.tortemex.art.data.event.LocateEvent;
import com.tortemex.art.data.event.SiteListEvent;
import com.tortemex.art.data.model.City;
import com.tortemex.art.data.model.Site;
import com.tortemex.art.ui.adapter.ItemSpacingAdapter;
import com.tortemex.art.ui.adapter.SiteListAdapter;
import com.tortemex.art.ui.view.EmptyLayout;

import java.util.List;

public class SiteActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    @Bind (R.id.list_view) ListView mListView;
    @Bind (R.id.error_layout) EmptyLayout mEmptyLayout;

    /**
     * False only when started with start(context, false), as SplashActivity does when there is no
     * current site; in that case finishing after a selection opens MainActivity.
     */
    private boolean cancelEnable = true;
    private SiteActivity$HeaderHolder headerHolder;
    private SiteListAdapter siteAdapter;

    public static void start (Context context)
    {
        start(context, true);
    }

    public static void start (Context context, boolean cancelAble)
    {
        Bundle args = new Bundle();
        args.putBoolean("key_cancel_enable", cancelAble);

        Intent intent = new Intent(context, SiteActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site);
        ButterKnife.bind(this);
        // Registration comes before loadSites, so events caused by the location start and the site
        // request it triggers reach this activity; onDestroy unregisters.
        EventBusHelper.register(this);

        readCancelEnable();
        setupHeaderAndList();
        loadSites();
    }

    @Override
    protected void onDestroy ()
    {
        super.onDestroy();

        // The location started in loadSites is stopped here, together with event delivery.
        CityManager.getInstance().stopLocation();
        EventBusHelper.unregister(this);
    }

    @SuppressWarnings ("unused")
    @OnClick (R.id.title_left_btn)
    protected void onTitleLeftClick ()
    {
        onBackPressed();
    }

    private void readCancelEnable ()
    {
        Bundle args = getIntent().getExtras();
        if (args != null)
        {
            // Missing extras and a missing key both leave the default, true.
            cancelEnable = args.getBoolean("key_cancel_enable", true);
        }
    }

    private void setupHeaderAndList ()
    {
        View header = getLayoutInflater().inflate(R.layout.vw_site_header, null);
        header.setOnClickListener(new SiteHeaderClickListener(this));
        headerHolder = new SiteActivity$HeaderHolder(header);

        // The header is added before setAdapter, which older Android releases require for header
        // views.
        mListView.addHeaderView(header);
        siteAdapter = new SiteListAdapter(this);
        siteAdapter.setItemClickListener(this);

        // The list's adapter is the spacing wrapper, while item clicks are reported by siteAdapter
        // and resolved through siteAdapter.getItem in onItemClick.
        ItemSpacingAdapter adapter = new ItemSpacingAdapter(this, siteAdapter, 3, DensityUtil.dip2px(this, 20.0F));
        mListView.setAdapter(adapter);

        mEmptyLayout.setOnLayoutClickListener(new SiteEmptyLayoutListener(this));
    }

    final void loadSites ()
    {
        // The empty layout goes to state 2 before any work starts and moves to 4 once sites are
        // shown, either here from the cache or later in the SiteListEvent handler.
        mEmptyLayout.setState(2);
        CityManager.getInstance().startLocation();

        List<Site> sites = SiteManager.getInstance().getSites();
        // With cached sites the header is not updated here and only changes when a LocateEvent
        // arrives; without them the list stays empty until a SiteListEvent.
        if (!sites.isEmpty())
        {
            siteAdapter.setSites(sites);
            mEmptyLayout.setState(4);
        }
        else
        {
            SiteManager.getInstance().requestSites();
        }
    }

    @Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id)
    {
        selectSite(siteAdapter.getItem(position));
    }

    private void selectSite (Site site)
    {
        // A null item is ignored and the activity stays open.
        if (site != null)
        {
            // Reselecting the current site finishes without setting it again or posting
            // select_city.
            if (!site.equals(SiteManager.getInstance().getCurrentSite()))
            {
                SiteManager.getInstance().setCurrentSite(site);
                EventBusHelper.post("select_city");
                finishAfterSelect();
            }
            else
            {
                finishAfterSelect();
            }
        }
    }

    private void finishAfterSelect ()
    {
        // When not cancelable, MainActivity is started before finishing; otherwise the activity
        // only finishes.
        if (!cancelEnable)
        {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    public void onEventMainThread (SiteListEvent event)
    {
        // Code 0 reloads the list from SiteManager, runs the header's city match again against it
        // and sets state 4; code 1 sets state 5; every other code sets state 1.
        switch (event.code)
        {
            case 0:
                siteAdapter.setSites(SiteManager.getInstance().getSites());
                showLocation();
                mEmptyLayout.setState(4);
                break;
            case 1:
                mEmptyLayout.setState(5);
                break;
            default:
                mEmptyLayout.setState(1);
                break;
        }
    }

    public void onEventMainThread (LocateEvent event)
    {
        // Codes 1001 and 1003 show the same text as showLocation's failure branch, 1002 shows a
        // different fixed text, and 1000 runs showLocation; any other code leaves the header
        // unchanged.
        switch (event.code)
        {
            case 1001:
            case 1003:
                headerHolder.location.setText("定位失败");
                headerHolder.location.setClickable(false);
                break;
            case 1000:
                showLocation();
                break;
            case 1002:
                headerHolder.location.setText("定位中...");
                headerHolder.location.setClickable(false);
                break;
        }
    }

    private void showLocation ()
    {
        City city = CityManager.getInstance().getLocatedCity();
        // A located city counts only when it has a non-empty cityCode; otherwise the failure text
        // is shown and the location is not clickable.
        if (null != city && !TextUtils.isEmpty(city.cityCode))
        {
            // 尝试找到定位city对应的site
            Site citySite = SiteManager.getInstance().findSite(city);
            // setText replaces any earlier text first, so calling this again does not stack the
            // suffix appended below.
            headerHolder.location.setText(city.location.getCity());
            if (citySite != null)
            {
                // 定位地址可以开通，使其可以点击
                headerHolder.location.setClickable(true);
                // Only a matched site makes the location clickable, with a listener that carries
                // that site.
                headerHolder.location.setOnClickListener(new SiteLocationClickListener(this, citySite));
            }
            else
            {
                // 定位地址不能开通
                CharSequence c = TextStyleBuilder.from((CharSequence) " {尚未开通}").markers("{}").color(0xFF999999).build();
                // The styled suffix, in opaque gray 0xFF999999, follows the city name, and the
                // location stays unclickable.
                headerHolder.location.append(c);
                headerHolder.location.setClickable(false);
            }
        }
        else
        {
            headerHolder.location.setText("定位失败");
            headerHolder.location.setClickable(false);
        }
    }
}
