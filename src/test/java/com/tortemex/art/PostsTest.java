/*
 * Covers the posts feature by mixing direct HTTP calls to BackendServer with driving the real
 * screens under Robolectric. post, comment and remove seed and clean data through api or call,
 * which send OkHttp form or multipart bodies and parse the JSON reply. detail reads a post as a
 * given viewer to confirm what the server stored. On screen, saltTab opens a Salt tab and returns
 * its list, rows waits for data, row scrolls a row into view, and handBack delivers a child
 * screen's result to its parent. Most tests remove their posts at the end.
 */
package com.tortemex.art;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortemex.art.activity.ArticleActivity;
import com.tortemex.art.activity.CommentDigActivity;
import com.tortemex.art.activity.EditLongArticleActivity;
import com.tortemex.art.activity.EditShortArticleActitity;
import com.tortemex.art.activity.HotTopicActivity;
import com.tortemex.art.activity.LoginActivity;
import com.tortemex.art.activity.MainActivity;
import com.tortemex.art.activity.PreviewPicActivity;
import com.tortemex.art.activity.TopicActivity;
import com.tortemex.art.adapter.viewpager.CommonViewPagerAdapter;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.EditBean;
import com.tortemex.art.entity.MessageComment;
import com.tortemex.art.entity.MessageYouyan;
import com.tortemex.art.entity.TopicBean;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.saltdetail.SaltDetailContract;
import com.tortemex.art.mvp.saltdetail.SaltDetailModelImpl;
import com.tortemex.art.mvp.saltdetail.SaltDetailPresenterImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer;
import com.yanzhenjie.album.Album;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 盐值（帖子）：浏览、帖子详情与评论点赞收藏分享删除、长文、列表操作、看大图、发图文、写长文、话题
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PostsTest {
    /** 两个用户：A 关注了 B */
    private static final String A = "5", A_NAME = "Kiki", B = "3", B_NAME = "林小画";

    /**
     * Runs after every test, so a failed assertion still leaves no one logged in and the app
     * closed for the next test.
     */
    @After
    public void tearDown() {
        LoginManager.getInstance().clearLoginInfo();
        AppStart.close();
    }

    @Test
    public void browseFollowRecommendAndChannelsWithPagingAndRefresh() {
        // A post by B, whom A follows, is made first so it shows up both in A's follow tab and
        // somewhere in the recommend pages.
        String mine = post(B, "新画了一张速写 #看展#", 0);
        Backend.login(A, A_NAME);
        MainActivity main = Backend.main();
        RecyclerView recommend = saltTab(main, 1);
        List<?> rows = rows(recommend);
        // The first recommend page holds 10 rows with feed '1' on top. The adapter carries one
        // header view, which row() adds when turning list indexes into adapter positions.
        assertEquals(10, rows.size());
        assertEquals("1", ((Feed) rows.get(0)).feed_id);
        assertEquals(1, ((WrapperRecyclerAdapter<?>) recommend.getAdapter()).getHeaderViewCount());
        // Scrolling to the last item asks for the next page. The loop runs the app in steps of
        // AppStart.run(20), up to 100 times, until the list grows past 10 rows.
        recommend.smoothScrollToPosition(recommend.getAdapter().getItemCount() - 1);
        for (int i = 0; i < 100 && rows.size() == 10; i++) AppStart.run(20);
        assertTrue(rows.size() > 10);
        Set<String> ids = new HashSet<>();
        for (Object f : rows) ids.add(((Feed) f).feed_id);
        // A set the same size as the list proves the second page repeated no feed from the first.
        assertEquals(rows.size(), ids.size());
        assertTrue(ids.contains(mine));

        RecyclerView follow = saltTab(main, 0);
        List<?> followed = rows(follow);
        assertEquals(mine, ((Feed) followed.get(0)).feed_id);
        // Every row in the follow tab must be by B, and B's new post must be on top.
        for (Object f : followed) assertEquals(B, ((Feed) f).uid);
        String newer = post(B, "下午去看了水彩展", 0);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) fragment(main, 0)).onRefresh();
        Backend.await(() -> ((Feed) followed.get(0)).feed_id.equals(newer));

        RecyclerView craft = saltTab(main, 5);
        StringBuilder crafts = new StringBuilder();
        for (Object f : rows(craft)) crafts.append(((Feed) f).feed_id).append(' ');
        // Tab 5 lists a fixed set of feeds from the server. Their ids are compared as one
        // space-separated string, including the trailing space.
        assertEquals("3 8 9 14 ", crafts.toString());
        // Both posts made in this test are deleted on the server.
        remove(B, mine);
        remove(B, newer);
    }

    @Test
    public void openAPostCommentReplyDeleteLikeCollectShareAndDeleteIt() {
        // A post with two pictures plus one comment by its author, so the detail header starts at
        // '评论 1'.
        String feedId = post(B, "我的新画 #看展#", 2);
        String theirs = comment(B, feedId, "谢谢大家", null, null);
        Backend.login(A, A_NAME);
        MainActivity main = Backend.main();
        RecyclerView follow = saltTab(main, 0);
        assertEquals(feedId, ((Feed) rows(follow).get(0)).feed_id);
        // Tapping the image area of the top row opens CommentDigActivity for that post.
        row(follow, 0).findViewById(R.id.item_story_image_ll).performClick();
        CommentDigActivity detail = (CommentDigActivity) Backend.next(main);
        List<?> comments = Backend.list(detail, R.id.activity_commentdig_rv);
        assertTrue(Backend.shows(detail, "我的新画 #看展#"));
        assertEquals("评论 1", text(detail, R.id.activity_commentdig_header));

        // 空评论发不出去；回复 B 的评论
        EditText et = (EditText) detail.findViewById(R.id.activity_commentdig_et);
        // The send button stays disabled while the input is empty.
        assertFalse(detail.findViewById(R.id.activity_commentdig_send_tv).isEnabled());
        RecyclerView rv = (RecyclerView) detail.findViewById(R.id.activity_commentdig_rv);
        // Tapping the reply area of row 0 targets B's comment. The reply must then appear on top,
        // with to_comment_id equal to that comment's id and to_uname equal to B's name.
        row(rv, 0).findViewById(R.id.activity_comment_layout_tore_rl).performClick();
        et.setText("画得真好");
        detail.findViewById(R.id.activity_commentdig_send_tv).performClick();
        Backend.await(() -> comments.size() == 2);
        Comment reply = (Comment) comments.get(0);
        assertEquals(theirs, reply.to_comment_id);
        assertEquals(B_NAME, reply.to_uname);
        assertEquals("评论 2", text(detail, R.id.activity_commentdig_header));
        // The server is read back as well, so the count is checked both on screen and in storage.
        assertEquals("2", detail(A, feedId).get("comment_count").getAsString());

        // 删除自己的评论
        row(rv, 0).findViewById(R.id.activity_comment_layout_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_comment_delete_ll).getVisibility());
        dialog.findViewById(R.id.dialog_comment_delete_ll).performClick();
        Backend.await(() -> comments.size() == 1);
        assertEquals("1", detail(A, feedId).get("comment_count").getAsString());

        // 点赞、收藏、分享
        detail.findViewById(R.id.commentdig_bottom_togood_rl).performClick();
        // The server's like count is awaited before the on-screen number is checked.
        Backend.await(() -> detail(A, feedId).getAsJsonObject("dig").get("count").getAsString().equals("1"));
        assertEquals("1", text(detail, R.id.commentdig_bottom_togood_tv));
        // The title bar menu reuses the comment dialog layout. Here its dialog_comment_copy_tv
        // entry collects the post, as the is_coll check shows.
        detail.findViewById(R.id.activity_title_common_right_imagefl).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_comment_delete_ll).getVisibility());
        dialog.findViewById(R.id.dialog_comment_copy_tv).performClick();
        Backend.await(() -> detail(A, feedId).getAsJsonObject("collection").get("is_coll").getAsString().equals("1"));
        detail.findViewById(R.id.commentdig_bottom_share_rl).performClick();
        // Picking WeChat in the share dialog is enough for the share to count: the server's
        // repost_count rises and a '分享成功' toast appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_wechat).performClick();
        Backend.await(() -> detail(A, feedId).get("repost_count").getAsString().equals("1"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // 返回时列表那一行跟着变；作者删除自己的帖子，那一行随之去掉
        handBack(main, detail);
        Feed row = (Feed) rows(follow).get(0);
        assertEquals("1", row.dig.count);
        assertEquals("1", row.collection.is_coll);
        // Logging in as B makes B the author on the same row's detail screen, so the post menu
        // offers delete.
        Backend.login(B, B_NAME);
        row(follow, 0).findViewById(R.id.item_story_image_ll).performClick();
        CommentDigActivity own = (CommentDigActivity) Backend.next(main);
        Backend.list(own, R.id.activity_commentdig_rv);
        own.findViewById(R.id.activity_title_common_right_imagefl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_delete_ll).performClick();
        // Deleting the post finishes the detail screen. Handing its result back must drop the row
        // from the follow list, and the server then answers '内容已删除' for that feed.
        Backend.await(own::isFinishing);
        handBack(main, own);
        assertFalse(rows(follow).contains(row));
        assertEquals("内容已删除", api("feed/getFeedDetail", "feed_id", feedId).get("message").getAsString());
    }

    @Test
    public void aFollowAskedLoggedOutIsSentAfterLoginAndAReplyKeepsItsComment() {
        String feedId = post(B, "周末写生", 0);
        String first = comment(B, feedId, "第一条", null, null);
        comment(B, feedId, "第二条", null, null);
        // No one is logged in: the detail screen is opened directly by feed id.
        MainActivity main = Backend.main();
        CommentDigActivity.startCommentDigActivity(main, feedId);
        CommentDigActivity detail = (CommentDigActivity) Backend.next(main);
        List<?> comments = Backend.list(detail, R.id.activity_commentdig_rv);

        // 未登录点作者的关注：登录回来（233）后关注发出
        detail.findViewById(R.id.item_story_image_follow_fl).performClick();
        // The follow tap starts login for a result with request code 233. Logging in and handing
        // RESULT_OK back to that request makes the screen send the follow it was holding, which
        // the server then reports for uid 4.
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(233, login.requestCode);
        Backend.login("4", "阿木");
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        Backend.await(() -> detail("4", feedId).get("is_following").getAsString().equals("1"));

        // 回复第一条时点开了第二条的复制/删除框：回复仍给第一条
        RecyclerView rv = (RecyclerView) detail.findViewById(R.id.activity_commentdig_rv);
        // Comments show newest first, so row 1 is '第一条' and row 0 is '第二条'. The reply target is
        // set on row 1 before row 0's menu is opened and dismissed, and the reply must still go to
        // '第一条'.
        row(rv, 1).findViewById(R.id.activity_comment_layout_tore_rl).performClick();
        row(rv, 0).findViewById(R.id.activity_comment_layout_ll).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) detail.findViewById(R.id.activity_commentdig_et)).setText("一起去");
        detail.findViewById(R.id.activity_commentdig_send_tv).performClick();
        Backend.await(() -> comments.size() == 3);
        assertEquals(first, ((Comment) comments.get(0)).to_comment_id);
        // The follow made through the screen is undone on the server, together with the post.
        api("follow/unFollow", "uid", "4", "suid", B);
        remove(B, feedId);
    }

    @Test
    public void aCommentMessageOpensTheCommentAndTheReplyThereTellsTheCommenter() {
        String feedId = post(B, "周末画的小猫", 0);
        Backend.login(A, A_NAME);
        MainActivity main = Backend.main();
        RecyclerView follow = saltTab(main, 0);
        assertEquals(feedId, ((Feed) rows(follow).get(0)).feed_id);
        row(follow, 0).findViewById(R.id.item_story_image_ll).performClick();
        CommentDigActivity detail = (CommentDigActivity) Backend.next(main);
        // Waits until the post text is on screen before typing a comment.
        Backend.await(() -> Backend.shows(detail, "周末画的小猫"));
        ((EditText) detail.findViewById(R.id.activity_commentdig_et)).setText("好可爱");
        detail.findViewById(R.id.activity_commentdig_send_tv).performClick();
        // Waiting for the list makes sure the comment has landed before the login switches to B.
        Backend.list(detail, R.id.activity_commentdig_rv);

        // B 从首页消息进有盐消息，点开评论消息（feed/getCommentDetail）并回复（feed/addComment）
        Backend.login(B, B_NAME);
        MainActivity home = Backend.main();
        home.findViewById(R.id.titlebar_tranx_message_rl).performClick();
        Activity center = Backend.next(home);
        center.findViewById(R.id.activity_message_youyan_message_rl).performClick();
        Activity youyan = Backend.next(center);
        MessageYouyan message = (MessageYouyan) Backend.list(youyan, R.id.activity_message_youyan_rv).get(0);
        // The youyan message joins uname, title and content; for a comment the title is '评论了你'.
        assertEquals(A_NAME + " 评论了你：好可爱", message.uname + " " + message.title + "：" + message.content);
        row((RecyclerView) youyan.findViewById(R.id.activity_message_youyan_rv), 0).findViewById(R.id.item_youyan_message_parent).performClick();
        Activity thread = Backend.next(youyan);
        List<?> replies = Backend.list(thread, R.id.activity_message_comment_rv);
        assertEquals("好可爱", ((MessageComment) replies.get(0)).content);
        // Tapping the commenter on row 0 targets the reply at A. The sent reply appears as the
        // second row, titled '回复了' plus A's name.
        row((RecyclerView) thread.findViewById(R.id.activity_message_comment_rv), 0).findViewById(R.id.item_youyan_messagecomment_user_tore).performClick();
        ((EditText) thread.findViewById(R.id.activity_message_comment_et)).setText("谢谢你");
        thread.findViewById(R.id.activity_message_comment_send_tv).performClick();
        Backend.await(() -> replies.size() == 2);
        assertEquals("回复了" + A_NAME, ((MessageComment) replies.get(1)).title);
        // The reply also becomes a youyan notice for A, read straight from the server's list for
        // uid A with the newest at index 0.
        JsonObject notice = api("Notify/getYouyanNotifyList", "uid", A).getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(B_NAME + " 回复了你：谢谢你", notice.get("uname").getAsString() + " " + notice.get("title").getAsString() + "：" + notice.get("content").getAsString());
        remove(B, feedId);
    }

    @Test
    public void readALongArticleCommentLikeCollectAndHandTheStateBack() {
        // An image is uploaded first so its returned path can go into the content blocks. The
        // block with type '2' carries that path and its caption '早起的鸽子' in info.
        String image = call("feed/uploadArticleImage", multipart(1, "uid", B)).getAsJsonObject("data").getAsJsonArray("attach").get(0).getAsString();
        String id = call("feed/addArticleFeed", multipart(1, "uid", B, "title", "城里的一天", "event_id", "0",
                "content", "[{type:'1',content:'清晨的胡同',info:''},{type:'2',content:'" + image + "',info:'早起的鸽子'}]"))
                .getAsJsonObject("data").get("feed_id").getAsString();
        Backend.login(A, A_NAME);
        MainActivity main = Backend.main();
        RecyclerView life = saltTab(main, 2);
        // The new article must head tab 2, with feed_content taken from its text block '清晨的胡同'.
        Feed row = (Feed) rows(life).get(0);
        assertEquals(id, row.feed_id);
        assertEquals("清晨的胡同", row.feed_content);
        row(life, 0).findViewById(R.id.item_story_article_info_ll).performClick();
        ArticleActivity article = (ArticleActivity) Backend.next(main);
        String url = shadowOf((WebView) article.findViewById(R.id.activity_article_web_view)).getLastLoadedUrl();
        // The web view loads the row's feed_link with '&t=1' appended. The page is fetched again
        // over HTTP to check that it renders the title, text, image and caption.
        assertEquals(row.feed_link + "&t=1", url);
        String page = get(url);
        assertTrue(page.contains("<h1>城里的一天</h1>") && page.contains("清晨的胡同") && page.contains(image) && page.contains("早起的鸽子"));

        article.findViewById(R.id.commentdig_bottom_write_comment_tv).performClick();
        ((EditText) article.findViewById(R.id.activity_article_et)).setText("写得真好");
        article.findViewById(R.id.activity_article_send_tv).performClick();
        // After sending, the article screen shows '评论成功' and opens CommentDigActivity, whose first
        // comment is the one just written.
        Backend.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        CommentDigActivity comments = (CommentDigActivity) Backend.next(article);
        assertEquals("写得真好", ((Comment) Backend.list(comments, R.id.activity_commentdig_rv).get(0)).content);
        article.findViewById(R.id.commentdig_bottom_togood_rl).performClick();
        article.findViewById(R.id.activity_title_common_right_imagefl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_comment_copy_tv).performClick();
        // Both the collect and the like are polled on the server together before the state is
        // handed back.
        Backend.await(() -> detail(A, id).getAsJsonObject("collection").get("is_coll").getAsString().equals("1")
                && detail(A, id).getAsJsonObject("dig").get("count").getAsString().equals("1"));

        // handBack must carry the like, the comment count and the collect into the Feed object
        // taken from the list before the article was opened.
        handBack(main, article);
        assertEquals("1", row.dig.count);
        assertEquals("1", row.comment_count);
        assertEquals("1", row.collection.is_coll);
        remove(B, id);
    }

    @Test
    public void likeFollowAndShareFromTheList() {
        String id = post("4", "小剧场散场后的夜路", 0);
        Backend.login(A, A_NAME);
        MainActivity main = Backend.main();
        RecyclerView recommend = saltTab(main, 1);
        List<?> rows = rows(recommend);
        int index = 0;
        while (!((Feed) rows.get(index)).feed_id.equals(id)) index++;
        Feed feed = (Feed) rows.get(index);

        row(recommend, index).findViewById(R.id.item_story_image_togood_rl).performClick();
        // The Feed's like count changes as soon as the row is tapped, before the server confirms,
        // and only then is the server awaited. A second tap takes the like back to a count of 0.
        assertEquals("1", feed.dig.count);
        Backend.await(() -> detail(A, id).getAsJsonObject("dig").get("is_digg").getAsString().equals("1"));
        row(recommend, index).findViewById(R.id.item_story_image_togood_rl).performClick();
        Backend.await(() -> detail(A, id).getAsJsonObject("dig").get("count").getAsString().equals("0"));

        row(recommend, index).findViewById(R.id.item_story_image_follow_fl).performClick();
        // The follow button toggles is_following on the Feed itself. The first tap must also read
        // '1' on the server, and the second tap returns it to '0'.
        Backend.await(() -> "1".equals(feed.is_following));
        assertEquals("1", detail(A, id).get("is_following").getAsString());
        row(recommend, index).findViewById(R.id.item_story_image_follow_fl).performClick();
        Backend.await(() -> "0".equals(feed.is_following));

        row(recommend, index).findViewById(R.id.item_story_image_share_rl).performClick();
        // Sharing from the row goes through the same dialog as the detail screen; choosing QQ
        // friend also ends in '分享成功'.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_qqfriend).performClick();
        Backend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        remove("4", id);
    }

    @Test
    public void previewThePicturesFromTheOneTapped() {
        String id = post(B, "三张小画", 3);
        Backend.login(A, A_NAME);
        MainActivity main = Backend.main();
        RecyclerView follow = saltTab(main, 0);
        Feed feed = (Feed) rows(follow).get(0);
        assertEquals(id, feed.feed_id);
        // Tapping the second of three pictures opens the preview at pager index 1, titled '2/3'.
        // Paging to index 2 changes the title to '3/3', and the intent carries the post's full
        // image list in order.
        row(follow, 0).findViewById(R.id.nine_two_image).performClick();
        Activity preview = Backend.next(main);
        assertEquals("2/3", text(preview, R.id.activity_title_common_middle));
        ViewPager pager = (ViewPager) preview.findViewById(R.id.activity_preview_pic_vp);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals("3/3", text(preview, R.id.activity_title_common_middle));
        assertEquals(feed.feed_image, preview.getIntent().getStringArrayListExtra(PreviewPicActivity.IMAGE_PATH_LIST));
        remove(B, id);
    }

    @Test
    public void publishAShortPostWithPicturesATopicAndAnEventAfterLoggingIn() throws IOException {
        // Starts logged out: the salt title bar's message button first opens LoginActivity, and
        // only after RESULT_OK is handed back does MainActivity open the short-post editor.
        MainActivity main = Backend.main();
        RecyclerView recommend = saltTab(main, 1);
        rows(recommend);
        main.findViewById(R.id.fragment_salt_titlebar).findViewById(R.id.titlebar_tranx_message_rl).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Backend.login(A, A_NAME);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
        EditShortArticleActitity editor = (EditShortArticleActitity) Backend.next(main);

        EditText content = (EditText) editor.findViewById(R.id.activity_edit_shortarticle_et);
        content.setText("周末学了水彩");
        // The cursor is placed at the end before a topic is picked; the topic then lands after the
        // text, as '周末学了水彩#水彩课#' shows.
        content.setSelection(content.length());
        editor.findViewById(R.id.activity_edit_shortarticle_bottom_addtalk).performClick();
        Activity topics = Backend.next(editor);
        RecyclerView found = (RecyclerView) topics.findViewById(R.id.activity_search_topic_rv);
        // Before any search, the topic page lists '周末去哪儿' first.
        assertEquals("周末去哪儿", ((TopicBean) rows(found).get(0)).topic_name);
        EditText search = (EditText) topics.findViewById(R.id.search_activites_title_et);
        search.setText("水彩课");
        // Simulates pressing search on the keyboard; the first result must become the searched
        // topic '水彩课'.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.await(() -> ((TopicBean) rows(found).get(0)).topic_name.equals("水彩课"));
        row(found, 0).findViewById(R.id.text_topic_ll).performClick();
        handBack(editor, topics);
        assertEquals("周末学了水彩#水彩课#", text(editor, R.id.activity_edit_shortarticle_et));

        editor.findViewById(R.id.activity_edit_shortarticle_bottom_addpic).performClick();
        Intent album = shadowOf(editor).getNextStartedActivity();
        // The album's answer is supplied by handing back two temp PNG paths under
        // Album.EXTRA_RESULT. The grid then lists two pictures, and the intent the editor started
        // must be ACTION_GET_CONTENT.
        shadowOf(editor).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Album.EXTRA_RESULT,
                new ArrayList<>(Arrays.asList(picture("pa1"), picture("pb1")))));
        RecyclerView grid = (RecyclerView) editor.findViewById(R.id.activity_edit_shortarticle_ry);
        Backend.await(() -> ((WrapperRecyclerAdapter<?>) grid.getAdapter()).getList().size() == 2);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());

        // 关联活动：在搜索活动页输入关键字（search/Event），点选的活动交回编辑页
        editor.findViewById(R.id.activity_edit_shortarticle_bottom_addactivites).performClick();
        Activity events = Backend.next(editor);
        EditText key = (EditText) events.findViewById(R.id.search_activites_title_et);
        key.setText("光影");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView eventRows = (RecyclerView) events.findViewById(R.id.activity_search_rv);
        // Searching '光影' returns the event '城市光影摄影展' first. Picking it and handing the result back
        // puts its name on the editor.
        assertEquals("城市光影摄影展", ((CollectionActivites) rows(eventRows).get(0)).name);
        row(eventRows, 0).findViewById(R.id.item_collection_activites_ll).performClick();
        handBack(editor, events);
        assertTrue(Backend.shows(editor, "城市光影摄影展"));

        // The title bar's right text publishes. Once the editor finishes, the new post heads
        // recommend with both pictures, topic '水彩课' with recommend '0', and event '1'. The second
        // picture must also be downloadable from its stored URL.
        editor.findViewById(R.id.activity_title_common_right_tv).performClick();
        Backend.await(editor::isFinishing);
        Feed feed = (Feed) rows(recommend).get(0);
        assertEquals("周末学了水彩#水彩课#", feed.feed_content);
        assertEquals(2, feed.feed_image.size());
        assertEquals("水彩课", feed.topic_info.get(0).topic_name);
        assertEquals("0", feed.topic_info.get(0).recommend);
        assertEquals("1", feed.event.event_id);
        assertTrue(get(feed.feed_image.get(1)).length() > 0);
        // 我的主页（account/getFeedList）也有这条
        main.findViewById(R.id.activity_main_navbar_mine_rl).performClick();
        // Switching to the mine tab and running the app lets the user-info header appear before it
        // is tapped.
        AppStart.run(100);
        main.findViewById(R.id.fragment_mine_userinfo).performClick();
        Activity home = Backend.next(main);
        // The user's homepage list must start with the post just published.
        assertEquals(feed.feed_id, ((Feed) Backend.list(home, R.id.activity_user_homepage_rv).get(0)).feed_id);
        remove(A, feed.feed_id);
    }

    @Test
    public void writeALongArticleKeepTheDraftPublishAndOpenIt() {
        Backend.login(A, A_NAME);
        MainActivity main = Backend.main();
        RecyclerView recommend = saltTab(main, 1);
        rows(recommend);
        // The salt title bar's search icon opens EditLongArticleActivity.
        main.findViewById(R.id.fragment_salt_titlebar).findViewById(R.id.titlebar_tranx_search_iv).performClick();
        EditLongArticleActivity editor = (EditLongArticleActivity) Backend.next(main);
        ((EditText) editor.findViewById(R.id.activity_edit_longarticle_title_et)).setText("我的水彩周末");
        // Tapping the title area picks a cover. The album's answer leads to a crop screen, and
        // confirming it returns the cover to the editor through handBack.
        editor.findViewById(R.id.activity_edit_longarticle_title_tv).performClick();
        Intent album = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Album.EXTRA_RESULT,
                new ArrayList<>(Arrays.asList(picture("cover")))));
        Activity crop = Backend.next(editor);
        crop.findViewById(R.id.activity_title_common_right_tv).performClick();
        handBack(editor, crop);
        RecyclerView blocks = (RecyclerView) editor.findViewById(R.id.activity_edit_longarticle_ry);
        // Row 0 is the first text block. After a picture is added, the list grows to three blocks
        // with the picture at row 1.
        EditText text = (EditText) row(blocks, 0).findViewById(R.id.item_layout_edit_text);
        text.requestFocus();
        text.setText("第一次画水彩");
        editor.findViewById(R.id.activity_edit_longarticle_bottom_addpic).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Album.EXTRA_RESULT, new ArrayList<>(Arrays.asList(picture("inside")))));
        Backend.await(() -> ((WrapperRecyclerAdapter<?>) blocks.getAdapter()).getList().size() == 3);
        // The image block's edit button opens a caption dialog; its right button saves '调色盘' as
        // the block's imageText.
        row(blocks, 1).findViewById(R.id.item_layout_image_edit_tv).performClick();
        Dialog caption = ShadowDialog.getLatestDialog();
        ((EditText) caption.findViewById(R.id.common_double_dialog_content_et)).setText("调色盘");
        caption.findViewById(R.id.common_double_dialog_right_tv).performClick();

        // 返回时存草稿，再进来时恢复
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.common_double_dialog_right_tv).performClick();
        assertTrue(editor.isFinishing());
        main.findViewById(R.id.fragment_salt_titlebar).findViewById(R.id.titlebar_tranx_search_iv).performClick();
        // Reopening the editor restores the title, all three blocks, the text and the caption from
        // the draft.
        EditLongArticleActivity again = (EditLongArticleActivity) Backend.next(main);
        assertEquals("我的水彩周末", text(again, R.id.activity_edit_longarticle_title_et));
        List<?> restored = ((WrapperRecyclerAdapter<?>) ((RecyclerView) again.findViewById(R.id.activity_edit_longarticle_ry)).getAdapter()).getList();
        assertEquals(3, restored.size());
        assertEquals("第一次画水彩", ((EditBean) restored.get(0)).text);
        assertEquals("调色盘", ((EditBean) restored.get(1)).imageText);

        again.findViewById(R.id.activity_title_common_right_tv).performClick();
        Backend.await(again::isFinishing);
        // Publishing clears the draft kept under 'long_article'.
        assertTrue(PreferenceUtil.getDataList("long_article", EditBean.class, true).isEmpty());
        Feed feed = (Feed) rows(recommend).get(0);
        assertEquals("我的水彩周末", feed.feed_title);
        // The published article heads recommend with its title and type 'article'.
        assertEquals("article", feed.type);
        row(recommend, 0).findViewById(R.id.item_story_article_info_ll).performClick();
        ArticleActivity article = (ArticleActivity) Backend.next(main);
        String page = get(shadowOf((WebView) article.findViewById(R.id.activity_article_web_view)).getLastLoadedUrl());
        // The rendered page holds the text, the caption inside figcaption, and an uploaded image
        // path under /img/up.
        assertTrue(page.contains("第一次画水彩") && page.contains("<figcaption>调色盘</figcaption>") && page.contains("/img/up"));
        remove(A, feed.feed_id);
    }

    @Test
    public void topicPagesFromAPostsTextShareAndPostIntoThem() {
        String older = post(B, "#周末去哪儿# 植物园的温室", 0);
        // The newer post carries both topics, so its row offers both topic links.
        String newer = post(B, "#看展# 版画展最后一天 #周末去哪儿#", 0);
        Backend.login(A, A_NAME);
        MainActivity main = Backend.main();
        RecyclerView follow = saltTab(main, 0);
        assertEquals(newer, ((Feed) rows(follow).get(0)).feed_id);
        // Tapping '#周末去哪儿#' in the newest row opens HotTopicActivity, while '#看展#' later opens
        // TopicActivity, so the two topics lead to different screens.
        tapTopic(row(follow, 0), "#周末去哪儿#");
        HotTopicActivity hot = (HotTopicActivity) Backend.next(main);
        RecyclerView hotList = (RecyclerView) hot.findViewById(R.id.activity_hottopic_rv);
        rows(hotList);
        assertTrue(Backend.shows(hot, "周末去哪儿"));
        // The tab at adapter position 1 switches the list to posts. B's two posts with this topic
        // must then appear newest first.
        hotList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.activity_user_title_tabsalt_rl).performClick();
        Backend.await(() -> ((Feed) rows(hotList).get(0)).feed_id.equals(newer));
        assertEquals(older, ((Feed) rows(hotList).get(1)).feed_id);
        hot.findViewById(R.id.activity_title_common_right_imagefl).performClick();
        // Sharing the topic page from its title bar ends in '分享成功'.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_dialog_wechat).performClick();
        Backend.await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The bottom button opens the short-post editor from the topic page.
        hot.findViewById(R.id.activity_hottopic_bottom_image_ll).performClick();
        assertTrue(Backend.next(hot) instanceof EditShortArticleActitity);

        tapTopic(row(follow, 0), "#看展#");
        Activity topic = Backend.next(main);
        assertTrue(topic instanceof TopicActivity);
        assertEquals(newer, ((Feed) rows((RecyclerView) topic.findViewById(R.id.activity_topic_rv)).get(0)).feed_id);
        remove(B, older);
        remove(B, newer);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void commentPagesOfTenEndWithTheLastPage() {
        String id = post(B, "很多评论", 0);
        // Twelve comments by A. Pages hold ten, newest first, so the first page runs from 第12条 to
        // 第3条. The second page holds the last two and arrives through onEndMoreComment, which
        // suggests no further page.
        for (int i = 1; i <= 12; i++) comment(A, id, "第" + i + "条", null, null);
        Backend.Calls<SaltDetailContract.SaltDetialView> calls = new Backend.Calls<>(SaltDetailContract.SaltDetialView.class);
        SaltDetailPresenterImpl presenter = new SaltDetailPresenterImpl();
        presenter.attach(calls.view, new SaltDetailModelImpl());
        presenter.loadComment(id);
        List<Comment> first = (List<Comment>) calls.awaitArg("onSuccessComment");
        assertEquals(10, first.size());
        assertEquals("第12条", first.get(0).content);
        presenter.loadCommentMore(id);
        List<Comment> rest = (List<Comment>) calls.awaitArg("onEndMoreComment");
        assertEquals(Arrays.asList("第2条", "第1条"), Arrays.asList(rest.get(0).content, rest.get(1).content));
        remove(B, id);
    }

    // ---- helpers ----

    /** Taps the #topic# link in a post row's text. */
    private static void tapTopic(View row, String topic) {
        // Clicks each ClickableSpan whose covered text equals topic exactly, including the #
        // marks. The cast throws if the text is not a Spanned, and nothing happens if no span
        // matches.
        TextView text = (TextView) row.findViewById(R.id.item_story_image_text);
        Spanned spanned = (Spanned) text.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(topic)) span.onClick(text);
        }
    }

    /** Ends a screen opened for a result and hands its result to the screen that opened it, as Android does. */
    private static void handBack(Activity from, Activity child) {
        // A child that already finished itself, for example after publishing, is not sent back
        // again. Either way its result code and data are read from the shadow and delivered
        // against the child's own intent, which receiveResult matches to the request the parent
        // started.
        if (!child.isFinishing()) child.onBackPressed();
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** A picture file as the album hands it over. */
    private static String picture(String name) {
        try {
            // The file holds the bytes of the server's picture with this name, so uploading the
            // path sends real PNG data.
            File file = File.createTempFile(name, ".png");
            Files.write(file.toPath(), png(name));
            return file.getPath();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String get(String url) {
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Any status other than 200 fails the test; the whole body is returned as a string.
            assertEquals(200, r.code());
            return r.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the Salt tab's page at this index and returns its list. */
    private static RecyclerView saltTab(MainActivity main, int index) {
        // Opens the Salt section and waits until its ViewPager exists with an adapter. It then
        // selects the page and runs the app so that page's fragment lays out its view.
        main.findViewById(R.id.activity_main_navbar_salt_rl).performClick();
        Backend.await(() -> main.findViewById(R.id.fragment_salt_vp) != null
                && ((ViewPager) main.findViewById(R.id.fragment_salt_vp)).getAdapter() != null);
        ((ViewPager) main.findViewById(R.id.fragment_salt_vp)).setCurrentItem(index);
        AppStart.run(100);
        View page = fragment(main, index).getView();
        // Page 0 is found by the follow list id; every other index uses the discover list id.
        return (RecyclerView) page.findViewById(index == 0 ? R.id.fragment_salt_follow_rv : R.id.fragment_salt_discover_rv);
    }

    private static Fragment fragment(MainActivity main, int index) {
        ViewPager vp = (ViewPager) main.findViewById(R.id.fragment_salt_vp);
        // Callers rely on this being the fragment the pager shows: the browse test casts index 0
        // to OnRefreshListener and calls it.
        return ((CommonViewPagerAdapter) vp.getAdapter()).getItem(index);
    }

    /** The rows of a list, once the stand-in's answer is in. */
    private static List<?> rows(RecyclerView rv) {
        // Waits for a non-empty list, so a list the server leaves empty makes the wait run on and
        // never returns here.
        Backend.await(() -> rv.getAdapter() != null && !((WrapperRecyclerAdapter<?>) rv.getAdapter()).getList().isEmpty());
        return ((WrapperRecyclerAdapter<?>) rv.getAdapter()).getList();
    }

    /** The view of the list row at this list index, scrolled into view. */
    private static View row(RecyclerView rv, int index) {
        // List indexes skip header views: with one header, index 0 is adapter position 1. The loop
        // runs the app up to 50 times for the holder to be bound; if it never is, the last line
        // throws NullPointerException.
        int position = index + ((WrapperRecyclerAdapter<?>) rv.getAdapter()).getHeaderViewCount();
        rv.scrollToPosition(position);
        for (int i = 0; i < 50 && rv.findViewHolderForAdapterPosition(position) == null; i++) AppStart.run(20);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static JsonObject detail(String viewer, String feedId) {
        // Reads the post as viewer, so per-user fields such as is_following, dig.is_digg and
        // collection.is_coll describe that user.
        return api("feed/getFeedDetail", "uid", viewer, "feed_id", feedId).getAsJsonObject("data");
    }

    private static String comment(String uid, String feedId, String content, String suid, String commentId) {
        // Without suid the call adds a comment on the post; with suid, comment_id is sent as well.
        // Every caller here passes null. The new comment's id is read from data.comment_id.
        JsonObject r = suid == null ? api("feed/addComment", "uid", uid, "feed_id", feedId, "content", content)
                : api("feed/addComment", "uid", uid, "feed_id", feedId, "content", content, "suid", suid, "comment_id", commentId);
        return r.getAsJsonObject("data").get("comment_id").getAsString();
    }

    private static void remove(String uid, String feedId) {
        api("feed/removeFeed", "uid", uid, "feed_id", feedId);
    }

    /** A post made on the stand-in with this many pictures; returns its feed_id. */
    private static String post(String uid, String content, int pictures) {
        // event_id '0' is sent with every post, and the new id is read from data.feed_id.
        return call("feed/addPostFeed", multipart(pictures, "uid", uid, "content", content, "event_id", "0"))
                .getAsJsonObject("data").get("feed_id").getAsString();
    }

    /** A multipart body: the text parts, then this many pictures as file0..N. */
    private static RequestBody multipart(int pictures, String... kv) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // kv holds names and values in turn, so an odd count makes kv[i + 1] throw
        // ArrayIndexOutOfBoundsException. Picture parts are named file0, file1 and so on with
        // filenames p0.png, p1.png, each filled with bytes from the server.
        for (int i = 0; i < kv.length; i += 2) body.addFormDataPart(kv[i], kv[i + 1]);
        for (int i = 0; i < pictures; i++) {
            body.addFormDataPart("file" + i, "p" + i + ".png", RequestBody.create(MediaType.parse("image/png"), png("p" + i)));
        }
        return body.build();
    }

    /** A form request to the stand-in; returns its envelope. */
    private static JsonObject api(String path, String... kv) {
        FormBody.Builder body = new FormBody.Builder();
        // Same name-value pairing as multipart; every request made through call is a POST.
        for (int i = 0; i < kv.length; i += 2) body.add(kv[i], kv[i + 1]);
        return call(path, body.build());
    }

    private static JsonObject call(String path, RequestBody body) {
        // Appends path to the server's baseUrl. The reply is parsed whatever the HTTP status, and
        // Gson throws if it is not a JSON object.
        BackendServer server = Backend.start();
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path).post(body).build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytes of a placeholder picture the stand-in serves. */
    private static byte[] png(String name) {
        BackendServer server = Backend.start();
        // Fetches /img/<name>.png from the server's root rather than its baseUrl, so each
        // picture's bytes come from the server itself.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(server.root() + "/img/" + name + ".png").build()).execute()) {
            return r.body().bytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
