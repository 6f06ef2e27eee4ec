package com.tortemex.art;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.art.activity.ActivitesActivity;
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
import com.tortemex.art.entity.CollectionActivites;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 活动：城市、首页链接、分类、搜索、发现、日历、本周与福利、专题、活动详情与收藏、问答、同去的人、场馆地图；
 * 北京（种子）与广州（种子里的 401-404）两城的活动不同
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class EventsTest {

    @After
    public void tearDown() {
        AppStart.close();
    }

    @Test
    public void chosenCityIsSavedAndHomeAndDiscoverListItsEvents() {
        MainActivity main = Backend.main();
        rows(main.findViewById(R.id.fragment_home_rv));
        main.findViewById(R.id.titlebar_tranx_small_ll).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        Activity city = AppStart.open(request);
        // 定位替身的城市显示在列表上方
        Backend.await(() -> Backend.shows(city, "北京市"));
        rows(city.findViewById(R.id.activity_city_rv));
        tap(city.findViewById(R.id.activity_city_rv), "广州市");
        assertEquals("4", PreferenceUtil.getString("my_city_id"));
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(city).getResultIntent());

        RecyclerView home = main.findViewById(R.id.fragment_home_rv);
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
        for (int i = 0; i < links.length; i++) {
            selections.scrollToPosition(i);
            tap(selections, (String) links[i][0]);
            opened(main, (Class<?>) links[i][1], (String) links[i][2]);
        }

        // 滑到底加载第二页（不满一页即到底），点一行进活动；下拉刷新回到第一页
        home.smoothScrollToPosition(home.getAdapter().getItemCount() - 1);
        Backend.await(() -> rows(home).size() == 12);
        home.smoothScrollToPosition(home.getAdapter().getItemCount() - 1);
        tap(home, "自然观察营");
        opened(main, ActivitesActivity.class, "12");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) ((HomeFragment) f).onRefresh();
        Backend.await(() -> rows(home).size() == 10);
    }

    /** Checks that from started the screen of this type last, with the id among its extras. */
    private static Intent opened(Activity from, Class<?> type, String id) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started for " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        boolean found = false;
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
        for (Object row : rows) names.add(row instanceof HandPick ? ((HandPick) row).name : ((CollectionActivites) row).name);
        return names;
    }

    /** Taps the shown text: the nearest view around it that listens for clicks (a list row is laid out first). */
    private static void tap(View root, String text) {
        AppStart.run(100);
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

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
