/*
 * Runs the app's presenters and managers against the backend started in setUp and checks the data
 * they deliver. Backend.Calls records each call made on a view interface by method name, and
 * awaitArg returns the argument of the named callback. Each test attaches a presenter to
 * calls.view with its real model, makes one request and inspects what arrives.
 */
package com.tortemex.art;

import android.content.Context;

import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.entity.BannerEntity;
import com.tortemex.art.entity.CityLocation;
import com.tortemex.art.entity.HandPick;
import com.tortemex.art.entity.ScrollHeader;
import com.tortemex.art.managers.BannerManager;
import com.tortemex.art.managers.UpdateManager;
import com.tortemex.art.mvp.citylocation.CityLocationContract.CityLocationView;
import com.tortemex.art.mvp.citylocation.CityLocationModelImpl;
import com.tortemex.art.mvp.citylocation.CityLocationPresenterImpl;
import com.tortemex.art.mvp.home.HomePageContract.HomePageView;
import com.tortemex.art.mvp.home.HomePageModelImpl;
import com.tortemex.art.mvp.home.HomePagePresenterImpl;
import com.tortemex.art.mvp.social.SocialContract.SocialView;
import com.tortemex.art.mvp.social.SocialModelImpl;
import com.tortemex.art.mvp.social.SocialPresenterImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动与首页的数据，经由应用自己的 presenter / manager，从后端替身取来
 */
@RunWith(RobolectricTestRunner.class)
public class StartDataTest {

    @Before
    public void setUp() {
        // Started before every test, so each request reaches the backend on the loopback address.
        Backend.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void cityListIsLoadedAndSaved() {
        Backend.Calls<CityLocationView> calls = new Backend.Calls<>(CityLocationView.class);
        CityLocationPresenterImpl presenter = new CityLocationPresenterImpl();
        presenter.attach(calls.view, new CityLocationModelImpl());
        presenter.request();

        // The callback's argument is the parsed list, cast unchecked to the expected element type.
        List<CityLocation> cities = (List<CityLocation>) calls.awaitArg("onSuccess");
        assertEquals("北京市", cities.get(0).name);
        // The list is also saved under city_list. The saved copy must have the same length and
        // keep area_id, e.g. "2" for the first city.
        List<CityLocation> saved = PreferenceUtil.getDataList("city_list", CityLocation.class, false);
        assertEquals(cities.size(), saved.size());
        assertEquals("2", saved.get(0).area_id);
    }

    @Test
    public void openScreenBanner() {
        // A one-element array, because the lambda cannot assign a local variable.
        BannerEntity[] got = new BannerEntity[1];
        BannerManager.getInstance(entity -> got[0] = entity).getBannerInfo();
        Backend.await(() -> got[0] != null);
        // onDestory is called only after the result has arrived, so ending the manager cannot cut
        // off the request under test.
        BannerManager.getInstance(null).onDestory();
        // The image address starts with the loopback host, so it came from the backend's response.
        assertTrue(got[0].image.startsWith("http://127.0.0.1:"));
        assertEquals("3", got[0].count_down);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void homeHeaderAndHandPickedPages() {
        // The saved city matches the "2" passed to each request below.
        PreferenceUtil.saveString("my_city_id", "2");
        Backend.Calls<HomePageView> calls = new Backend.Calls<>(HomePageView.class);
        HomePagePresenterImpl presenter = new HomePagePresenterImpl();
        presenter.attach(calls.view, new HomePageModelImpl());

        presenter.requestHeadScroll("2");
        ScrollHeader header = (ScrollHeader) calls.awaitArg("onSuccessScroll");
        assertFalse(header.slide.isEmpty());
        assertFalse(header.cate.isEmpty());
        assertFalse(header.life.isEmpty());

        presenter.requestHandPick("2");
        List<HandPick> first = (List<HandPick>) calls.awaitArg("onSuccess");
        // Ten rows fill the first page. The second page returns two, fewer than ten, so the
        // presenter reports onEndMore instead of onSuccess. None of its event_id values repeat one
        // from page one.
        assertEquals(10, first.size());
        presenter.requestHandPickMore("2");
        // 第二页接着第一页，不满一页即到底
        List<HandPick> second = (List<HandPick>) calls.awaitArg("onEndMore");
        assertEquals(2, second.size());
        for (HandPick pick : second) {
            for (HandPick earlier : first) assertFalse(pick.event_id.equals(earlier.event_id));
        }
    }

    @Test
    public void updateOfferedOnlyForANewerVersion() {
        assertEquals("updateNoNeed", check("3.1.0"));
        assertEquals("updateIsNeed", check("3.0.9"));
        assertEquals("3.1.0", PreferenceUtil.getString("app_version", ""));
        assertEquals("updateForce", check("2.9.9"));
    }

    /** Installs the app as the given version, runs the update check, returns the callback it made. */
    private String check(String installed) {
        Context context = YouYanApplication.youYanApplication;
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = installed;
        Backend.Calls<UpdateManager.UpDateCallBack> calls = new Backend.Calls<>(UpdateManager.UpDateCallBack.class);
        UpdateManager manager = UpdateManager.getInstance(context);
        manager.setUpDateCallBack(calls.view);
        manager.prepareForUpDate();
        // Gives the request a second to finish. onDestory then ends the manager before the next
        // call to check, which gets its own instance.
        Backend.idleFor(1000);
        manager.onDestory();
        // Only the first recorded callback name counts; null if none came.
        return calls.names.isEmpty() ? null : calls.names.get(0);
    }

    @Test
    public void serverErrorReachesTheViewWithItsMessage() {
        // 未登录时关注：服务器答 code≠0，视图收到服务器的提示
        Backend.Calls<SocialView> calls = new Backend.Calls<>(SocialView.class);
        SocialPresenterImpl presenter = new SocialPresenterImpl();
        presenter.attach(calls.view, new SocialModelImpl());
        presenter.toFollowUser("3", 0);
        assertEquals("请先登录", calls.awaitArg("onFailFollow"));
        // hideFollowProgress must also be called, so the request's progress is closed on failure
        // too.
        assertTrue(calls.names.contains("hideFollowProgress"));
    }
}
