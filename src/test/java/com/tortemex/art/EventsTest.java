/*
 * Robolectric tests that drive the app's event screens against the server that Backend starts.
 * Most tests open MainActivity through Backend.main or discover, wait for a list with rows, press
 * a shown text with tap, and then check with opened which activity was started and with which
 * extra. The paging test skips the screens: it calls the question and release models directly and
 * uses Backend.Calls proxies as their listeners. Tests keep no fields of their own, and tearDown
 * resets what they change: the open activities, the saved login and the default time zone.
 */
package com.tortemex.art;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.graphics.Point;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.tortemex.art.activity.ActivitesActivity;
import com.tortemex.art.activity.ClassifyActivitesActivity;
import com.tortemex.art.activity.ActivitesReleaseActivity;
import com.tortemex.art.activity.CommentDigActivity;
import com.tortemex.art.activity.HotTopicActivity;
import com.tortemex.art.activity.MainActivity;
import com.tortemex.art.activity.MessageCommentActivity;
import com.tortemex.art.activity.SeminarActivity;
import com.tortemex.art.activity.TicketDetailActivity;
import com.tortemex.art.activity.UserHomepageActivity;
import com.tortemex.art.activity.WebViewCommonActivity;
import com.tortemex.art.fragment.HomeFragment;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.HandPick;
import com.tortemex.art.entity.SearchUser;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.entity.activites.MayLike;
import com.tortemex.art.entity.activites.Partener;
import com.tortemex.art.entity.activites.Question;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.activites.activitesquestion.ActivitesQuestionContract.ActivitesQuestionModel.OnActivitesQuestionListener;
import com.tortemex.art.mvp.activites.activitesquestion.ActivitesQuestionContract.ActivitesQuestionModel.OnActivitesQuestionMoreListener;
import com.tortemex.art.mvp.activites.activitesquestion.ActivitesQuestionModelImpl;
import com.tortemex.art.mvp.activites.activitesrelease.ActivitesReleaseContract.ActivitesReleaseModel.OnActivitesReleaseListener;
import com.tortemex.art.mvp.activites.activitesrelease.ActivitesReleaseModelImpl;
import com.tortemex.art.entity.CollectionActivites;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 活动：城市、首页链接、分类、搜索、发现、日历、本周与福利、专题、活动详情与收藏、问答、同去的人、场馆地图；
 * 北京（种子）与广州（种子里的 401-404）两城的活动不同
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EventsTest {

    /**
     * Read once at class load, before any test sets its own zone, so tearDown can put back the
     * zone the run started with.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    /**
     * Clearing the login after each test keeps a test that calls Backend.login from leaving a
     * session behind for the next test.
     */
    @After
    public void tearDown() {
        AppStart.close();
        LoginManager.getInstance().clearLoginInfo();
        TimeZone.setDefault(ZONE);
    }

    @Test
    public void chosenCityIsSavedAndHomeAndDiscoverListItsEvents() {
        MainActivity main = Backend.main();
        // Waits for Beijing's home rows first, so the Guangzhou rows awaited later must come from
        // a reload and not from the first load.
        rows(main.findViewById(R.id.fragment_home_rv));
        main.findViewById(R.id.titlebar_tranx_small_ll).performClick();
        // The request intent is kept because receiveResult needs that same intent to send the city
        // screen's result back to main.
        Intent request = shadowOf(main).getNextStartedActivity();
        Activity city = AppStart.open(request);
        // 定位替身的城市显示在列表上方
        Backend.await(() -> Backend.shows(city, "北京市"));
        rows(city.findViewById(R.id.activity_city_rv));
        tap(city.findViewById(R.id.activity_city_rv), "广州市");
        // Tapping the city saves its id "4" at once, before main gets the result.
        assertEquals("4", PreferenceUtil.getString("my_city_id"));
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(city).getResultIntent());

        RecyclerView home = main.findViewById(R.id.fragment_home_rv);
        // rows alone would return the Beijing rows already there, so this waits until the first
        // row names a Guangzhou event.
        Backend.await(() -> "粤剧折子戏专场".equals(((HandPick) rows(home).get(0)).name));
        assertEquals(List.of("粤剧折子戏专场", "珠江夜游写生", "广府早茶文化课"), names(rows(home)));
        main.findViewById(R.id.activity_main_navbar_discover_rl).performClick();
        AppStart.run(100);
        List<?> discover = rows(main.findViewById(R.id.fragment_map_rv));
        assertEquals(List.of("粤剧折子戏专场", "珠江夜游写生", "广府早茶文化课"), names(discover));
    }

    @Test
    public void homeSlidesSelectionsAndPicksOpenWhatTheirCodeNamesAndPicksPage() {
        MainActivity main = Backend.main();
        RecyclerView home = main.findViewById(R.id.fragment_home_rv);
        // The first page holds 10 rows, and the second page adds 2 more (12 in all, checked
        // below); 2 is fewer than a full page, so no third page is asked for.
        assertEquals(10, rows(home).size());
        tap(main.findViewById(R.id.fragment_home_header_autovp), "城市光影摄影展");
        opened(main, ActivitesActivity.class, "1");
        main.findViewById(R.id.header_home_seminar_first_iv).performClick();
        opened(main, SeminarActivity.class, "2");
        main.findViewById(R.id.header_home_seminar_second_iv).performClick();
        opened(main, ActivitesActivity.class, "2");
        // 其余精选在横向列表里，每个动作码一张
        Object[][] links = {{"周末去哪儿", HotTopicActivity.class, "周末去哪儿"}, {"光影展观后感", CommentDigActivity.class, "1"},
                {"城市看展地图", WebViewCommonActivity.class, Backend.start().root() + "/h5/guide"}, {"我的电子票", TicketDetailActivity.class, "1"},
                {"林小画的主页", UserHomepageActivity.class, "3"}, {"一个插画师的一天", CommentDigActivity.class, "4"},
                {"热门评论", MessageCommentActivity.class, "2"}};
        RecyclerView selections = main.findViewById(R.id.header_home_seminar_rv);
        // Each entry of links holds the text to tap, the activity class that should open, and a
        // value that must be among that intent's extras.
        for (int i = 0; i < links.length; i++) {
            // find skips views that are not shown, so each card is scrolled into view before it is
            // tapped.
            selections.scrollToPosition(i);
            tap(selections, (String) links[i][0]);
            opened(main, (Class<?>) links[i][1], (String) links[i][2]);
        }

        // 滑到底加载第二页（不满一页即到底），点一行进活动；下拉刷新回到第一页
        home.smoothScrollToPosition(home.getAdapter().getItemCount() - 1);
        Backend.await(() -> rows(home).size() == 12);
        // Scrolls again so the two rows just added are laid out and the one to tap can be found.
        home.smoothScrollToPosition(home.getAdapter().getItemCount() - 1);
        tap(home, "自然观察营");
        opened(main, ActivitesActivity.class, "12");
        // Calls onRefresh directly on the HomeFragment, as a pull-down would; the count going back
        // from 12 to 10 shows the list is replaced and not appended to.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) ((HomeFragment) f).onRefresh();
        Backend.await(() -> rows(home).size() == 10);
    }

    @Test
    public void categoryGridOpensATabPerCategoryWithItsEvents() {
        MainActivity main = Backend.main();
        rows(main.findViewById(R.id.fragment_home_rv));
        tap(main.findViewById(R.id.fragment_home_header_vp), "课程");
        // The intent checked by opened is also what gets launched, so the classify screen opens
        // with the extras the home grid sent.
        Activity classify = AppStart.open(opened(main, ClassifyActivitesActivity.class, "0"));
        assertEquals(List.of("零基础水彩课", "咖啡拉花入门"), names(rows(categoryList(classify, "1"))));
        // The tab titled "展览" belongs to the fragment whose param1 is "4", which categoryList
        // looks up next.
        tap(classify.findViewById(R.id.activity_classify_magic_indicator), "展览");
        // 已结束的旧物新生设计展不在其中
        assertEquals(List.of("城市光影摄影展", "当代水墨邀请展"), names(rows(categoryList(classify, "4"))));
        tap(categoryList(classify, "4"), "当代水墨邀请展");
        opened(classify, ActivitesActivity.class, "4");
    }

    /**
     * Looks through the classify screen's fragments for the tab whose param1 argument equals cid
     * and returns that tab's list; if no tab matches, the AssertionError names cid.
     */
    private static View categoryList(Activity classify, String cid) {
        for (Fragment f : ((FragmentActivity) classify).getSupportFragmentManager().getFragments())
            if (cid.equals(f.getArguments().getString("param1"))) return f.getView().findViewById(R.id.fragment_my_collection_activites_rv);
        throw new AssertionError("no tab for " + cid);
    }

    @Test
    public void searchFromHotKeysListsEventsPostsAndUsersAndKeepsFiveKeys() {
        MainActivity main = Backend.main();
        rows(main.findViewById(R.id.fragment_home_rv));
        main.findViewById(R.id.titlebar_tranx_search_iv).performClick();
        Activity hot = Backend.next(main);
        assertTrue(Backend.shows(hot, "音乐节"));
        // A key of only spaces is refused: the search_error toast shows and no activity is
        // started.
        search(hot, "  ");
        assertEquals(hot.getString(R.string.search_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hot).getNextStartedActivity());

        search(hot, "画");
        Activity result = Backend.next(hot);
        // 活动按名称、场馆、地址和介绍匹配（一画室），帖子按标题和正文，用户按昵称和简介
        assertEquals(List.of("零基础水彩课"), names(rows(result.findViewById(R.id.fragment_search_activites))));
        // Each result tab loads its own list, so each click is followed by a short run before the
        // rows are read.
        result.findViewById(R.id.activity_user_title_tabmiddle_rl).performClick();
        AppStart.run(100);
        assertTrue(ids(rows(result.findViewById(R.id.fragment_search_salt))).contains("4"));
        result.findViewById(R.id.activity_user_title_tabsalt_rl).performClick();
        AppStart.run(100);
        assertEquals("林小画", ((SearchUser) rows(result.findViewById(R.id.fragment_search_users)).get(0)).uname);
        tap(result.findViewById(R.id.fragment_search_users), "林小画");
        opened(result, UserHomepageActivity.class, "3");

        // Five more keys come after "画", so the history, which keeps five, must drop "画" and hold
        // only these, newest first.
        for (String key : new String[]{"一", "二", "三", "四", "五"}) search(hot, key);
        main.findViewById(R.id.titlebar_tranx_search_iv).performClick();
        // The searches above started their screens from hot, so the next activity started from
        // main is this new hot-key screen.
        Activity again = Backend.next(main);
        ViewGroup history = again.findViewById(R.id.activity_search_hot_historyawll);
        assertEquals(5, history.getChildCount());
        assertEquals("五", ((TextView) history.getChildAt(0)).getText().toString());
        again.findViewById(R.id.activity_search_hot_historyiv).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(View.GONE, history.getVisibility());
        assertTrue(PreferenceUtil.getDataList("search_history", String.class, false).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void discoverMarkerListsItsEventsAndListAndLifeUsersOpenWhatTheyName() {
        // City "2" is saved before the Discover tab opens, so the map loads that city's clusters.
        MainActivity main = discover("2");
        MapView mapView = main.findViewById(R.id.map_view);
        AMap map = mapView.getMap();
        // 把一个聚合标记拖到屏幕中央：地图按新的中心重取标记，点屏幕上的那个，浮窗列出它的活动
        Backend.await(() -> !clusters(mapView).isEmpty());
        Point at = map.getProjection().toScreenLocation(clusters(mapView).get(0).getPosition());
        int cx = mapView.getWidth() / 2, cy = mapView.getHeight() / 2;
        // A down, move and up sequence drags the map so the cluster ends up at the centre of the
        // view.
        touch(mapView, MotionEvent.ACTION_DOWN, at.x, at.y);
        touch(mapView, MotionEvent.ACTION_MOVE, cx, cy);
        touch(mapView, MotionEvent.ACTION_UP, cx, cy);
        // map_progress going back to GONE marks the end of the refetch that the move triggered.
        Backend.await(() -> main.findViewById(R.id.map_progress).getVisibility() == View.GONE);
        Marker marker = onScreen(mapView);
        at = map.getProjection().toScreenLocation(marker.getPosition());
        // A down and up at the same point, with no move between, is read as a tap on the marker;
        // the point is 4 px above its anchor.
        touch(mapView, MotionEvent.ACTION_DOWN, at.x, at.y - 4);
        touch(mapView, MotionEvent.ACTION_UP, at.x, at.y - 4);
        // The marker's object is the list of its events' MarkerOptions. The first field of the
        // title (split at commas) is the text shown in the floating window, and the second field
        // of the snippet is the event id the detail intent carries; for a snippet "x,7", the id
        // checked is "7".
        MarkerOptions first = ((List<MarkerOptions>) marker.getObject()).get(0);
        tap(mapView, first.getTitle().split(",")[0]);
        opened(main, ActivitesActivity.class, first.getSnippet().split(",")[1]);

        // The Discover list below the map holds event rows and user rows; both kinds are tapped
        // here.
        RecyclerView list = main.findViewById(R.id.fragment_map_rv);
        CollectionActivites row = (CollectionActivites) rows(list).get(0);
        tap(list, row.name);
        opened(main, ActivitesActivity.class, row.event_id);
        tap(list, "林小画");
        opened(main, UserHomepageActivity.class, "3");
    }

    /** The cluster markers (they carry their events' options), the current position's marker left out. */
    private static List<Marker> clusters(MapView view) {
        List<Marker> list = new ArrayList<>();
        for (Marker m : view.getMap().getMapScreenMarkers()) if (m.getObject() instanceof List) list.add(m);
        return list;
    }

    /** The top-most cluster marker within the map's bounds. */
    private static Marker onScreen(MapView view) {
        Marker found = null;
        for (Marker m : clusters(view)) {
            Point p = view.getMap().getProjection().toScreenLocation(m.getPosition());
            if (p.x > 0 && p.y > 0 && p.x < view.getWidth() && p.y < view.getHeight()) found = m;
        }
        return found;
    }

    /**
     * Down time and event time are both 0, and meta state is 0. The event is recycled after
     * dispatch because the view is done with it.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Main with the Discover tab open on the city with this id. */
    private static MainActivity discover(String city) {
        MainActivity main = Backend.main();
        PreferenceUtil.saveString("my_city_id", city);
        main.findViewById(R.id.activity_main_navbar_discover_rl).performClick();
        AppStart.run(100);
        return main;
    }

    @Test
    public void calendarListsTheCitysEventsOfTheChosenDay() {
        // 设备在北京时间，与替身同一时区
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        MainActivity main = discover("4");
        main.findViewById(R.id.item_canlender).performClick();
        Activity calendar = Backend.next(main);
        ListView list = calendar.findViewById(R.id.calendar_activity_lv);
        // The calendar starts on today, which for city "4" holds only "粤剧折子戏专场".
        Backend.await(() -> names(dayList(list)).equals(List.of("粤剧折子戏专场")));
        // 本月里的明天，月底则是昨天
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai")), tomorrow = today.plusDays(1);
        boolean next = tomorrow.getMonthValue() == today.getMonthValue();
        // On the 31st, for example, tomorrow is the 1st of the next month, so next is false and
        // the 30th is tapped; the test then expects "岭南画派小品展" with id "402" instead of "珠江夜游写生"
        // with id "403".
        tap(calendar.findViewById(R.id.calendar_activity_cdv), String.valueOf((next ? tomorrow : today.minusDays(1)).getDayOfMonth()));
        String name = next ? "珠江夜游写生" : "岭南画派小品展";
        Backend.await(() -> names(dayList(list)).equals(List.of(name)));
        tap(list, name);
        opened(calendar, ActivitesActivity.class, next ? "403" : "402");
    }

    /**
     * The ListView's adapter is a HeaderViewListAdapter; reading the wrapped adapter leaves out
     * header and footer views, so only the day's events are counted.
     */
    private static List<?> dayList(ListView list) {
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) rows.add(adapter.getItem(i));
        return rows;
    }

    @Test
    public void thisWeekAndWelfareListTheCitysEvents() {
        MainActivity main = discover("4");
        main.findViewById(R.id.item_this_week).performClick();
        Activity week = Backend.next(main);
        // 今天的在本周里，十天后的不在
        List<String> names = names(rows(week.findViewById(R.id.activity_discover_weekwelfare_rv)));
        assertTrue(names.contains("粤剧折子戏专场"));
        assertFalse(names.contains("广府早茶文化课"));
        // The welfare entry is clicked on main again; the week screen's launch has already been
        // taken from main's queue, so Backend.next gets the welfare screen.
        main.findViewById(R.id.item_welfare).performClick();
        Activity welfare = Backend.next(main);
        assertEquals(List.of("珠江夜游写生"), names(rows(welfare.findViewById(R.id.activity_discover_weekwelfare_rv))));
        tap(welfare.findViewById(R.id.activity_discover_weekwelfare_rv), "珠江夜游写生");
        opened(welfare, ActivitesActivity.class, "403");
    }

    @Test
    public void eventDetailShowsItsPartsAndCollectsForALoggedInUser() {
        MainActivity main = Backend.main();
        RecyclerView home = main.findViewById(R.id.fragment_home_rv);
        rows(home);
        Activity detail = openEvent(main, home, "城市光影摄影展");
        // The price is shown with two decimals.
        assertTrue(Backend.shows(detail, "¥60.00"));
        assertTrue(Backend.shows(detail, "艺术空间A馆"));
        assertTrue(Backend.shows(detail, "城市艺术空间"));
        assertTrue(Backend.shows(detail, "全部1人"));
        // The date line must read as two dot-separated dates (four-digit year, two-digit month and
        // day) joined by "~".
        assertTrue(((TextView) detail.findViewById(R.id.activity_activites_date_month)).getText().toString().matches("\\d{4}\\.\\d\\d\\.\\d\\d~\\d{4}\\.\\d\\d\\.\\d\\d"));
        // The event's description goes into the WebView through loadDataWithBaseURL, so its text
        // is checked in the loaded data and not in a TextView.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.activity_activites_info_webview)).getLastLoadDataWithBaseURL().data.contains("二十位摄影师"));
        assertTrue(Backend.shows(detail, "展览期间每日10:00入场，18:00停止入场。"));
        assertTrue(Backend.shows(detail, "今天去了光影展，第三展厅的装置太好看了 #看展#"));
        assertTrue(Backend.shows(detail, "周末看展指南"));
        // 猜你喜欢：同城在办的活动，同类的在前
        List<?> like = rows(detail.findViewById(R.id.activity_activites_your_like_rv));
        // Four events are liked-alike, and the first is "当代水墨邀请展", an event of the same category
        // (id "4" in the classify test).
        assertEquals(4, like.size());
        assertEquals("当代水墨邀请展", ((MayLike) like.get(0)).name);

        // 未登录时收藏被服务器拒绝，图标复原；登录后收藏，重新打开仍是已收藏，感兴趣的人多了一个，“我的收藏”里有它
        View collect = detail.findViewById(R.id.activity_activites_bottom_collect_iv);
        // The click goes to the collect row, while the selected state is read from its icon; after
        // the server refuses, the icon is not selected.
        detail.findViewById(R.id.activity_activites_bottom_collect_ll).performClick();
        Backend.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collect.isSelected());
        Backend.login("5", "Kiki");
        detail.findViewById(R.id.activity_activites_bottom_collect_ll).performClick();
        AppStart.run(500);
        // Opening the event again loads fresh data, so the interested count goes from 1 to 2 and
        // the icon starts selected.
        Activity again = openEvent(main, home, "城市光影摄影展");
        assertTrue(Backend.shows(again, "全部2人"));
        assertTrue(again.findViewById(R.id.activity_activites_bottom_collect_iv).isSelected());
        main.findViewById(R.id.activity_main_navbar_mine_rl).performClick();
        AppStart.run(200);
        main.findViewById(R.id.fragment_mine_userinfo_favorite).performClick();
        assertEquals(List.of("城市光影摄影展"), names(Backend.list(Backend.next(main), R.id.fragment_my_collection_activites_rv)));
        main.findViewById(R.id.activity_main_navbar_home_rl).performClick();
        AppStart.run(200);
        // Collect is a toggle: a second press on the already-collected event removes it, and a
        // fresh load shows the count back at 1.
        again.findViewById(R.id.activity_activites_bottom_collect_ll).performClick();
        AppStart.run(500);
        assertTrue(Backend.shows(openEvent(main, home, "城市光影摄影展"), "全部1人"));

        again.findViewById(R.id.activity_activites_bottom_share_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) again.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Copy" in the share dialog puts the event's page link on the clipboard: the server root,
        // "/h5/event", and event_id=1.
        assertEquals(Backend.start().root() + "/h5/event?event_id=1", clipboard.getText().toString());
        tap(again.findViewById(R.id.activity_activites_your_like_rv), "当代水墨邀请展");
        opened(again, ActivitesActivity.class, "4");
    }

    /** Taps the event's row in the list and opens its detail once loaded. */
    private static Activity openEvent(Activity from, View list, String name) {
        tap(list, name);
        Activity detail = AppStart.open(opened(from, ActivitesActivity.class, ""));
        Backend.await(() -> Backend.shows(detail, name));
        return detail;
    }

    @Test
    public void askedQuestionShowsInTheEventsQuestionList() {
        MainActivity main = discover("4");
        // In city "4" this event has id "401", which the question form's intent carries below.
        Activity detail = openEvent(main, main.findViewById(R.id.fragment_map_rv), "粤剧折子戏专场");
        detail.findViewById(R.id.activity_activites_question_more_ll).performClick();
        Activity questions = Backend.next(detail);
        RecyclerView list = questions.findViewById(R.id.activity_activitesquestion_rv);
        assertEquals("现场有寄存处吗？", ((Question) rows(list).get(0)).question);
        assertTrue(Backend.shows(questions, "可以，1.2米以下免票。"));

        detail.findViewById(R.id.activity_activites_question_want_ll).performClick();
        Activity ask = AppStart.open(opened(detail, ActivitesReleaseActivity.class, "401"));
        EditText text = ask.findViewById(R.id.activity_activites_release_et);
        // A 3-character question is refused with release_text_error while the 7-character one
        // below passes, so the length limit lies between the two.
        text.setText("有字幕");
        ask.findViewById(R.id.activity_title_common_right_tv).performClick();
        assertEquals(ask.getString(R.string.release_text_error), ShadowToast.getTextOfLatestToast());
        text.setText("演出有字幕吗？");
        ask.findViewById(R.id.activity_title_common_right_tv).performClick();
        // Before login the form's own check passes, but the server refuses and its message is
        // shown as a toast.
        Backend.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        Backend.login("1", "小盐");
        ask.findViewById(R.id.activity_title_common_right_tv).performClick();
        // The form finishes itself after a successful send, so isFinishing marks when the answer
        // has arrived.
        Backend.await(ask::isFinishing);
        assertEquals(ask.getString(R.string.release_success), ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.activity_activites_question_more_ll).performClick();
        List<?> now = rows(Backend.next(detail).findViewById(R.id.activity_activitesquestion_rv));
        // The event had 2 questions before, so it now has 3, and the new one is listed first.
        assertEquals(3, now.size());
        assertEquals("演出有字幕吗？", ((Question) now.get(0)).question);
    }

    @Test
    public void partnersAndVenueMapOfAnEvent() {
        MainActivity main = Backend.main();
        RecyclerView home = main.findViewById(R.id.fragment_home_rv);
        rows(home);
        Activity detail = openEvent(main, home, "城市光影摄影展");
        detail.findViewById(R.id.activity_activites_partener_more_tv).performClick();
        Activity partners = Backend.next(detail);
        assertEquals("林小画", ((Partener) rows(partners.findViewById(R.id.activity_activitespartener_rv)).get(0)).uname);

        // 场馆地图：场馆的标记和浮窗；没装高德地图时提示，装了则发出导航
        detail.findViewById(R.id.activity_activites_address_ll).performClick();
        Activity venue = Backend.next(detail);
        MapView mapView = venue.findViewById(R.id.activity_map_mapview);
        Marker marker = mapView.getMap().getMapScreenMarkers().get(0);
        // The venue marker sits at the event's coordinates; the 1e-9 tolerance only absorbs double
        // rounding.
        assertEquals(39.984, marker.getPosition().latitude, 1e-9);
        assertEquals(116.495, marker.getPosition().longitude, 1e-9);
        assertTrue(Backend.shows(venue, "艺术空间A馆"));
        venue.findViewById(R.id.map_window_navigation_tv).performClick();
        // With no package named "com.autonavi.minimap" installed, navigating only shows this
        // toast.
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Registering the package with the shadow package manager is enough for the same click to
        // start navigation instead.
        shadowOf(venue.getPackageManager()).installPackage(amap);
        venue.findViewById(R.id.map_window_navigation_tv).performClick();
        // Navigation starts an intent whose URI has the scheme "androidamap" and carries the
        // venue's latitude and longitude as the query values lat and lon.
        Uri navi = shadowOf(venue).getNextStartedActivity().getData();
        assertEquals("androidamap", navi.getScheme());
        assertEquals("39.984", navi.getQueryParameter("lat"));
        assertEquals("116.495", navi.getQueryParameter("lon"));
    }

    @Test
    public void seminarListOpensASeminarWithItsEventsAndSharesIt() {
        MainActivity main = discover("2");
        main.findViewById(R.id.item_seminar).performClick();
        Activity seminars = Backend.next(main);
        RecyclerView list = seminars.findViewById(R.id.activity_discover_seminar_rv);
        assertEquals(2, rows(list).size());
        // findViewHolderForAdapterPosition returns null for positions not yet laid out, so the
        // list gets time to lay out after its rows arrive.
        AppStart.run(100);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.discover_seminar_iv).performClick();
        Activity seminar = AppStart.open(opened(seminars, SeminarActivity.class, "1"));
        // 专题里的活动按专题的顺序，已结束的也在
        assertEquals(List.of("城市光影摄影展", "当代水墨邀请展", "旧物新生设计展"), names(rows(seminar.findViewById(R.id.activity_seminar_rv))));
        assertTrue(Backend.shows(seminar, "这个周末值得去的展览"));
        seminar.findViewById(R.id.activity_title_common_right_imagefl).performClick();
        // Picking a share target in the dialog ends with the share_success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_wechat).performClick();
        AppStart.run(100);
        assertEquals(seminar.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pagingEndsWithAShortOrEmptyPageAndUnknownEventsFail() {
        Backend.start();
        // Questions to event 404 need a logged-in user, so user "4" is logged in first.
        Backend.login("4", "阿木");
        for (int i = 1; i <= 16; i++) {
            // At i == 16, questions 1 to 15 exist. The first page has 15 and the next page is
            // empty, which gives a page size of 15 and shows that event 404 started with no
            // questions.
            if (i == 16) {
                // 正好一整页：下一页为空即到底
                Backend.Calls<OnActivitesQuestionListener> first = questions(false);
                assertEquals(15, ((List<Question>) first.awaitArg("onSuccess")).size());
                assertTrue(((List<Question>) questions(true).awaitArg("onEnd")).isEmpty());
            }
            // A Calls proxy is the release listener; awaitArg blocks, running the main looper,
            // until onSuccess is called, so questions are stored one at a time, in order.
            Backend.Calls<OnActivitesReleaseListener> asked = new Backend.Calls<>(OnActivitesReleaseListener.class);
            new ActivitesReleaseModelImpl().request("404", "第" + i + "个问题", asked.view);
            asked.awaitArg("onSuccess");
        }
        // With 16 questions the first page starts at the newest, and the next page has only 16 -
        // 15 = 1, the oldest, which ends paging through onEnd.
        List<Question> page = (List<Question>) questions(false).awaitArg("onSuccess");
        assertEquals("第16个问题", page.get(0).question);
        List<Question> last = (List<Question>) questions(true).awaitArg("onEnd");
        assertEquals(1, last.size());
        assertEquals("第1个问题", last.get(0).question);

        Backend.Calls<OnActivitesQuestionListener> unknown = new Backend.Calls<>(OnActivitesQuestionListener.class);
        // An event id the server does not know ends in onFail, with the server's message as its
        // first argument.
        new ActivitesQuestionModelImpl().request(unknown.view, "999");
        assertEquals("活动不存在", unknown.awaitArg("onFail"));
    }

    /** The first page of event 404's questions, or the page after it. */
    private static <L> Backend.Calls<L> questions(boolean more) {
        ActivitesQuestionModelImpl model = new ActivitesQuestionModelImpl();
        if (!more) {
            Backend.Calls<OnActivitesQuestionListener> calls = new Backend.Calls<>(OnActivitesQuestionListener.class);
            model.request(calls.view, "404");
            return (Backend.Calls<L>) calls;
        }
        Backend.Calls<OnActivitesQuestionMoreListener> calls = new Backend.Calls<>(OnActivitesQuestionMoreListener.class);
        model.requestMore(calls.view, "404");
        return (Backend.Calls<L>) calls;
    }

    /** Types the key into the search title and presses the keyboard's search key. */
    private static void search(Activity activity, String key) {
        EditText text = activity.findViewById(R.id.search_activites_title_et);
        text.setText(key);
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor-action listener, as the
        // keyboard's search key would.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<String> ids(List<?> feeds) {
        List<String> ids = new ArrayList<>();
        // Each row is cast to Feed, so the method is only for the post tab's rows.
        for (Object feed : feeds) ids.add(((Feed) feed).feed_id);
        return ids;
    }

    /** Checks that from started the screen of this type last, with the id among its extras. */
    private static Intent opened(Activity from, Class<?> type, String id) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started for " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        boolean found = id.isEmpty();
        for (String key : next.getExtras().keySet()) found |= id.equals(String.valueOf(next.getExtras().get(key)));
        assertTrue(type.getSimpleName() + " without " + id, found);
        return next;
    }

    /** The rows of a list once the stand-in's answer is in. */
    private static List<?> rows(View list) {
        RecyclerView rv = (RecyclerView) list;
        Backend.await(() -> !((WrapperRecyclerAdapter<?>) rv.getAdapter()).getList().isEmpty());
        return ((WrapperRecyclerAdapter<?>) rv.getAdapter()).getList();
    }

    private static List<String> names(List<?> rows) {
        List<String> names = new ArrayList<>();
        // Rows that are not HandPick are cast to CollectionActivites, so other row types throw
        // ClassCastException.
        for (Object row : rows) names.add(row instanceof HandPick ? ((HandPick) row).name : ((CollectionActivites) row).name);
        return names;
    }

    /** Taps the shown text: the nearest view around it that listens for clicks (a list row is laid out first). */
    private static void tap(View root, String text) {
        // The short run first lets rows that just arrived be laid out, so find can see them.
        AppStart.run(100);
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Depth-first, in child order, returning the first TextView whose text matches exactly; a
     * hidden view ends the search below it, since isShown is false for it and everything inside.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
