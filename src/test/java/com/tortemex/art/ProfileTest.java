package com.tortemex.art;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tortemex.art.activity.DiscoverWeekWelfareActivity;
import com.tortemex.art.activity.MainActivity;
import com.tortemex.art.activity.UserHomepageActivity;
import com.tortemex.art.activity.WebViewCommonActivity;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.managers.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 个人与他人：编辑资料、收货地址、用户主页、关注与粉丝、收藏、发起的活动、成为商家
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ProfileTest {

    @After
    public void tearDown() {
        AppStart.close();
        LoginManager.getInstance().clearLoginInfo();
    }

    /** Logged in as a stand-in user, on the Mine tab. */
    private static MainActivity mine(String uid, String uname) {
        Backend.login(uid, uname);
        MainActivity main = Backend.main();
        main.findViewById(R.id.activity_main_navbar_mine_rl).performClick();
        AppStart.run(100);
        return main;
    }

    /** Taps a view and opens the screen it starts. */
    private static Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return Backend.next(activity);
    }

    /** Flings a list to its last row; the app asks for the next page when the scroll settles there. */
    private static void scrollToEnd(RecyclerView rv) {
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppStart.run(1000);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myHomePageShowsMyPostsAndInitiatedEventsPaged() {
        MainActivity main = mine("2", "城市艺术空间");
        UserHomepageActivity home = (UserHomepageActivity) tap(main, R.id.fragment_mine_userinfo);
        List<?> feeds = Backend.list(home, R.id.activity_user_homepage_rv);
        for (Object f : feeds) assertEquals("2", ((Feed) f).uid);
        assertEquals("盐选(" + feeds.size() + ")", text(home, R.id.head_userhome_youyantitle_tv));
        assertEquals("发起的活动(14)", text(home, R.id.header_userhome_activity_titletv));
        assertEquals(View.GONE, home.findViewById(R.id.user_headview_user_btnfollow_rl).getVisibility());

        DiscoverWeekWelfareActivity events = (DiscoverWeekWelfareActivity) tap(home, R.id.header_userhome_activity_alltv);
        RecyclerView rv = events.findViewById(R.id.activity_discover_weekwelfare_rv);
        assertEquals(10, Backend.list(events, R.id.activity_discover_weekwelfare_rv).size());
        assertTrue(Backend.shows(events, "我发起的活动"));
        scrollToEnd(rv);
        Backend.await(() -> Backend.list(events, R.id.activity_discover_weekwelfare_rv).size() == 14);
        assertEquals("1", ((CollectionActivites) Backend.list(events, R.id.activity_discover_weekwelfare_rv).get(13)).event_id);
    }

    @Test
    public void minePage15OpensTheBecomeASellerPage() {
        MainActivity main = mine("1", "小盐");
        WebViewCommonActivity web = (WebViewCommonActivity) tap(main, R.id.fragment_mine_userinfo_be_salt);
        WebView view = web.findViewById(R.id.web_view);
        assertEquals("https://app.example/index/toBeBusiness", shadowOf(view).getLastLoadedUrl());
    }
}
