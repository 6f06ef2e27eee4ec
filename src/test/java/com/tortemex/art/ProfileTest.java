/*
 * Robolectric tests that drive the app's profile screens. Each test logs a user in through
 * Backend, opens the Mine tab of the main screen and taps through child screens. It then checks
 * what those screens show, what LoginManager's session holds and, for the avatar, the image the
 * server stored. tap clicks a view and takes the screen that click started from Backend.next. back
 * and save hand a finished child's result code and intent to its parent through receiveResult.
 * Tests that change server data put it back in finally blocks with post, and time moves forward
 * only through AppStart.run and Backend.await.
 */
package com.tortemex.art;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tortemex.art.activity.CropActivity;
import com.tortemex.art.activity.DiscoverWeekWelfareActivity;
import com.tortemex.art.activity.FollowActivity;
import com.tortemex.art.activity.MainActivity;
import com.tortemex.art.activity.UserAddressActivity;
import com.tortemex.art.activity.UserAddressEditActivity;
import com.tortemex.art.activity.UserAvatarActivity;
import com.tortemex.art.activity.UserCollectionActivity;
import com.tortemex.art.activity.UserHomepageActivity;
import com.tortemex.art.activity.UserInfoActivity;
import com.tortemex.art.activity.UserNickNameActivity;
import com.tortemex.art.activity.UserSexActivity;
import com.tortemex.art.activity.UserSignActivity;
import com.tortemex.art.activity.WebViewCommonActivity;
import com.tortemex.art.common.utils.GsonUtil;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.Follow;
import com.tortemex.art.entity.LoginInfo;
import com.tortemex.art.entity.UserArea;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.managers.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 个人与他人：编辑资料、收货地址、用户主页、关注与粉丝、收藏、发起的活动、成为商家
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ProfileTest {

    /**
     * Runs after every test, so the next test starts with no open screens and no logged-in
     * session.
     */
    @After
    public void tearDown() {
        AppStart.close();
        LoginManager.getInstance().clearLoginInfo();
    }

    @Test
    public void editMyNicknameSexAndSignature() throws IOException {
        // The other user's homepage is opened first and left open, so the test can later check
        // that my profile edits do not reach it.
        MainActivity main = mine("4", "阿木");
        UserHomepageActivity.startUserHomepageActivity(main, "5", false);
        UserHomepageActivity kiki = (UserHomepageActivity) Backend.next(main);
        Backend.await(() -> Backend.shows(kiki, "Kiki"));
        // The sex row starts at 男 because the finally block always restores sex=1 for uid 4.
        UserInfoActivity info = info(main, "阿木");
        try {
            assertEquals("男", text(info, R.id.activity_user_info_sex_tv));
            UserNickNameActivity nick = (UserNickNameActivity) tap(info, R.id.activity_user_info_nickname_rl);
            ((EditText) nick.findViewById(R.id.activity_user_nickname_et)).setText("阿木木");
            save(info, nick);
            UserSexActivity sex = (UserSexActivity) tap(info, R.id.activity_user_info_sex_rl);
            sex.findViewById(R.id.activity_user_sex_secrecy).performClick();
            // Picking an option closes the sex screen without a save tap, so the test waits for it
            // to finish and uses back instead of save.
            Backend.await(sex::isFinishing);
            back(info, sex);
            UserSignActivity sign = (UserSignActivity) tap(info, R.id.activity_user_info_sign_rl);
            ((EditText) sign.findViewById(R.id.activity_user_sign_et)).setText("周末开木工课");
            save(info, sign);

            assertEquals("阿木木", text(info, R.id.activity_user_info_nickname_tv));
            assertEquals("保密", text(info, R.id.activity_user_info_sex_tv));
            assertEquals("周末开木工课", text(info, R.id.activity_user_info_sign_tv));
            LoginInfo session = LoginManager.getInstance().getLoginInfo();
            // The session stores sex as a number: 保密 is kept as -1.
            assertEquals("阿木木 -1 周末开木工课", session.uname + " " + session.sex + " " + session.intro);
            // Lets queued work run so the Mine header shows the new nickname before it is read.
            AppStart.run(100);
            assertEquals("阿木木", text(main, R.id.fragment_mine_userinfo_login_name));
            // 开着的别人主页不随我的资料改
            assertEquals("Kiki", text(kiki, R.id.user_headview_user_name));
            // 再开我的主页：头部来自替身服务端
            UserHomepageActivity home = (UserHomepageActivity) tap(main, R.id.fragment_mine_userinfo);
            Backend.await(() -> Backend.shows(home, "阿木木") && Backend.shows(home, "周末开木工课"));
        } finally {
            // Restores uid 4's nickname, sex and intro, because other tests log in as 阿木 and wait
            // for that exact name.
            post("account/modifyUserNickname", "uid=4&nickname=阿木");
            post("account/modifyUserSex", "uid=4&sex=1");
            post("account/modifyUserIntro", "uid=4&intro=木工十年");
        }
    }

    @Test
    public void changeMyAvatarThroughTheAlbumAndTheCrop() throws IOException {
        MainActivity main = mine("4", "阿木");
        UserInfoActivity info = info(main, "阿木");
        UserAvatarActivity avatar = (UserAvatarActivity) tap(info, R.id.activity_user_info_head_rl);
        // The avatar screen's title action closes it, and the profile screen then starts the
        // picker. That is why the picker intent is read from info, not from avatar.
        avatar.findViewById(R.id.activity_title_common_right_tv).performClick();
        back(info, avatar);
        Intent album = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // 相册里选中一张 300x200 的照片：左半红，右半蓝
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFFF0000);
        Canvas right = new Canvas(photo);
        right.clipRect(150, 0, 300, 200);
        right.drawColor(0xFF0000FF);
        File file = new File(info.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file URI comes back as the picker's result, and the profile screen answers by
        // starting the crop screen.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        CropActivity crop = (CropActivity) Backend.next(info);
        AppStart.run(100);
        crop.findViewById(R.id.activity_title_common_right_tv).performClick();
        back(info, crop);
        // The upload finishes later, so the test waits for the original URL before reading the
        // middle one.
        Backend.await(() -> LoginManager.getInstance().getLoginInfo().avatar_url.original != null);
        String url = LoginManager.getInstance().getLoginInfo().avatar_url.middle;
        assertTrue(url.startsWith(Backend.start().root() + "/img/up"));
        // 服务端存下的是裁出来的正方形：照片中间那块，左红右蓝
        BufferedImage saved = ImageIO.read(new URL(url));
        // A square cut from the middle of the 300x200 photo spans x 50 to 250, across the colour
        // split at 150. The sample points 10 pixels in from each edge should therefore be red on
        // the left and blue on the right. The 200 and 60 limits leave room for scaling and
        // compression blur.
        assertEquals(saved.getWidth(), saved.getHeight());
        assertTrue(saved.getWidth() > 100);
        Color left = new Color(saved.getRGB(10, saved.getHeight() / 2)), rightSide = new Color(saved.getRGB(saved.getWidth() - 10, saved.getHeight() / 2));
        assertTrue(left.getRed() > 200 && left.getBlue() < 60);
        assertTrue(rightSide.getBlue() > 200 && rightSide.getRed() < 60);
    }

    @Test
    public void addTwoAddressesWithTheAreaPickerAndEditOne() {
        MainActivity main = mine("5", "Kiki");
        UserAddressActivity list = (UserAddressActivity) tap(main, R.id.fragment_mine_userinfo_my_address);
        // The first pick loads the area tree and caches it in the address_list preference with its
        // version, which is parsed back here.
        addAddress(list, "王五", "13800000005", "体育西路1号", "广东省", "广州市", "天河区");
        // 地区树按版本缓存在 address_list，第二次选地区时版本相同，用的是缓存
        assertEquals("1.0.0", GsonUtil.fromJson(PreferenceUtil.getString("address_list", ""), UserArea.class).version);
        addAddress(list, "李四", "13900000004", "酒仙桥路4号", "北京市", "北京市", "朝阳区");
        // Row 0 is the first address added and the default; the second offers 设为默认.
        assertEquals("广东省广州市天河区体育西路1号", text(row(list, 0), R.id.item_my_address_address));
        assertEquals("默认地址", text(row(list, 0), R.id.item_my_address_isdefultadd_tv));
        assertEquals("设为默认", text(row(list, 1), R.id.item_my_address_isdefultadd_tv));

        row(list, 1).findViewById(R.id.item_my_address_edit).performClick();
        UserAddressEditActivity edit = (UserAddressEditActivity) Backend.next(list);
        ((EditText) edit.findViewById(R.id.activity_useraddress_edit_address_et)).setText("酒仙桥路2号");
        pickArea(edit, "上海市", "上海市", "徐汇区");
        // The list shows the address as province, city, county and street joined with no
        // separator.
        save(list, edit);
        assertEquals("上海市上海市徐汇区酒仙桥路2号", text(row(list, 1), R.id.item_my_address_address));
        // 再编辑一次，只改门牌：地区还是刚选的徐汇区
        row(list, 1).findViewById(R.id.item_my_address_edit).performClick();
        UserAddressEditActivity street = (UserAddressEditActivity) Backend.next(list);
        ((EditText) street.findViewById(R.id.activity_useraddress_edit_address_et)).setText("漕溪北路3号");
        save(list, street);

        // A fresh list opened from Mine reloads from the server, so these checks confirm that both
        // edits were saved there.
        UserAddressActivity again = (UserAddressActivity) tap(main, R.id.fragment_mine_userinfo_my_address);
        AppStart.run(300);
        assertEquals("李四", text(row(again, 1), R.id.item_my_address_name));
        assertEquals("上海市上海市徐汇区漕溪北路3号", text(row(again, 1), R.id.item_my_address_address));
        // Row 1 is deleted before row 0 because deleting row 0 first would leave no row at
        // position 1. The empty list also returns the account's addresses to where they started.
        delete(again, 1);
        delete(again, 0);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.activity_user_address_rv)).getAdapter().getItemCount());
    }

    @Test
    public void myHomePageShowsMyPostsAndInitiatedEventsPaged() {
        MainActivity main = mine("2", "城市艺术空间");
        UserHomepageActivity home = (UserHomepageActivity) tap(main, R.id.fragment_mine_userinfo);
        List<?> feeds = Backend.list(home, R.id.activity_user_homepage_rv);
        // Every feed on the homepage belongs to uid 2, and the 盐选 title shows how many feeds were
        // loaded.
        for (Object f : feeds) assertEquals("2", ((Feed) f).uid);
        assertEquals("盐选(" + feeds.size() + ")", text(home, R.id.head_userhome_youyantitle_tv));
        assertEquals("发起的活动(14)", text(home, R.id.header_userhome_activity_titletv));
        // Own homepage: the follow button is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.user_headview_user_btnfollow_rl).getVisibility());

        DiscoverWeekWelfareActivity events = (DiscoverWeekWelfareActivity) tap(home, R.id.header_userhome_activity_alltv);
        RecyclerView rv = events.findViewById(R.id.activity_discover_weekwelfare_rv);
        // The first page holds 10 events; scrolling to the end loads the other 4, making 14.
        assertEquals(10, Backend.list(events, R.id.activity_discover_weekwelfare_rv).size());
        assertTrue(Backend.shows(events, "我发起的活动"));
        scrollToEnd(rv);
        Backend.await(() -> Backend.list(events, R.id.activity_discover_weekwelfare_rv).size() == 14);
        assertEquals("1", ((CollectionActivites) Backend.list(events, R.id.activity_discover_weekwelfare_rv).get(13)).event_id);

        // “我发布的”（第 7 页）：同一个主页，直接停在盐选标题（第 4 个头）
        UserHomepageActivity posts = (UserHomepageActivity) tap(main, R.id.fragment_mine_userinfo_salt_info);
        Backend.list(posts, R.id.activity_user_homepage_rv);
        AppStart.run(100);
        RecyclerView list = posts.findViewById(R.id.activity_user_homepage_rv);
        assertEquals(3, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void followAFollowerBackFromMyFollowersThenUnfollow() throws IOException {
        // Makes uid 5 follow uid 4 so Kiki is at the top of 阿木's followers; the finally block
        // undoes this.
        post("follow/doFollow", "uid=5&suid=4");
        try {
            MainActivity main = mine("4", "阿木");
            // Baseline follow count, read from a freshly loaded homepage before following.
            int myFollows = Integer.parseInt(myCount(main, R.id.user_headview_user_follows));
            FollowActivity fans = (FollowActivity) tap(main, R.id.fragment_mine_userinfo_followers_info);
            assertEquals("5", ((Follow) Backend.list(fans, R.id.activity_follow_rv).get(0)).fid);
            RecyclerView rv = fans.findViewById(R.id.activity_follow_rv);
            // Lets the followers list lay out its rows so child 0 exists before it is clicked.
            AppStart.run(50);
            rv.getChildAt(0).findViewById(R.id.activity_activites_partener_click_ll).performClick();
            UserHomepageActivity kiki = (UserHomepageActivity) Backend.next(fans);
            Backend.await(() -> Backend.shows(kiki, "Kiki"));
            int kikiFans = Integer.parseInt(text(kiki, R.id.user_headview_user_follower));
            assertEquals("关注", text(kiki, R.id.user_headview_user_btnfollow_tv));

            kiki.findViewById(R.id.user_headview_user_btnfollow_rl).performClick();
            Backend.await(() -> "已关注".equals(text(kiki, R.id.user_headview_user_btnfollow_tv)));
            assertEquals(kikiFans + 1, Integer.parseInt(text(kiki, R.id.user_headview_user_follower)));
            FollowActivity following = (FollowActivity) tap(main, R.id.fragment_mine_userinfo_follows_info);
            assertEquals("5", ((Follow) Backend.list(following, R.id.activity_follow_rv).get(0)).fid);
            // The new count shows both on a newly opened homepage and in the Mine tab, which reads
            // it from the session.
            assertEquals(String.valueOf(myFollows + 1), myCount(main, R.id.user_headview_user_follows));
            assertEquals(String.valueOf(myFollows + 1), text(main, R.id.fragment_mine_userinfo_login_follows));

            // A second click on the same button unfollows, and both counts return to their
            // baselines.
            kiki.findViewById(R.id.user_headview_user_btnfollow_rl).performClick();
            Backend.await(() -> "关注".equals(text(kiki, R.id.user_headview_user_btnfollow_tv)));
            assertEquals(kikiFans, Integer.parseInt(text(kiki, R.id.user_headview_user_follower)));
            assertEquals(String.valueOf(myFollows), myCount(main, R.id.user_headview_user_follows));
        } finally {
            post("follow/unFollow", "uid=5&suid=4");
        }
    }

    @Test
    public void myFavouritesListCollectedEventsPagedAndPosts() throws IOException {
        // Adds 11 event collections, one more than a page, plus one feed for uid 5. The finally
        // block removes all of them.
        for (int id = 1; id <= 11; id++) post("feed/addCollection", "uid=5&type=event&sid=" + id);
        post("feed/addCollection", "uid=5&type=feed&sid=6");
        try {
            MainActivity main = mine("5", "Kiki");
            UserCollectionActivity favourites = (UserCollectionActivity) tap(main, R.id.fragment_mine_userinfo_favorite);
            List<?> events = Backend.list(favourites, R.id.fragment_my_collection_activites_rv);
            assertEquals(10, events.size());
            // The first page has 10 events, starting with event 11.
            assertEquals("11", ((CollectionActivites) events.get(0)).event_id);
            scrollToEnd(favourites.findViewById(R.id.fragment_my_collection_activites_rv));
            Backend.await(() -> Backend.list(favourites, R.id.fragment_my_collection_activites_rv).size() == 11);
            assertEquals("1", ((CollectionActivites) events.get(10)).event_id);
            List<?> posts = Backend.list(favourites, R.id.fragment_my_collection_salt_rv);
            assertEquals(1, posts.size());
            assertEquals("木工十年", ((Feed) posts.get(0)).feed_title);
        } finally {
            for (int id = 1; id <= 11; id++) post("feed/channelCollection", "uid=5&type=event&sid=" + id);
            post("feed/channelCollection", "uid=5&type=feed&sid=6");
        }
    }

    @Test
    public void minePage15OpensTheBecomeASellerPage() {
        // The be_salt entry opens a web page at a fixed URL.
        MainActivity main = mine("1", "小盐");
        WebViewCommonActivity web = (WebViewCommonActivity) tap(main, R.id.fragment_mine_userinfo_be_salt);
        WebView view = web.findViewById(R.id.web_view);
        assertEquals("https://app.example/index/toBeBusiness", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void nicknameEmptyOrUnchangedIsRefusedHereATakenOneByTheStandIn() {
        MainActivity main = mine("4", "阿木");
        UserNickNameActivity nick = (UserNickNameActivity) tap(info(main, "阿木"), R.id.activity_user_info_nickname_rl);
        EditText name = nick.findViewById(R.id.activity_user_nickname_et);
        // Blank and unchanged nicknames are refused on the screen with a toast. A name the server
        // rejects gives its toast while the screen stays open and the session keeps the old name.
        name.setText("  ");
        nick.findViewById(R.id.activity_title_common_right_tv).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("阿木");
        nick.findViewById(R.id.activity_title_common_right_tv).performClick();
        assertEquals("新昵称不能与原昵称相同", ShadowToast.getTextOfLatestToast());
        name.setText("林小画");
        nick.findViewById(R.id.activity_title_common_right_tv).performClick();
        Backend.await(() -> "昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(nick.isFinishing());
        assertEquals("阿木", LoginManager.getInstance().getLoginInfo().uname);
    }

    /** Logged in as a stand-in user, on the Mine tab. */
    private static MainActivity mine(String uid, String uname) {
        // Logs in, takes the main screen, switches to the Mine tab and lets it load before
        // returning.
        Backend.login(uid, uname);
        MainActivity main = Backend.main();
        main.findViewById(R.id.activity_main_navbar_mine_rl).performClick();
        AppStart.run(100);
        return main;
    }

    /** Taps a view and opens the screen it starts. */
    private static Activity tap(Activity activity, int id) {
        // Returns the screen the click started, as a plain Activity; callers cast it to the type
        // they expect.
        activity.findViewById(id).performClick();
        return Backend.next(activity);
    }

    /** Hands a finished screen's result back to the screen that started it, as Android does. */
    private static void back(Activity parent, Activity child) {
        // The child's own start intent is passed back as the request, so the parent can match the
        // result to the start it made.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps the title's save; the screen closes with its result, which goes back to the one that asked. */
    private static void save(Activity parent, Activity child) {
        // On these edit screens the title's right text is the save action.
        child.findViewById(R.id.activity_title_common_right_tv).performClick();
        Backend.await(child::isFinishing);
        back(parent, child);
    }

    /** Mine, my home page (loaded), then its edit button: my profile page. */
    private static UserInfoActivity info(MainActivity main, String uname) {
        UserHomepageActivity home = (UserHomepageActivity) tap(main, R.id.fragment_mine_userinfo);
        // Waits until the homepage shows the name, so the header is loaded before the edit button
        // is tapped.
        Backend.await(() -> Backend.shows(home, uname));
        return (UserInfoActivity) tap(home, R.id.activity_title_common_right_imagefl);
    }

    /** A count on my home page, opened from Mine: the stand-in's, also kept in the session that Mine shows. */
    private static String myCount(MainActivity main, int id) {
        // Opens a new homepage on each call, so the count comes from the server and not from a
        // page already open.
        UserHomepageActivity home = (UserHomepageActivity) tap(main, R.id.fragment_mine_userinfo);
        // A non-empty name marks the header as loaded.
        Backend.await(() -> !text(home, R.id.user_headview_user_name).isEmpty());
        return text(home, id);
    }

    /** Flings a list to its last row; the app asks for the next page when the scroll settles there. */
    private static void scrollToEnd(RecyclerView rv) {
        // On an empty list this aims at position -1. The run afterwards lets the smooth scroll
        // settle so the next page can be requested.
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppStart.run(1000);
    }

    /**
     * Two overloads are needed because View and Activity share findViewById but no common type; a
     * non-TextView id throws ClassCastException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The address row at a position, laid out. */
    private static View row(UserAddressActivity list, int position) {
        // Lets the list lay out first. findViewHolderForAdapterPosition gives null for a row that
        // is not laid out, which would throw here.
        AppStart.run(50);
        RecyclerView rv = list.findViewById(R.id.activity_user_address_rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The add button, the form, the area picker, save. */
    private static void addAddress(UserAddressActivity list, String name, String phone, String street, String... area) {
        // The trailing names (province, city, county) go straight to pickArea.
        UserAddressEditActivity edit = (UserAddressEditActivity) tap(list, R.id.activity_user_address_add_address);
        ((EditText) edit.findViewById(R.id.activity_useraddress_edit_name_et)).setText(name);
        ((EditText) edit.findViewById(R.id.activity_useraddress_edit_phone_et)).setText(phone);
        ((EditText) edit.findViewById(R.id.activity_useraddress_edit_address_et)).setText(street);
        pickArea(edit, area);
        save(list, edit);
    }

    /** Opens the area picker (at the area picked before, if any) and taps its province tab, a province, a city and a county. */
    private static void pickArea(UserAddressEditActivity edit, String... names) {
        edit.findViewById(R.id.activity_useraddress_edit_city_rl).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The picker is a PopupWindow, found through the application shadow's latest popup once it
        // is showing.
        Backend.await(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        View picker = app.getLatestPopupWindow().getContentView();
        // Tapping the province tab first starts the list at province level even when the picker
        // reopens at an area picked before, as it does when editing.
        picker.findViewById(R.id.pop_address_choose_province).performClick();
        RecyclerView rv = picker.findViewById(R.id.pop_address_rv);
        // Names are tapped in order, each after a short run so the list shows the next level.
        for (String name : names) {
            AppStart.run(50);
            View hit = null;
            for (int i = 0; i < rv.getChildCount(); i++) {
                // Only rows on screen are searched, and the last exact match wins; a name that is
                // not visible leaves hit null and the click throws.
                if (name.equals(text(rv.getChildAt(i), R.id.item_pop_address_tv))) hit = rv.getChildAt(i);
            }
            hit.performClick();
        }
        // The area field must read the names joined, e.g. 上海市, 上海市 and 徐汇区 give 上海市上海市徐汇区.
        assertEquals(String.join("", names), text(edit, R.id.activity_useraddress_edit_city_tv));
    }

    /** The row's delete, then the dialog's. */
    private static void delete(UserAddressActivity list, int position) {
        row(list, position).findViewById(R.id.item_my_address_delete).performClick();
        // Confirms the delete in the dialog that the row's button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_address_delete).performClick();
        Backend.await(() -> "地址已删除".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toast so the next delete's wait cannot be met by this toast.
        ShadowToast.reset();
    }

    /** A request as another device of that user sends it: data the test makes or puts back. */
    private static void post(String path, String form) throws IOException {
        // The request goes to Backend's base URL plus the path, as a form POST.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.start().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        StringBuilder body = new StringBuilder();
        for (String pair : form.split("&")) {
            // Each pair is split at its first '=' only, so a value may contain '='. A pair without
            // '=' throws on kv[1]. Keys are sent as written; values are URL-encoded as UTF-8, so a
            // space becomes '+'.
            String[] kv = pair.split("=", 2);
            body.append(body.length() == 0 ? "" : "&").append(kv[0]).append('=').append(URLEncoder.encode(kv[1], "UTF-8"));
        }
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // The request must answer with code 0; on failure the whole response becomes the
            // assertion message.
            assertTrue(answer, answer.startsWith("{\"code\":0"));
        }
    }
}
