/*
 * Decides where the app goes after launch. onCreate registers for events and posts an init
 * message. Its handler starts location and then, if key_show_guide is set, shows a guide pager and
 * requests sites; otherwise it queues a navigate message 1600 ms later. Navigation opens
 * MainActivity when SiteManager has a current site and otherwise opens SiteActivity as not
 * cancelable, then finishes. A LocateEvent with code 1000 that arrives while no site is current
 * picks the site matching the located city, which sends that later navigation to MainActivity.
 */
package com.tortemex.art.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.art.R;
import com.tortemex.art.manager.CityManager;
import com.tortemex.art.manager.EventBusHelper;
import com.tortemex.art.manager.SiteManager;
import com.tortemex.art.util.PrefsUtils;
import com.tortemex.art.data.event.LocateEvent;
import com.tortemex.art.data.model.City;
import com.tortemex.art.data.model.Site;

public class SplashActivity extends BaseActivity implements Handler.Callback
{
    @Bind (R.id.guide_view_pager) ViewPager mViewPager;

    /**
     * Their constant initializers make these final fields constant variables, which is what lets
     * handleMessage use them as case labels.
     */
    private final int msgInit = 1;
    private final int msgNavigate = 2;

    private final int navigateDelay = 1600;
    private final int splashDelay = 800;

    Handler handler;

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        EventBusHelper.register(this);
        handler = new Handler(this);
        // Posting the init message defers showGuideOrNext to a later pass of the main looper,
        // after onCreate returns.
        handler.sendEmptyMessage(msgInit);
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event)
    {
        // The back key is consumed here, so it neither closes the splash screen nor reaches super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean handleMessage (Message msg)
    {
        switch (msg.what)
        {
            case msgInit:
                showGuideOrNext();
                return false;
            case msgNavigate:
                navigateNext();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDestroy ()
    {
        super.onDestroy();
        // Clearing the handler drops any pending navigate message, so navigateNext cannot run
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBusHelper.unregister(this);
        CityManager.getInstance().stopLocation();
    }

    private void showGuideOrNext ()
    {
        CityManager.getInstance().startLocation();

        // The flag defaults to true, so the guide shows until false is stored under
        // key_show_guide.
        boolean guide = PrefsUtils.getBoolean("key_show_guide", true);
        if (guide)
        {
            // 显示首次引导页
            ButterKnife.bind(this);
            // This path binds views but queues no navigate message, so navigateNext is not reached
            // from here.
            mViewPager.setAdapter(new GuidePagerAdapter(this));
            mViewPager.setVisibility(View.VISIBLE);
            SiteManager.getInstance().requestSites();
        }
        else
        {
            // 已阅读完首次引导页
            handler.sendEmptyMessageDelayed(msgNavigate, navigateDelay);
        }
    }

    private void navigateNext ()
    {
        // Example: the app launches with no stored site, and location reports code 1000 with a
        // city that findSite matches. The event handler sets that site, so this opens MainActivity
        // instead of SiteActivity.
        Site site = SiteManager.getInstance().getCurrentSite();
        if (null != site)
        {
            startActivity(new Intent(this, MainActivity.class));
        }
        else
        {
            SiteActivity.start(this, false);
        }
        finish();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LocateEvent event)
    {
        Site site = SiteManager.getInstance().getCurrentSite();
        // Only code 1000 with no current site acts, so this handler never replaces a site already
        // chosen; a located city with no matching site leaves the current site null.
        if (1000 == event.code && null == site)
        {
            City city = CityManager.getInstance().getLocatedCity();
            if (null != city)
            {
                Site citySite = SiteManager.getInstance().findSite(city);
                if (null != citySite)
                {
                    SiteManager.getInstance().setCurrentSite(citySite);
                }
            }
        }
    }
}
