/*
 * Shows one feed entry as a web page in a WebView, with a bottom bar for likes, comments and
 * sharing, and a title-bar menu for collecting or deleting the entry. The Feed arrives as a
 * Parcelable extra; setUpView reads it and fills the bar, and setUpData configures the WebView,
 * attaches the social presenter and loads the link. User actions change the local feed fields at
 * once (like flag and count, collection flag, comment count) while the presenter sends the
 * request, and onBackPressed hands these fields back to the caller as result extras. Actions that
 * need a login start LoginActivity with a request code, and onActivityResult repeats the action
 * when the result is RESULT_OK. The inline comment bar is shown or hidden by onLayoutChange, which
 * detects the soft keyboard from large changes in the root layout's height.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.common.widget.BottomSocialView;
import com.tortemex.art.common.widget.ScrollListenerWebView;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.dialog.CommentDialog;
import com.tortemex.art.common.widget.dialog.ShareDialog;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.social.SocialContract;
import com.tortemex.art.mvp.social.SocialModelImpl;
import com.tortemex.art.mvp.social.SocialPresenterImpl;
import com.lvsocialsdk.ShareManager;
import com.lvsocialsdk.listener.ActivityLifeListener;
import com.lvsocialsdk.listener.ShareStatusCallBack;
import com.lvsocialsdk.qq.QQShare;
import com.lvsocialsdk.wechat.WeChatShare;
import com.lvsocialsdk.weibo.WeiboShare;

import java.util.ArrayList;

/**
 * Serves as its own bottom-bar listener, presenter view, share-SDK activity-life listener and
 * layout-change listener on the root layout.
 */
public class ArticleActivity extends BaseSocialActivty implements BottomSocialView.OnClickBottomListener, SocialContract.SocialView, ActivityLifeListener, View.OnLayoutChangeListener {

    TitleCommon titleCommon;

    ProgressBar progressBar;
    ScrollListenerWebView mWebView;

    private ShareDialog shareDialog;

    BottomSocialView bottomSocialView;

    /**
     * The single copy of the entry's state; its counts are decimal strings that are parsed with
     * Integer.valueOf and written back as strings whenever they change.
     */
    public Feed feed;
    /**
     * Extra key used by both static starters when writing the Feed and by setUpView when reading
     * it back.
     */
    public final static String FEED = "activites_feed";

    /**
     * Assigned in setUpData, and attached there; the click handlers set up in setUpView reach it
     * only when clicked.
     */
    SocialContract.SocialPresenter socialPresenter;
    /**
     * Created on the first right-title click and reused afterwards; its item listener is replaced
     * on every click.
     */
    CommentDialog feedDialog;

    /**
     * The caller gets its result in onActivityResult: RESULT_OK with the extras from
     * onBackPressed, or 303 after the entry is deleted.
     */
    public static void startArticleForResultActivity(Activity activity, Feed feed, int requestCode) {
        Intent intent = new Intent(activity, ArticleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ArticleActivity.FEED, feed);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * The Fragment starts the Activity, so the result goes to the Fragment's onActivityResult; the
     * slide transition is still applied through the Activity.
     */
    public static void startArticleForResultFragment(Activity activity, Fragment fragment, Feed feed, int requestCode) {
        Intent intent = new Intent(activity, ArticleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ArticleActivity.FEED, feed);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_article);
    }

    RelativeLayout rl_parent;

    @Override
    protected void setUpView() {
        // Passes this Activity as the ActivityLifeListener the share SDK uses.
        setActivityLife(this);

        Intent intent = getIntent();
        if (intent != null) {
            feed = intent.getExtras().getParcelable(FEED);
        }

        rl_parent = (RelativeLayout) findViewById(R.id.activity_article_rl);

        titleCommon = (TitleCommon) findViewById(R.id.activity_article_tc);
        titleCommon.setMiddleText("");
        titleCommon.setRightImage(R.drawable.ic_commendig_right);
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                ArticleActivity.this.onBackPressed();
            }

            @Override
            public void onClickRight(View view) {
                // The menu opens only when a feed was received; without one, the click does
                // nothing.
                if (feed != null) {
                    if (feedDialog == null) {
                        feedDialog = new CommentDialog(ArticleActivity.this, R.style.Normal_Dialog);
                    }
                    feedDialog.show();
                    // Sets the first item's label from the current is_coll, so the dialog shows
                    // either collect or cancel-collect.
                    changeCollectionState();
                    feedDialog.setOnClickItem(new CommentDialog.OnClickItem() {
                        @Override
                        public void onClickDelete() {
                            showProgressDialog(getString(R.string.delete_feed_ing), true);
                            socialPresenter.deleteFeed(feed.feed_id);
                            feedDialog.dismiss();
                        }

                        @Override
                        public void onClickCopy() {
                            // The item named copy toggles the collection: when is_coll is "0" it
                            // calls toInterest and sets "1", otherwise it calls cancelInterest and
                            // sets "0". The local flag changes before the server answers.
                            if (feed.collection.is_coll.equals("0")) {
                                socialPresenter.toInterest(feed.feed_id, 0);
                                feed.collection.is_coll = "1";
                            } else {
                                socialPresenter.cancelInterest(feed.feed_id, 0);
                                feed.collection.is_coll = "0";
                            }
                            changeCollectionState();
                            feedDialog.dismiss();
                        }
                    });

                    // The delete item is visible only to a logged-in user whose uid equals the
                    // feed's uid.
                    if (LoginManager.getInstance().isLogin() && LoginManager.getInstance().getLoginInfo().uid.equals(feed.uid)) {
                        feedDialog.setDeleteVisible(View.VISIBLE);
                    } else {
                        feedDialog.setDeleteVisible(View.GONE);
                    }
                }
            }
        });


        progressBar = (ProgressBar) findViewById(R.id.activity_article_progress);
        mWebView = (ScrollListenerWebView) findViewById(R.id.activity_article_web_view);

        bottomSocialView = (BottomSocialView) findViewById(R.id.activity_article_bottom_ll);
        bottomSocialView.setWriteCommentVisible();
        bottomSocialView.setOnClickBottomListener(this);

        // is_digg "0" means not liked; any other value is shown as liked.
        if (feed.dig.is_digg.equals("0")) {
            bottomSocialView.setGood(Integer.valueOf(feed.dig.count), false);
        } else {
            bottomSocialView.setGood(Integer.valueOf(feed.dig.count), true);
        }

        bottomSocialView.setCommentCount(Integer.valueOf(feed.comment_count));
        // Hides the input bar and computes the keyboard height threshold that onLayoutChange uses.
        initComment();
    }

    /**
     * Inline comment bar, shown only while the soft keyboard is up.
     */
    LinearLayout ll_comment;
    EditText et_comment;
    TextView tv_textcount;
    TextView tv_send;
    RelativeLayout rl_shadow;

    private void initComment() {
        ll_comment = (LinearLayout) findViewById(R.id.activity_article_sendcomment_ll);
        et_comment = (EditText) findViewById(R.id.activity_article_et);
        tv_textcount = (TextView) findViewById(R.id.aactivity_article_tv);
        tv_send = (TextView) findViewById(R.id.activity_article_send_tv);
        rl_shadow = (RelativeLayout) findViewById(R.id.activity_article_shadow_rl);

        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only while the text is non-empty, so an empty comment cannot be
                // submitted from here.
                if (TextUtils.isEmpty(s.toString())) {
                    tv_send.setEnabled(false);
                } else {
                    tv_send.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 140, e.g. 12 characters give "12/140". This
                // handler only updates the counter text.
                tv_textcount.setText(s.length() + "/140");
            }
        });

        ll_comment.setVisibility(View.GONE);
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the typed text for this feed, passing the two trailing arguments as empty
                // strings. On success the presenter calls commentActivitesSuccess.
                socialPresenter.commentToActivites(et_comment.getText().toString(), feed.feed_id, "", "");
            }
        });

        // keyHeight is one third of the screen height, e.g. 1920 pixels give 640. onLayoutChange
        // counts only larger jumps as a keyboard change.
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
        screenHeight = displaysMetrics.heightPixels;
        keyHeight = screenHeight / 3;
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        mWebView.getSettings().setJavaScriptEnabled(true); // 支持javascript
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(true); // 多窗口
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON); // Flash
        // 支持放大缩小
        mWebView.getSettings().setSupportZoom(true);
        // Hides the progress bar at 100 and otherwise shows it with the current value, so it
        // reappears on each new page load.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);// 加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);// 开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);// 设置进度值
                }
            }
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());

        // Paired with detach in onDestroy. The view callbacks below receive the results of the
        // presenter's requests.
        socialPresenter = new SocialPresenterImpl();
        SocialModelImpl mImpl = new SocialModelImpl();
        socialPresenter.attach(this, mImpl);

        // The suffix begins with "&", so feed_link is expected to already have a query string,
        // e.g. "...?id=5" becomes "...?id=5&t=1".
        String feed_link = feed.feed_link + "&t=1";
        mWebView.loadUrl(feed_link);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keyboard detection runs through this listener on the root layout, which is registered
        // each time the Activity resumes.
        rl_parent.addOnLayoutChangeListener(this);

        if (mWebView != null) {
            // Resumes the WebView's own processing, paired with its onPause below.
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mWebView != null) {
            // Takes the WebView out of the root layout and drops its children before destroy
            // releases it.
            rl_parent.removeView(mWebView);
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        if (socialPresenter != null) {
            socialPresenter.detach();
        }
    }

    @Override
    public void onBackPressed() {
        // These extras use the same keys that case 301 of onActivityResult reads back from the
        // comment screen. The result is RESULT_OK even when nothing changed.
        Intent intent = new Intent();
        if (feed != null) {
            intent.putExtra("is_interest", feed.collection.is_coll);
            intent.putExtra("comment_count", feed.comment_count);
            intent.putExtra("is_dig", feed.dig.is_digg);
            intent.putExtra("dig_count", feed.dig.count);
        }
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void bottomWriteComment() {
        // Request code 245 makes onActivityResult focus the comment field once the login succeeds.
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(this, 245);
        } else {
            et_comment.setHint(getString(R.string.write_comment_now));
            et_comment.requestFocus();
            Util.showSoftInput(et_comment);
        }
    }

    @Override
    public void bottomShare() {
        if (!LoginManager.getInstance().isLogin()) {
            // Request code 236 reopens the share dialog after login.
            LoginActivity.startLoginActivityForResult(this, 236);
        } else {
            showShareDialog();
        }
    }

    private void showShareDialog() {
        // On the first call, the dialog and all its share handlers are built once. Later calls
        // only show it again, and the handlers read the feed field at the time they run.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(ArticleActivity.this, R.style.Normal_Dialog);
            shareDialog.show();
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setCancelable(true);
            shareDialog.setShareListener(new ShareDialog.ShareListener() {

                @Override
                public void shareWithWeibo() {
                    // Each result toasts and closes the dialog. Sharing is attempted only when the
                    // manager returns a share object.
                    WeiboShare weiboShare = ShareManager.getInstance().shareWithWeibo(ArticleActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            shortToast(getString(R.string.share_success));
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareFailed() {
                            shortToast(getString(R.string.share_fail));
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareCanceled() {
                            shortToast(getString(R.string.share_cancel));
                            shareDialog.dismiss();
                        }
                    });

                    if (weiboShare != null) {
                        // A post with no images is shared with the launcher icon bitmap; otherwise
                        // the first feed image is used.
                        if (feed.type.equals("post")) {
                            if (feed.feed_image.isEmpty()) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                weiboShare.sendWebPage(feed.feed_title,
                                        feed.feed_content,
                                        bitmap,
                                        feed.feed_link);
                            } else {
                                weiboShare.sendWebPage(feed.feed_title,
                                        feed.feed_content,
                                        feed.feed_image.get(0),
                                        feed.feed_link);
                            }
                        } else {
                            weiboShare.sendWebPage(feed.feed_title,
                                    feed.feed_content,
                                    feed.feed_image.get(0),
                                    feed.feed_link);
                        }
                    }
                }

                @Override
                public void shareWithWechat() {
                    // Shares the page to WeChat with the final argument 0. shareWithWeChatLine
                    // differs only in passing 1.
                    WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat(ArticleActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareFailed() {
                            Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareCanceled() {
                            Toast.makeText(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }
                    });

                    if (weChatShare != null) {
                        if (feed.type.equals("post")) {
                            if (feed.feed_image.isEmpty()) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                // Posts get a fixed title built around the author's uname; other
                                // types use feed_title.
                                weChatShare.sendWebpage(feed.feed_link, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, bitmap, 0);
                            } else {
                                weChatShare.sendWebpage(feed.feed_link, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, feed.feed_image.get(0), 0);
                            }
                        } else {
                            weChatShare.sendWebpage(feed.feed_link, feed.feed_title, feed.feed_content, feed.feed_image.get(0), 0);
                        }
                    }
                }

                @Override
                public void shareWithWeChatLine() {
                    // Same flow as shareWithWechat, with the final sendWebpage argument set to 1.
                    WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat(ArticleActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareFailed() {
                            Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareCanceled() {
                            Toast.makeText(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }
                    });

                    if (weChatShare != null) {
                        if (feed.type.equals("post")) {
                            if (feed.feed_image.isEmpty()) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                weChatShare.sendWebpage(feed.feed_link, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, bitmap, 1);
                            } else {
                                weChatShare.sendWebpage(feed.feed_link, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, feed.feed_image.get(0), 1);
                            }
                        } else {
                            weChatShare.sendWebpage(feed.feed_link, feed.feed_title, feed.feed_content, feed.feed_image.get(0), 1);
                        }
                    }
                }

                @Override
                public void shareWithQQFriend() {
                    // QQ takes image URLs, so a post without images falls back to the author's
                    // avatar URL instead of a bitmap.
                    QQShare qqShare = ShareManager.getInstance().shareWithQQ(ArticleActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            shortToast(getString(R.string.share_success));
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareFailed() {
                            shortToast(getString(R.string.share_fail));
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareCanceled() {
                            shortToast(getString(R.string.share_cancel));
                            shareDialog.dismiss();
                        }
                    });

                    if (qqShare != null) {
                        if (feed.type.equals("post")) {
                            if (feed.feed_image.isEmpty()) {
                                qqShare.shareToQQWithNetworkImage(ArticleActivity.this, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, feed.feed_link, feed.avatar);
                            } else {
                                qqShare.shareToQQWithNetworkImage(ArticleActivity.this, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, feed.feed_link, feed.feed_image.get(0));
                            }
                        } else {
                            qqShare.shareToQQWithNetworkImage(ArticleActivity.this, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, feed.feed_link, feed.feed_image.get(0));
                        }
                    }
                }

                @Override
                public void shareWithQQZone() {
                    // Qzone takes a list of image URLs. Only one URL is ever added: the avatar or
                    // the first feed image.
                    ArrayList<String> arrayList = new ArrayList<String>();
                    QQShare qqShare = ShareManager.getInstance().shareWithQQ(ArticleActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            shortToast(getString(R.string.share_success));
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareFailed() {
                            shortToast(getString(R.string.share_fail));
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareCanceled() {
                            shortToast(getString(R.string.share_cancel));
                            shareDialog.dismiss();
                        }
                    });

                    if (qqShare != null) {
                        if (feed.type.equals("post")) {
                            if (feed.feed_image.isEmpty()) {
                                arrayList.add(feed.avatar);
                                qqShare.shareToQzoneWithNetWorkImages(ArticleActivity.this, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, feed.feed_link, arrayList);
                            } else {
                                arrayList.add(feed.feed_image.get(0));
                                qqShare.shareToQzoneWithNetWorkImages(ArticleActivity.this, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, feed.feed_link, arrayList);
                            }
                        } else {
                            arrayList.add(feed.feed_image.get(0));
                            qqShare.shareToQzoneWithNetWorkImages(ArticleActivity.this, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, feed.feed_link, arrayList);
                        }
                    }
                }

                @Override
                public void shareWithCopy() {
                    // Copies the page link as plain text and closes the dialog. No share SDK is
                    // involved.
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cm.setText(feed.feed_link);
                    shortToast(R.string.copy_success);
                    shareDialog.dismiss();
                }
            });
        } else {
            shareDialog.show();
        }
    }

    @Override
    public void bottomComment() {
        // 301 serves both for login and for the comment list. onActivityResult tells them apart by
        // whether data is null.
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(this, 301);
        } else {
            CommentDigActivity.startCommentDigForResultActivity(ArticleActivity.this, feed.feed_id, 301, true);
        }
    }

    @Override
    public void bottomToGood() {
        if (!LoginManager.getInstance().isLogin()) {
            // The request code records the intended direction: 239 to like, 240 to unlike.
            // onActivityResult repeats it after login.
            if (feed.dig.is_digg.equals("0")) {
                LoginActivity.startLoginActivityForResult(this, 239);
            } else {
                LoginActivity.startLoginActivityForResult(this, 240);
            }
        } else {
            // Updates the bar first, then sends the request, so the count changes without waiting
            // for the server.
            if (feed.dig.is_digg.equals("0")) {
                good(true);
                socialPresenter.toGood(feed.feed_id, 0);
            } else {
                good(false);
                socialPresenter.cancelGood(feed.feed_id, 0);
            }
        }
    }

    /**
     * Moves the count by one and sets the flag, e.g. count "7" with isGood true becomes "8" with
     * is_digg "1", then redraws the bar from the new values.
     */
    public void good(boolean isGood) {
        int goodCount = Integer.valueOf(feed.dig.count);
        if (isGood) {
            feed.dig.count = (++goodCount) + "";
            feed.dig.is_digg = "1";
        } else {
            feed.dig.count = (--goodCount) + "";
            feed.dig.is_digg = "0";
        }
        bottomSocialView.setGood(Integer.valueOf(feed.dig.count), isGood);
    }

    /**
     * The follow callbacks of the shared view contract have no role on this screen and are left
     * empty.
     */
    @Override
    public void showFollowProgress(boolean isFollow, int position) {

    }

    @Override
    public void hideFollowProgress(int position) {

    }

    @Override
    public void onSuccessFollow(int position) {

    }

    @Override
    public void onSuccessCancelFollow(int position) {

    }

    @Override
    public void onFailFollow(String msg) {

    }

    @Override
    public void commentActivitesSuccess(Comment comment) {
        // Hiding the keyboard shrinks the layout back, so onLayoutChange hides the input bar and
        // restores the bottom bar.
        shortToast(getString(R.string.comment_success));
        Util.forceHide(this, et_comment);
        et_comment.setText("");
        et_comment.clearFocus();

        // Increments the string count, e.g. "3" becomes "4", so the bar matches before the comment
        // list is opened.
        feed.comment_count = "" + (Integer.valueOf(feed.comment_count) + 1);
        bottomSocialView.setCommentCount(Integer.valueOf(feed.comment_count));

        // 广播新增的评论
        Intent intent = new Intent();
        // Other listeners receive the new comment under the "comment_add" key, together with this
        // feed's id.
        intent.setAction("comment_add");
        Bundle bundle = new Bundle();
        bundle.putParcelable("comment_add", comment);
        intent.putExtras(bundle);
        intent.putExtra(CommentDigActivity.FEED_ID, feed.feed_id);
        AppBroadcastManager.sendBroadcast(intent);

        // Opens the comment list with code 301; the counts it returns are applied in
        // onActivityResult.
        CommentDigActivity.startCommentDigForResultActivity(ArticleActivity.this, feed.feed_id, 301, true);
    }

    @Override
    public void commentDeleteSuccess(Comment comment) {

    }

    @Override
    public void deleteFeedSuccess() {
        // Ends with result 303 instead of RESULT_OK, and finish bypasses onBackPressed, so no
        // state extras are returned and the caller can tell the entry was deleted.
        dismissProgressDialog();
        shortToast(getString(R.string.delete_feed_suc));
        setResult(303);
        finish();
    }

    @Override
    public void toFailSocial(String msg) {
        // Shows the failure message from the presenter as given.
        shortToast(msg);
    }

    @Override
    public void hideProgressBar() {
        dismissProgressDialog();
    }

    @Override
    public void showProgressBar() {
        // Uses the comment-in-progress text for whatever request the presenter reports.
        showProgressDialog(getString(R.string.comment_ing), true);
    }

    /**
     * Sets the first dialog item to collect when is_coll is "0", otherwise to cancel-collect. It
     * does nothing before the dialog exists.
     */
    private void changeCollectionState() {
        if (feedDialog != null) {
            if (feed.collection.is_coll.equals("0")) {
                feedDialog.setTvFirst(getString(R.string.collect));
            } else {
                feedDialog.setTvFirst(getString(R.string.cancel_collect));
            }
        }
    }

    private int mScrollY;
    private int screenHeight = 0;
    /**
     * Set in initComment; it stays 0 until then.
     */
    private int keyHeight = 0;
    public static final int HEIGHT_Y = 100;

    /**
     * The zero checks skip layouts that have no earlier or current height. With keyHeight 640, a
     * bottom falling from 1800 to 1000 (800 pixels) shows the input bar and shadow and hides the
     * bottom bar; a rise of more than 640 reverses this. Smaller changes leave the views as they
     * are.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 布局高度变化超过屏幕三分之一时视为软键盘弹出或收起
        if ((oldBottom != 0) && (bottom != 0) && (oldBottom - bottom > keyHeight)) {
            ll_comment.setVisibility(View.VISIBLE);
            rl_shadow.setVisibility(View.VISIBLE);
            bottomSocialView.setVisibility(View.GONE);
        } else if ((oldBottom != 0) && (bottom != 0) && (bottom - oldBottom > keyHeight)) {
            ll_comment.setVisibility(View.GONE);
            rl_shadow.setVisibility(View.GONE);
            bottomSocialView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so a login the user abandons leaves the pending
        // action undone.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 236:
                    showShareDialog();
                    break;

                case 239:
                    // Repeats the like chosen before login: local update first, then the request.
                    good(true);
                    socialPresenter.toGood(feed.feed_id, 0);
                    break;

                case 240:
                    good(false);
                    socialPresenter.cancelGood(feed.feed_id, 0);
                    break;

                case 245:
                    // Same steps as bottomWriteComment's logged-in branch.
                    et_comment.setHint(getString(R.string.write_comment_now));
                    et_comment.requestFocus();
                    Util.showSoftInput(et_comment);

                    break;

                // Syncs state changed on the comment list screen. A result without a non-empty
                // is_interest extra changes nothing here. The login screen (bottomComment) answers
                // 301 with no data: the comment list is opened then.
                case 301:
                    if (data == null) {
                        bottomComment();
                        break;
                    }
                    if (!TextUtils.isEmpty(data.getStringExtra("is_interest"))) {
                        feed.collection.is_coll = data.getStringExtra("is_interest");
                        changeCollectionState();

                        // Only the flag is compared. good then moves the local count by one, and
                        // no request is sent because the comment screen already changed it.
                        if (!feed.dig.is_digg.equals(data.getStringExtra("is_dig"))) {
                            if (data.getStringExtra("is_dig").equals("0")) {
                                good(false);
                            } else {
                                good(true);
                            }
                        }

                        // Copies the returned count string and redraws the bar only when it
                        // differs from the local value.
                        if (!feed.comment_count.equals(data.getStringExtra("comment_count"))) {
                            feed.comment_count = data.getStringExtra("comment_count");
                            bottomSocialView.setCommentCount(Integer.valueOf(feed.comment_count));
                        }
                    }


                    break;
                default:
                    break;
            }
        }


    }
}
