/*
 * Exercises the message center against a BackendServer. Notices and follows are seeded on the
 * server, a user logs in, and each test walks from the home title bar into the center, the system
 * and youyan lists, and on to the screen a tapped message names. Unread counts are read back from
 * the PreferenceUtil keys system_count and youyan_message_count, which the home presenter fills.
 * The follow helper logs in as the follower, so callers log in again afterwards, and tearDown
 * closes the app and clears the login before the next test.
 */
package com.tortemex.art;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.tortemex.art.activity.ActivitesActivity;
import com.tortemex.art.activity.MainActivity;
import com.tortemex.art.activity.UserHomepageActivity;
import com.tortemex.art.activity.WebViewCommonActivity;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.entity.MessageSystem;
import com.tortemex.art.entity.MessageYouyan;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.home.HomePageContract.HomePageView;
import com.tortemex.art.mvp.home.HomePageModelImpl;
import com.tortemex.art.mvp.home.HomePagePresenterImpl;
import com.tortemex.art.mvp.social.SocialContract.SocialModel.OnGetFollowResult;
import com.tortemex.art.mvp.social.SocialModelImpl;
import com.tortemex.art.mvp.user.message.MessageContract.MessageView;
import com.tortemex.art.mvp.user.message.MessageModelImpl;
import com.tortemex.art.mvp.user.message.MessagePresenterImpl;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 消息：首页消息按钮进入消息中心，系统消息与有盐消息的列表、已读与未读数，点开消息去它指的地方；H5 页
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MessagesTest {

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so a login made by one test never carries into the
        // next.
        AppStart.close();
        LoginManager.getInstance().clearLoginInfo();
    }

    @Test
    public void homeMessagesListBothKindsMarkThemReadAndOpenWhatTheyName() {
        BackendServer server = Backend.start();
        // The last two arguments choose what a tapped notice opens. With '1' and '1', the notice
        // later opens ActivitesActivity for event '1'; the H5 test pairs '5' with a URL.
        server.sendNotice("2", "入驻审核通过", "你的主页已开通", "8", "2");
        server.sendNotice("2", "活动上新", "城市光影摄影展开放预约", "1", "1");
        // Other users follow uid 2, producing two youyan messages for it. The unfollows at the end
        // of the test undo them.
        follow("4", "阿木", "2", true);
        follow("5", "Kiki", "2", true);
        Backend.login("2", "城市艺术空间");
        MainActivity main = Backend.main();
        // The badge must already be showing, proving the unread counts arrived. The intent started
        // by the tap is kept so a result can be fed back for it at the end.
        Backend.await(() -> main.findViewById(R.id.titlebar_tranx_message_cv).isShown());
        main.findViewById(R.id.titlebar_tranx_message_rl).performClick();
        Intent toCenter = shadowOf(main).peekNextStartedActivity();
        Activity center = Backend.next(main);
        assertTrue(center.findViewById(R.id.activity_message_system_message_badgeview).isShown());

        center.findViewById(R.id.activity_message_system_message_rl).performClick();
        Activity system = Backend.next(center);
        List<?> notices = Backend.list(system, R.id.activity_message_system_rv);
        // Newest first: the notice sent second heads the list.
        assertEquals("活动上新", ((MessageSystem) notices.get(0)).title);
        assertEquals("入驻审核通过", ((MessageSystem) notices.get(1)).title);
        // Opening the system list marks its notices read, which shows up as system_count becoming
        // '0'.
        Backend.await(() -> PreferenceUtil.getString("system_count").equals("0"));
        tapRow(system, R.id.activity_message_system_rv, 0, R.id.item_system_message_parent);
        Intent event = shadowOf(system).getNextStartedActivity();
        assertEquals(ActivitesActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("1", event.getStringExtra(ActivitesActivity.EVENT_ACTIVITES_ID));

        center.findViewById(R.id.activity_message_youyan_message_rl).performClick();
        Activity youyan = Backend.next(center);
        List<?> follows = Backend.list(youyan, R.id.activity_message_youyan_rv);
        assertEquals("Kiki", ((MessageYouyan) follows.get(0)).uname);
        assertEquals("阿木", ((MessageYouyan) follows.get(1)).uname);
        assertEquals("关注了你", ((MessageYouyan) follows.get(1)).title);
        Backend.await(() -> PreferenceUtil.getString("youyan_message_count").equals("0"));
        // Kiki's follow came later and sits on top, so row 1 is 阿木 (uid 4). Tapping it must open
        // that user's homepage with uid '4'.
        tapRow(youyan, R.id.activity_message_youyan_rv, 1, R.id.item_youyan_message_parent);
        Intent home = shadowOf(youyan).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("4", home.getStringExtra(UserHomepageActivity.USER_UID));

        // 回到首页：红点随已读消失
        center.onBackPressed();
        // Robolectric does not deliver activity results by itself, so the result for the intent
        // captured earlier is handed to MainActivity here. The run lets the home page refresh
        // before the badge is expected to be GONE.
        shadowOf(main).receiveResult(toCenter, Activity.RESULT_OK, null);
        AppStart.run(100);
        assertEquals(View.GONE, main.findViewById(R.id.titlebar_tranx_message_cv).getVisibility());
        follow("4", "阿木", "2", false);
        follow("5", "Kiki", "2", false);
    }

    @Test
    public void anH5MessageOpensItsPageAndTheTitleBackClosesIt() {
        BackendServer server = Backend.start();
        String url = server.root() + "/h5/seller";
        // The notice's target is a full URL on the same server, so tapping it should open
        // WebViewCommonActivity and load exactly that URL.
        server.sendNotice("3", "主理人招募", "成为有盐主理人", "5", url);
        Backend.login("3", "林小画");
        MainActivity main = Backend.main();
        main.findViewById(R.id.titlebar_tranx_message_rl).performClick();
        Activity center = Backend.next(main);
        center.findViewById(R.id.activity_message_system_message_rl).performClick();
        Activity system = Backend.next(center);
        Backend.list(system, R.id.activity_message_system_rv);
        tapRow(system, R.id.activity_message_system_rv, 0, R.id.item_system_message_parent);

        Activity page = Backend.next(system);
        assertTrue(page instanceof WebViewCommonActivity);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The title bar's left button finishes the H5 page.
        page.findViewById(R.id.title_left_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void eachKindCountsItsOwnUnreadAndReadingClearsOnlyItsKind() {
        BackendServer server = Backend.start();
        Backend.login("4", "阿木");
        // Counts are taken before seeding, so the assertions hold whatever unread messages uid 4
        // already has.
        int[] before = unread();
        server.sendNotice("4", "订单提醒", "你的订单已出票", "7", "1");
        server.sendNotice("0", "有盐公告", "新版本上线", "2", "");
        follow("1", "小盐", "4", true);
        follow("1", "小盐", "4", true);
        Backend.login("4", "阿木");
        int[] after = unread();
        // Uid 4 receives two notices, the one sent to it and the one sent with uid '0', so system
        // unread rises by 2. The two identical follows by uid 1 raise youyan by only 1, so a
        // repeated follow does not add a second message.
        assertEquals(before[0] + 2, after[0]);
        assertEquals(before[1] + 1, after[1]);

        Backend.Calls<MessageView> calls = new Backend.Calls<>(MessageView.class);
        MessagePresenterImpl presenter = new MessagePresenterImpl();
        presenter.attach(calls.view, new MessageModelImpl());
        // After marking kind '2' read, system unread is 0 while youyan is unchanged, so '2' names
        // system messages here.
        presenter.setMessageRead("2");
        calls.awaitArg("onSuccessMessageRead");
        int[] read = unread();
        assertEquals(0, read[0]);
        assertEquals(after[1], read[1]);
        // Undoes the follow; uid 1 stays logged in until tearDown clears it.
        follow("1", "小盐", "4", false);
    }

    /** The unread counts {system, youyan} that the home page stores for the badge. */
    private static int[] unread() {
        // requestHandPick("2") only triggers the home request that stores both counts. The values
        // are read from PreferenceUtil, not from the view, and parseInt throws if either key holds
        // a non-number.
        Backend.Calls<HomePageView> calls = new Backend.Calls<>(HomePageView.class);
        HomePagePresenterImpl presenter = new HomePagePresenterImpl();
        presenter.attach(calls.view, new HomePageModelImpl());
        presenter.requestHandPick("2");
        calls.awaitArg("onSuccess");
        return new int[]{Integer.parseInt(PreferenceUtil.getString("system_count")),
                Integer.parseInt(PreferenceUtil.getString("youyan_message_count"))};
    }

    /** uid follows (or unfollows) suid through the app's own call, logged in as uid. */
    private static void follow(String uid, String uname, String suid, boolean on) {
        Backend.login(uid, uname);
        Backend.Calls<OnGetFollowResult> calls = new Backend.Calls<>(OnGetFollowResult.class);
        // Goes through SocialModelImpl, the app's own call, so the server sees the follow as
        // coming from the uid just logged in.
        if (on) new SocialModelImpl().toFollowUser(calls.view, suid);
        else new SocialModelImpl().toCancelFollowUser(calls.view, suid);
        calls.awaitArg("onSuccess");
    }

    private static void tapRow(Activity activity, int list, int position, int row) {
        // Lets the list lay out first. findViewHolderForAdapterPosition returns null for a row
        // that is not laid out, and the chained call would then throw NullPointerException.
        AppStart.run(100);
        RecyclerView rv = (RecyclerView) activity.findViewById(list);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(row).performClick();
    }
}
