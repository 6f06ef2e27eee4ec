/*
 * Starts the app on a 360×640dp screen and checks that the home screen and each of the four tabs
 * show content from Backend. Tabs are opened by clicking their navbar views on MainActivity. The
 * test then either runs the looper for a fixed time with AppStart.run or waits for text with
 * Backend.await and Backend.shows. tearDown closes the app after every test.
 */
package com.tortemex.art;

import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.tortemex.art.activity.LoginActivity;
import com.tortemex.art.activity.MainActivity;
import com.tortemex.art.common.utils.GsonUtil;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.HandPick;
import com.tortemex.art.entity.LoginInfo;
import com.tortemex.art.managers.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：从桌面图标到首页；四个标签页各自显示后端替身的内容
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {

    @After
    public void tearDown() {
        AppStart.close();
    }

    @Test
    public void launcherGoesOnToMainWithTheHandPickedEvents() throws IOException {
        // Goes through the launcher entry and returns the MainActivity it reaches.
        MainActivity main = AppStart.launch(null);
        List<?> picks = Backend.list(main, R.id.fragment_home_rv);
        // The first page of handpicked events holds ten rows, the first being the one named below.
        assertEquals(10, picks.size());
        assertEquals("城市光影摄影展", ((HandPick) picks.get(0)).name);
    }

    @Test
    public void homeShowsSlidesAndCategories() {
        MainActivity main = Backend.main();
        // Waiting for one category name ensures the header has loaded before the other texts are
        // checked.
        Backend.await(() -> Backend.shows(main, "亲子"));
        assertTrue(Backend.shows(main, "城市光影摄影展"));
        assertTrue(Backend.shows(main, "课程"));
    }

    @Test
    public void discoverShowsTheEventsOnTheMapAndInTheList() {
        MainActivity main = Backend.main();
        main.findViewById(R.id.activity_main_navbar_discover_rl).performClick();
        AppStart.run(100);
        MapView map = (MapView) main.findViewById(R.id.map_view);
        // Markers on the map show that the events have loaded; only then is the list read.
        Backend.await(() -> !map.getMap().getMapScreenMarkers().isEmpty());
        List<?> events = Backend.list(main, R.id.fragment_map_rv);
        assertFalse(events.isEmpty());
        assertTrue(((CollectionActivites) events.get(0)).name.length() > 0);
        // The organizer's name also appears on the discover tab.
        assertTrue(Backend.shows(main, "林小画"));
    }

    @Test
    public void saltShowsTheChannelsAndTheRecommendedPosts() {
        MainActivity main = Backend.main();
        main.findViewById(R.id.activity_main_navbar_salt_rl).performClick();
        // The channel name and the recommended post are awaited together, since they may arrive in
        // separate responses.
        Backend.await(() -> Backend.shows(main, "手作") && Backend.shows(main, "今天去了光影展，第三展厅的装置太好看了 #看展#"));
        assertTrue(Backend.shows(main, "展览"));
    }

    @Test
    public void mineShowsTheLoggedOutHeaderThenTheSession() {
        MainActivity main = Backend.main();
        main.findViewById(R.id.activity_main_navbar_mine_rl).performClick();
        AppStart.run(200);
        // With no session, the logged-out header is visible and its login button opens
        // LoginActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_mine_userinfo_unlogin).getVisibility());
        main.findViewById(R.id.fragment_mine_userinfo_tologin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The session is saved while the tab is open. The header must switch to the logged-in view
        // with the name, without reopening the tab.
        LoginManager.getInstance().saveLoginInfo(GsonUtil.fromJson(
                "{uid:'1',uname:'小盐',verified_type:'0',avatar_url:{middle:''},number:{activities:'2',feeds:'3',followers:'2',follows:'2',tickets:'0',unpaids:'0'}}",
                LoginInfo.class), false);
        AppStart.run(200);
        assertEquals("小盐", ((TextView) main.findViewById(R.id.fragment_mine_userinfo_login_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_mine_userinfo).getVisibility());

        // Logging out must bring the logged-out header back on the same screen.
        LoginManager.getInstance().clearLoginInfo();
        AppStart.run(200);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_mine_userinfo_unlogin).getVisibility());
    }
}
