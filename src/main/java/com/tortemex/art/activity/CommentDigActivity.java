/*
 * Shows one feed post and its comments. The post id comes from the launch intent, and the detail
 * presenter loads the post first; the first comment page is requested only after loadHeader has
 * built the header views. Paging, pull-to-refresh and the footers follow the list callbacks. The
 * social presenter handles follow, like, collect, comment, delete and repost requests and reports
 * back through the view callbacks. Actions that need a signed-in user open the login screen with a
 * request code, and onActivityResult replays the action. The input bar appears as the soft
 * keyboard resizes the root layout, and comment changes are broadcast so another open page for the
 * same post can update.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.CommentDigAdapter;
import com.tortemex.art.common.utils.NetworkUtils;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.common.widget.ActivitesArticleView;
import com.tortemex.art.common.widget.ActivitesImageView;
import com.tortemex.art.common.widget.BottomSocialView;
import com.tortemex.art.common.widget.EmptyCommentFooterView;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.dialog.CommentDialog;
import com.tortemex.art.common.widget.dialog.ShareDialog;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadCommon;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.TopicInfo;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.managers.AppBroadcastManager;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.saltdetail.SaltDetailContract;
import com.tortemex.art.mvp.saltdetail.SaltDetailModelImpl;
import com.tortemex.art.mvp.saltdetail.SaltDetailPresenterImpl;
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
import java.util.List;

/**
 * One object serves as the layout-change listener, the refresh listener, the bottom bar and
 * adapter click listener, and the view for both presenters, so every callback below works on the
 * same fields.
 */
public class CommentDigActivity extends BaseSocialActivty implements View.OnLayoutChangeListener,SwipeRefreshLayout.OnRefreshListener, BottomSocialView.OnClickBottomListener, CommentDigAdapter.CommentDigClickListener, SocialContract.SocialView, SaltDetailContract.SaltDetialView,ActivityLifeListener {
    /**
     * This key names the post id both in launch intents and in the comment broadcasts, where the
     * receiver compares it against its own feed_id.
     */
    public static final String FEED_ID = "activites_feed_id";
    public static final int COMMENT_ADD = 1;
    public static final int COMMENT_DELETE = 2;
    /**
     * When the extra is true, a loaded comment list is scrolled to adapter position 1. When the
     * list is empty, the keyboard is opened instead.
     */
    public static final String IS_CLICK_COMMENT = "is_click_comment";
    RelativeLayout rl_parent;
    SwipeRefreshLayout srl;
    RecyclerView rv;
    RecyclerViewLoadCommon recyclerViewLoadData;
    EmptyLayout mEmptyLayout;
    View headview;
    FooterView footerView;
    ActivitesArticleView activitesArticleView;
    ActivitesImageView activitesImageView;
    EmptyCommentFooterView emptyFooterView;
    BottomSocialView bottomSocialView;
    TitleCommon titleCommon;
    TextView comment_header_tv;
    ShareDialog shareDialog;
    LinearLayoutManager layoutManager;
    CommentDigAdapter commentDigAdapter;
    /**
     * commentDialog is the per-comment copy/delete menu and feedDialog is the post's own menu.
     * Each is created on first use and then reused, and its item listener is replaced every time
     * it opens.
     */
    CommentDialog commentDialog, feedDialog;
    SaltDetailContract.SaltDetailPresenter saltDetialPresenter;
    /**
     * Stays null until onSuccessSaltDetail hands it to loadHeader. Most click handlers dereference
     * it directly, so they depend on the header having loaded.
     */
    Feed feed;
    SocialContract.SocialPresenter socialPresenter;
    private String feed_id;
    boolean isClickComment;
    /**
     * The two flags mark which request is in flight. showProgressBar reads them to pick its
     * message, and hideProgressBar clears both.
     */
    boolean isCommentIng;
    boolean isCommentDelete;
    /**
     * True only between onResume and onPause. The broadcast receiver uses it to skip events while
     * this instance is in front.
     */
    boolean thisPage;

    //写评论
    LinearLayout ll_coment;
    EditText et_comment;
    TextView tv_textcount;
    TextView tv_send;
    LinearLayout ll_tore_comment;
    TextView tv_tore_name;
    TextView tv_tore_content;
    /**
     * Adapter index of the comment whose menu was last opened. The copy and delete handlers read
     * the comment at this index when clicked.
     */
    private int socialPosition;
    /**
     * Adapter index of the comment being answered. It is set in clickToReComment and read by the
     * send button while the reply banner is visible.
     */
    private int replyPosition;
    RelativeLayout rl_shadow;
    /**
     * keyHeight is one third of the display height. A root-layout height change larger than this
     * is treated as the keyboard opening or closing.
     */
    private int screenHeight = 0;
    private int keyHeight = 0;


    /**
     * A non-Activity context can only start an activity in a new task, so FLAG_ACTIVITY_NEW_TASK
     * is added. No transition is applied, and IS_CLICK_COMMENT is left out, so it reads as false.
     */
    public static void startCommentDigActivity(Context mContext, String feed_id) {
        Intent intent = new Intent(mContext, CommentDigActivity.class);
        intent.putExtra(FEED_ID, feed_id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * The Activity overload starts normally and plays the slide-in transition right after
     * startActivity.
     */
    public static void startCommentDigActivity(Activity mContext, String feed_id) {
        Intent intent = new Intent(mContext, CommentDigActivity.class);
        intent.putExtra(FEED_ID, feed_id);
        mContext.startActivity(intent);
        mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Same as the four-argument form with isClickComment false. The caller later receives the
     * extras written in onBackPressed.
     */
    public static void startCommentDigForResultActivity(Activity mContext, String feed_id, int requestCode) {
        startCommentDigForResultActivity(mContext, feed_id, requestCode, false);
    }

    public static void startCommentDigForResultActivity(Activity mContext, String feed_id, int requestCode, boolean isClickComment) {
        Intent intent = new Intent(mContext, CommentDigActivity.class);
        intent.putExtra(FEED_ID, feed_id);
        intent.putExtra(IS_CLICK_COMMENT, isClickComment);
        mContext.startActivityForResult(intent, requestCode);
        mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * The result goes to the fragment's onActivityResult, while the transition is applied on the
     * host activity.
     */
    public static void startCommentDigForResultFragment(Activity mContext, Fragment fragment, String feed_id, int requestCode) {
        startCommentDigForResultFragment(mContext, fragment, feed_id, requestCode, false);
    }

    public static void startCommentDigForResultFragment(Activity mContext, Fragment fragment, String feed_id, int requestCode, boolean isClickComment) {
        Intent intent = new Intent(mContext, CommentDigActivity.class);
        intent.putExtra(FEED_ID, feed_id);
        intent.putExtra(IS_CLICK_COMMENT, isClickComment);
        fragment.startActivityForResult(intent, requestCode);
        mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_comment_dig);
    }

    /**
     * Returns the post's current collect, comment and like state as string extras with RESULT_OK.
     * If the post never loaded, the result is still RESULT_OK, just without these extras.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (feed != null) {
            intent.putExtra("is_interest", feed.collection.is_coll);
            intent.putExtra("comment_count", feed.comment_count);
            intent.putExtra("is_dig", feed.dig.is_digg);
            intent.putExtra("dig_count", feed.dig.count);
        }
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Marks the page as in front, so the receiver ignores broadcasts, and attaches the keyboard
     * detector to the root layout.
     */
    @Override
    protected void onResume(){
        super.onResume();
        thisPage=true;
        rl_parent.addOnLayoutChangeListener(this);
    }

    /**
     * From here on, broadcasts for the same post are applied to this list by the receiver.
     */
    @Override
    protected void onPause(){
        super.onPause();
        thisPage=false;
    }
    /**
     * Listens for the two comment actions sent from commentActivitesSuccess and
     * commentDeleteSuccess. onDestroy unregisters the receiver.
     */
    private void initReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("comment_add");
        intentFilter.addAction("comment_delete");
        AppBroadcastManager.register(mReceiver,intentFilter);
    }
    /**
     * Runs the init steps in order. initRecyclerView creates both presenters before anything can
     * trigger a load, and the keyboard threshold is computed from the display size at the end.
     */
    @Override
    protected void setUpView() {
        initReceiver();
        rl_parent = (RelativeLayout) findViewById(R.id.activity_commentdig_rl);
        titleCommon = (TitleCommon) findViewById(R.id.activity_commentdig_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.salt_detail));
        titleCommon.setRightImage(R.drawable.ic_commendig_right);
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View v) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View v) {
                // The post menu is ignored until the post has loaded.
                if (feed != null) {
                    if (feedDialog == null) {
                        feedDialog = new CommentDialog(CommentDigActivity.this, R.style.Normal_Dialog);
                    }
                    feedDialog.show();
                    // The dialog's first item is relabelled to collect or cancel-collect to match
                    // feed.collection.is_coll before the listener is attached.
                    changeCollectionState();
                    feedDialog.setOnClickItem(new CommentDialog.OnClickItem() {
                        @Override
                        public void onClickCopy() {
                            // Flips the local flag right after sending the request and without
                            // waiting for a reply, so the label changes immediately. Example:
                            // is_coll "0" sends toInterest, sets "1", and the label becomes
                            // cancel-collect.
                            if (feed.collection.is_coll.equals("0")) {
                                socialPresenter.toInterest(feed.feed_id, socialPosition);
                                feed.collection.is_coll = "1";
                            } else {
                                socialPresenter.cancelInterest(feed.feed_id, socialPosition);
                                feed.collection.is_coll = "0";
                            }
                            changeCollectionState();
                            feedDialog.dismiss();

                        }

                        @Override
                        public void onClickDelete() {
                            // The progress dialog is closed either by deleteFeedSuccess, which
                            // also finishes the page, or by toFailSocial.
                            showProgressDialog(getString(R.string.delete_feed_ing), true);
                            socialPresenter.deleteFeed(feed.feed_id);
                            feedDialog.dismiss();
                        }
                    });
                    // Delete is offered only when a user is signed in and that user's uid equals
                    // the post author's uid.
                    if (LoginManager.getInstance().isLogin() && LoginManager.getInstance().getLoginInfo().uid.equals(feed.uid)) {
                        feedDialog.setDeleteVisible(View.VISIBLE);
                    } else {
                        feedDialog.setDeleteVisible(View.GONE);
                    }
                }
            }
        });
        //下拉刷新
        initSwipeRefreshLayout();
        //头部，尾部
        initHeadAndFootView();
        //评论列表
        initRecyclerView();
        //评论
        initComment();
        // Example: a display 1920 pixels tall gives keyHeight 640, so only a height change of more
        // than 640 pixels counts as the keyboard.
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
        screenHeight = displaysMetrics.heightPixels;
        keyHeight = screenHeight / 3;
    }

    /**
     * Pull-to-refresh calls onRefresh on this activity. The spinner is stopped in
     * hideMoreProgressBar.
     */
    private void initSwipeRefreshLayout() {
        srl = (SwipeRefreshLayout)findViewById(R.id.activity_commentdig_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);

    }

    /**
     * Both footers are only created here. loadHeader adds them to the adapter after the header
     * views.
     */
    private void initHeadAndFootView() {

        footerView = new FooterView(this);
        emptyFooterView = new EmptyCommentFooterView(this);
    }

    /**
     * Wires the empty layout, the bottom bar, the list and its paging, and then creates both
     * presenters. The retry button on the empty layout reloads the post header, not just the
     * comments.
     */
    private void initRecyclerView() {
        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_commentdig_empty);
        mEmptyLayout.setErrorNetWorkLoadData(new EmptyLayout.ErrorNetWorkLoadData() {
            @Override
            public void loadAgain() {
                loadData();
            }
        });
        bottomSocialView = (BottomSocialView) findViewById(R.id.activity_commentdig_bottom_ll);
        bottomSocialView.setOnClickBottomListener(this);

        rv = (RecyclerView) findViewById(R.id.activity_commentdig_rv);
        layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        commentDigAdapter = new CommentDigAdapter(this);
        commentDigAdapter.setCommentDigClickListener(this);
        rv.setAdapter(commentDigAdapter);
        recyclerViewLoadData = new RecyclerViewLoadCommon(layoutManager) {

            @Override
            public void loadMoreData(RecyclerView view) {
                // When offline, the footer is switched to its error state and no request is sent.
                if (!NetworkUtils.isConnected(getApplicationContext())) {
                    RecyclerViewStateUtils.setFooterViewState(view, FooterView.NetWorkError);
                } else {
                    loadCommentMore();
                }

            }
        };
        rv.addOnScrollListener(recyclerViewLoadData);
        // Each presenter is attached to this view with a fresh model and is detached in onDestroy.
        saltDetialPresenter = new SaltDetailPresenterImpl();
        saltDetialPresenter.attach(this, new SaltDetailModelImpl());
        socialPresenter = new SocialPresenterImpl();
        socialPresenter.attach(this, new SocialModelImpl());
    }

    /**
     * Looks up the comment input views and wires the text watcher and send button. The reply
     * banner is looked up after the send listener is set, but it is only read when the button is
     * clicked.
     */
    private void initComment() {
        ll_coment = (LinearLayout) findViewById(R.id.activity_commentdig_sendcomment_ll);
        et_comment = (EditText) findViewById(R.id.activity_commentdig_et);
        tv_textcount = (TextView) findViewById(R.id.activity_commentdig_textcount_tv);
        tv_send = (TextView) findViewById(R.id.activity_commentdig_send_tv);
        rl_shadow = (RelativeLayout) findViewById(R.id.activity_commentdig_shadow_rl);
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only when the field has at least one character.
                if (TextUtils.isEmpty(s.toString())) {
                    tv_send.setEnabled(false);
                } else {
                    tv_send.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 140. Example: 12 typed characters read
                // "12/140".
                tv_textcount.setText(s.length() + "/140");
            }
        });
        // 底部输入控制
        ll_coment.setVisibility(View.GONE);
        // The send handler uses the reply banner's visibility to decide between a reply and a
        // top-level comment. Progress and results come back through showProgressBar and
        // commentActivitesSuccess.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the request so showProgressBar shows the commenting message and not
                // the full-page loader.
                isCommentIng = true;
                if (ll_tore_comment.getVisibility() == View.VISIBLE) {
                    // The reply bar is visible only after clickToReComment, which sets
                    // replyPosition first. The reply therefore targets the comment at that
                    // adapter index. Top-level comments send empty uid and comment id.
                    Comment comment = (Comment) commentDigAdapter.getList().get(replyPosition);
                    socialPresenter.commentToActivites(et_comment.getText().toString(), feed.feed_id, comment.uid, comment.comment_id);
                } else {
                    socialPresenter.commentToActivites(et_comment.getText().toString(), feed.feed_id, "", "");
                }
            }
        });
        // 对他人评论
        ll_tore_comment = (LinearLayout) findViewById(R.id.activity_commentdig_to_re_ll);
        tv_tore_name = (TextView) findViewById(R.id.activity_commentdig_to_re_tvname);
        tv_tore_content = (TextView) findViewById(R.id.activity_commentdig_to_re_tvcontent);
        // The banner appears only through commentForOther, which is how the send button tells a
        // reply apart.
        ll_tore_comment.setVisibility(View.GONE);

    }

    /**
     * Reads the post id and the click-comment flag. If the intent is null, feed_id stays null and
     * that value is passed to the presenter.
     */
    @Override
    protected void setUpData(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        if (intent != null) {
            feed_id = intent.getStringExtra(FEED_ID);
            isClickComment = intent.getBooleanExtra(IS_CLICK_COMMENT, false);
        }
        setActivityLife(this);
        // Starts the chain: header first, then onSuccessSaltDetail requests the comments.
        loadData();
    }

    /**
     * Asks for the post itself. The result arrives in onSuccessSaltDetail or onFailSaltDetail.
     */
    private void loadData(){
        saltDetialPresenter.loadFeedHead(feed_id);
    }

    /**
     * Asks for the first comment page. The result arrives in onSuccessComment, onEndComment,
     * onEmptyComment or onFailedComment.
     */
    public void loadCommentList(){
        saltDetialPresenter.loadComment(feed_id);
    }

    /**
     * Asks for the next page. The result arrives in onSuccessMoreComment, onEndMoreComment or
     * onFailedMoreComment.
     */
    private void loadCommentMore(){
        saltDetialPresenter.loadCommentMore(feed_id);
    }

    /**
     * Detaches the presenters and unregisters the broadcast receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(saltDetialPresenter!=null){
            saltDetialPresenter.detach();
        }
        if(socialPresenter!=null){
            socialPresenter.detach();
        }
        AppBroadcastManager.unregister(mReceiver);
    }

    /**
     * Refresh reloads only the comment list. The post header built in loadHeader is left as it is.
     */
    @Override
    public void onRefresh() {
        srl.setRefreshing(true);
        loadCommentList();
    }

    /**
     * The dialog and its listener are built once, on the first call. Later calls just show it
     * again. Every handler reads the feed field at click time.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, R.style.Normal_Dialog);
            shareDialog.show();
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setCancelable(true);
            // Each target first gets a share object from ShareManager. Content is sent only if
            // that object is non-null, and the callback dismisses the dialog on success, failure
            // or cancel. Only success adds a repost.
            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void shareWithWechat() {
                    //设置分享状态回调
                    WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat(CommentDigActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            shortToast(getString(R.string.share_success));
                            socialPresenter.addRepostCount(feed.feed_id);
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
                    if (weChatShare != null) {
                        // A "post" with no images uses the launcher icon as the bitmap, a "post"
                        // with images uses the first image URL, and other types always use the
                        // first image and the post title.
                        if (feed.type.equals("post")) {
                            if (feed.feed_image.isEmpty()) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                        R.mipmap.ic_launcher);
                                weChatShare.sendWebpage(feed.feed_link, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content,bitmap,0);

                            } else {
                                weChatShare.sendWebpage(feed.feed_link, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, feed.feed_image.get(0),0);

                            }
                        } else {
                            weChatShare.sendWebpage(feed.feed_link, feed.feed_title, feed.feed_content, feed.feed_image.get(0),0);

                        }
                    }
                }

                @Override
                public void shareWithWeChatLine() {
                    // Identical to the handler above except that sendWebpage is given 1 as its
                    // final argument instead of 0.
                    WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat(CommentDigActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            shortToast(getString(R.string.share_success));
                            socialPresenter.addRepostCount(feed.feed_id);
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
                    if (weChatShare != null) {
                        if (feed.type.equals("post")) {
                            if (feed.feed_image.isEmpty()) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                        R.mipmap.ic_launcher);
                                weChatShare.sendWebpage(feed.feed_link, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content,bitmap,1);

                            } else {
                                weChatShare.sendWebpage(feed.feed_link, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, feed.feed_image.get(0),1);

                            }
                        } else {
                            weChatShare.sendWebpage(feed.feed_link, feed.feed_title, feed.feed_content, feed.feed_image.get(0),1);

                        }
                    }
                }


                @Override
                public void shareWithQQFriend() {
                    // For a "post" with no images, the author's avatar URL stands in for the
                    // picture.
                    QQShare qqShare = ShareManager.getInstance().shareWithQQ(CommentDigActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            shortToast(getString(R.string.share_success));
                            socialPresenter.addRepostCount(feed.feed_id);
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
                                qqShare.shareToQQWithNetworkImage(CommentDigActivity.this, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, feed.feed_link, feed.avatar);
                            } else {
                                qqShare.shareToQQWithNetworkImage(CommentDigActivity.this, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, feed.feed_link, feed.feed_image.get(0));
                            }

                        } else {
                            qqShare.shareToQQWithNetworkImage(CommentDigActivity.this, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, feed.feed_link, feed.feed_image.get(0));
                        }
                    }
                }

                @Override
                public void shareWithQQZone() {
                    // The space share takes a list of image URLs, and this handler always passes
                    // exactly one.
                    ArrayList<String> arrayList = new ArrayList<>();
                    QQShare qqShare = ShareManager.getInstance().shareWithQQ(CommentDigActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            shortToast(getString(R.string.share_success));
                            socialPresenter.addRepostCount(feed.feed_id);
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
                                qqShare.shareToQzoneWithNetWorkImages(CommentDigActivity.this, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, feed.feed_link, arrayList);
                            } else {
                                arrayList.add(feed.feed_image.get(0));
                                qqShare.shareToQzoneWithNetWorkImages(CommentDigActivity.this, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, feed.feed_link, arrayList);
                            }
                        } else {
                            arrayList.add(feed.feed_image.get(0));
                            qqShare.shareToQzoneWithNetWorkImages(CommentDigActivity.this, "我分享了" + feed.uname + "的有言,快来围观", feed.feed_content, feed.feed_link, arrayList);
                        }
                    }
                }

                @Override
                public void shareWithWeibo() {

                    // Unlike the other targets, every branch here passes feed_title rather than
                    // the built share sentence.
                    WeiboShare weiboShare = ShareManager.getInstance().shareWithWeibo(CommentDigActivity.this, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            shortToast(getString(R.string.share_success));
                            socialPresenter.addRepostCount(feed.feed_id);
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
                        if (feed.type.equals("post")) {
                            if (feed.feed_image.isEmpty()) {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                        R.mipmap.ic_launcher);
                                weiboShare.sendWebPage(feed.feed_title, feed.feed_content, bitmap, feed.feed_link);
                            } else {
                                weiboShare.sendWebPage(feed.feed_title, feed.feed_content, feed.feed_image.get(0), feed.feed_link);
                            }
                        } else {
                            weiboShare.sendWebPage(feed.feed_title, feed.feed_content, feed.feed_image.get(0), feed.feed_link);
                        }
                    }

                }

                // Copies only the post link to the clipboard and closes the dialog. No repost
                // count is sent.
                @Override
                public void shareWithCopy() {
                    // 得到剪贴板管理器
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(feed.feed_link);
                    shortToast(R.string.copy_success);
                    shareDialog.dismiss();
                }
            });
        } else {
            // Later taps reuse the dialog built on the first call.
            shareDialog.show();
        }
    }

    /**
     * Each request code matches an action that first sent the user to the login screen. The action
     * is replayed only when that screen returns RESULT_OK. Example: tapping like while signed out
     * opens login with 239, and on success good(true) and toGood run here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                // 237 comes from bottomComment, 241 from clickToReComment, and 236 from
                // bottomShare.
                case 237:
                    commentForYouyan();
                    break;
                case 241:
                    commentForOther();
                    break;
                // 233 and 234 come from the header follow button, and 239 and 240 from
                // bottomToGood.
                case 236:
                    showShareDialog();
                    break;
                case 233:
                    socialPresenter.toFollowUser(feed.uid, 0);
                    break;
                case 234:
                    socialPresenter.toCancelFollowUser(feed.uid, 0);
                    break;
                case 239:
                    good(true);
                    socialPresenter.toGood(feed_id, 0);
                    break;
                case 240:
                    good(false);
                    socialPresenter.cancelGood(feed_id, 0);
                    break;
                // 301 is the code used when the big picture is opened. The returned extras use the
                // same keys and string values that onBackPressed writes, and sync is skipped when
                // is_interest is empty.
                case 301:
                    if (!TextUtils.isEmpty(data.getStringExtra("is_interest"))) {
                        feed.collection.is_coll = data.getStringExtra("is_interest");
                        changeCollectionState();
                        // The like state is changed through good(), which moves the count by one,
                        // only when the returned flag differs. Example: local "0" and returned "1"
                        // gives good(true).
                        if (!feed.dig.is_digg.equals(data.getStringExtra("is_dig"))) {
                            if (data.getStringExtra("is_dig").equals("0")) {
                                good(false);
                            } else {
                                good(true);
                            }
                        }
                        // The comment count is copied from the result, and the empty and loading
                        // footers are switched to match.
                        feed.comment_count = data.getStringExtra("comment_count");
                        setTabCommentCount(feed.comment_count);
                        if (feed.comment_count.equals("0")) {
                            setEmptyCommentFooterVisibility(true);
                            footerView.setVisibility(View.GONE);
                        } else {
                            setEmptyCommentFooterVisibility(false);
                            footerView.setVisibility(View.VISIBLE);
                        }

                        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);

                    }
                    break;
            }
        }
    }

    private void commentChangeForResult(List<Comment> data, int state) {

        if (data != null) {
            RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
            switch (state) {
                case COMMENT_ADD:
                    setEmptyCommentFooterVisibility(false);
                    footerView.setVisibility(View.VISIBLE);
                    break;
                case COMMENT_DELETE:
                    if (feed.comment_count.equals("0")) {
                        setEmptyCommentFooterVisibility(true);
                        footerView.setVisibility(View.GONE);
                    } else {
                        setEmptyCommentFooterVisibility(false);
                        footerView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    // 写评论
    private void commentForYouyan() {
        // Opens the keyboard for a top-level comment. Hiding the reply banner makes the send
        // button send empty reply ids. Existing text is kept.
        et_comment.setHint(getString(R.string.write_comment_now));
        ll_tore_comment.setVisibility(View.GONE);
        et_comment.requestFocus();
        Util.showSoftInput(et_comment);
    }

    //对他人评论
    private void commentForOther() {
        // Shows the reply banner, which clickToReComment has already filled, and clears the field
        // before opening the keyboard.
        ll_tore_comment.setVisibility(View.VISIBLE);
        et_comment.setText("");
        et_comment.setHint(getString(R.string.to_re_comment));
        et_comment.requestFocus();
        Util.showSoftInput(et_comment);
    }

    // 加载头部
    private void loadHeader(final Feed feed) {
        // The field is assigned first because every later handler reads this.feed rather than the
        // parameter. Articles get an article view with one large picture, and every other type
        // gets an image view with a grid. After that, the comment label header and the two footers
        // are added in a fixed order.
        this.feed=feed;
        // Only the exact type "article" takes this branch, and the same test is repeated in the
        // follow methods below to choose which header view to update.
        if (feed.type.equals("article")) {
            activitesArticleView = new ActivitesArticleView(this);
            activitesArticleView.setDate(feed);
            if(!TextUtils.isEmpty(feed.verified_info)){
                activitesArticleView.setDate(feed.pub_time + " · " + feed.verified_info);
            }else {
                activitesArticleView.setDate(feed.pub_time);
            }
            activitesArticleView.setUserName(feed.uname);
            activitesArticleView.setImageMarking(feed);
            activitesArticleView.setAvatar(feed.avatar);
            // The follow button is hidden on the viewer's own post. Signed-out viewers see the
            // state taken from is_following.
            if (LoginManager.getInstance().isLogin()) {
                if (feed.uid.equals(LoginManager.getInstance().getLoginInfo().uid)) {
                    activitesArticleView.setFollowGone();
                } else {
                    if (feed.is_following.equals("0")) {
                        activitesArticleView.setFollowType(false);
                    } else {
                        activitesArticleView.setFollowType(true);
                    }
                }
            } else {
                if (feed.is_following.equals("0")) {
                    activitesArticleView.setFollowType(false);
                } else {
                    activitesArticleView.setFollowType(true);
                }
            }
            activitesArticleView.setContent(feed.feed_title, feed.feed_content);
            // The article layout always shows the first image of feed_image.
            activitesArticleView.setImageBig(feed.feed_image.get(0));
            // A non-null event id shows the linked event block, and any other value hides it.
            if (feed.event.event_id != null) {
                activitesArticleView.setAboutInfo(feed.event.event_image, feed.event.event_name, feed.event.date, feed.event.ticket);
            } else {
                activitesArticleView.setAboutLLGone();
            }
            // The header's own social row is hidden because the activity's bottom bar takes its
            // place.
            activitesArticleView.setBottomSocialGone();
            activitesArticleView.setOnClickBtnListener(new ActivitesArticleView.OnClickBtnListener() {
                @Override
                public void clickItem() {

                }

                @Override
                public void clickAvatar() {
                    if (LoginManager.getInstance().isLogin()) {
                        if (LoginManager.getInstance().getLoginInfo().uid.equals(feed.uid)) {
                            UserHomepageActivity.startUserHomepageActivity(CommentDigActivity.this, feed.uid,true);
                        } else {
                            UserHomepageActivity.startUserHomepageActivity(CommentDigActivity.this, feed.uid,false);
                        }
                    } else {
                        UserHomepageActivity.startUserHomepageActivity(CommentDigActivity.this, feed.uid,false);
                    }
                }

                @Override
                public void follow() {
                    // Signed-out users go to login with 233 to follow or 234 to unfollow, and
                    // onActivityResult sends the request afterwards.
                    if (feed.is_following.equals("0")) {
                        if (!LoginManager.getInstance().isLogin()) {
                            LoginActivity.startLoginActivityForResult(CommentDigActivity.this, 233);
                        } else {
                            socialPresenter.toFollowUser(feed.uid, 0);
                        }
                    } else {
                        if (!LoginManager.getInstance().isLogin()) {
                            LoginActivity.startLoginActivityForResult(CommentDigActivity.this, 234);
                        } else {
                            socialPresenter.toCancelFollowUser(feed.uid, 0);
                        }
                    }
                }

                @Override
                public void share() {

                }

                @Override
                public void clickAboutActivites() {
                    ActivitesActivity.startHuodongActivity(CommentDigActivity.this, feed.event.event_id);
                }

                @Override
                public void bigPic() {
                    ArticleActivity.startArticleForResultActivity(CommentDigActivity.this,feed,301);
                }

                @Override
                public void comment() {

                }

                @Override
                public void toGood() {

                }
            });
            commentDigAdapter.addHeaderView(activitesArticleView);
        } else {
            activitesImageView = new ActivitesImageView(this);
            activitesImageView.setUserName(feed.uname);
            activitesImageView.setImageMarking(feed);
            if(!TextUtils.isEmpty(feed.verified_info)){
                activitesImageView.setDate(feed.pub_time + " · " + feed.verified_info);
            }else {
                activitesImageView.setDate(feed.pub_time);
            }
            activitesImageView.setAvatar(feed.avatar);
            if (LoginManager.getInstance().isLogin()) {
                if (feed.uid.equals(LoginManager.getInstance().getLoginInfo().uid)) {
                    activitesImageView.setFollowGone();
                } else {
                    if (feed.is_following.equals("0")) {
                        activitesImageView.setFollowType(false);
                    } else {
                        activitesImageView.setFollowType(true);
                    }
                }
            } else {
                if (feed.is_following.equals("0")) {
                    activitesImageView.setFollowType(false);
                } else {
                    activitesImageView.setFollowType(true);
                }
            }
            activitesImageView.setContent(feed.feed_content);
            activitesImageView.setNineLayoutPic(feed.feed_image);
            if (feed.event.event_id != null) {
                activitesImageView.setAboutInfo(feed.event.event_image, feed.event.event_name, feed.event.date, feed.event.ticket);
            } else {
                activitesImageView.setAboutLLGone();
            }
            activitesImageView.setBottomSocialGone();
            activitesImageView.setOnClickBtnListener(new ActivitesImageView.OnClickBtnListener() {
                @Override
                public void clickItem() {

                }


                @Override
                public void clickAvatar() {
                    if (LoginManager.getInstance().isLogin()) {
                        if (LoginManager.getInstance().getLoginInfo().uid.equals(feed.uid)) {
                            UserHomepageActivity.startUserHomepageActivity(CommentDigActivity.this, feed.uid,true);
                        } else {
                            UserHomepageActivity.startUserHomepageActivity(CommentDigActivity.this, feed.uid,false);
                        }
                    } else {
                        UserHomepageActivity.startUserHomepageActivity(CommentDigActivity.this, feed.uid,false);
                    }
                }

                @Override
                public void clickAboutActivites() {
                    ActivitesActivity.startHuodongActivity(CommentDigActivity.this, feed.event.event_id);

                }

                @Override
                public void clickImage(int picPosition) {
                    PreviewPicActivity.startPreviewPicActivityForResult(CommentDigActivity.this, feed.feed_image, picPosition, 11,false);
                }

                @Override
                public void follow() {
                    if (feed.is_following.equals("0")) {
                        if (!LoginManager.getInstance().isLogin()) {
                            LoginActivity.startLoginActivityForResult(CommentDigActivity.this, 233);
                        } else {
                            socialPresenter.toFollowUser(feed.uid, 0);
                        }
                    } else {
                        if (!LoginManager.getInstance().isLogin()) {
                            LoginActivity.startLoginActivityForResult(CommentDigActivity.this, 234);
                        } else {
                            socialPresenter.toCancelFollowUser(feed.uid, 0);
                        }
                    }
                }

                @Override
                public void share() {

                }

                @Override
                public void comment() {

                }

                @Override
                public void toGood() {
                }

                @Override
                public void clickTopic(String str) {
                    // Drops the first and last characters of the tapped text, e.g. "#art#" becomes
                    // "art". Only the first topic with that exact name is opened, and a recommend
                    // value of "1" chooses the hot topic page.
                    String topic=str.substring(1, str.length() - 1);
                    List<TopicInfo> topicInfoList=feed.topic_info;
                    for(TopicInfo topicInfo:topicInfoList){
                        if(topicInfo.topic_name.equals(topic)){
                            if(topicInfo.recommend.equals("1")){
                                HotTopicActivity.startHotTopicActivity(CommentDigActivity.this,topic);
                            }else {
                                TopicActivity.startTopicActivity(CommentDigActivity.this,topic);
                            }
                            break;
                        }
                    }
                }
            });
            commentDigAdapter.addHeaderView(activitesImageView);
        }
        // Inflating with rv as parent but without attaching gives the view list layout params. The
        // header sits above the comments, and the empty footer comes before the loading footer.
        headview = LayoutInflater.from(this).inflate(R.layout.activity_commentdig_header, rv, false);
        comment_header_tv = (TextView) headview.findViewById(R.id.activity_commentdig_header);
        commentDigAdapter.addHeaderView(headview);
        commentDigAdapter.addFooterView(emptyFooterView);
        commentDigAdapter.addFooterView(footerView);
        // The like count arrives as a string and is parsed here, and the is_digg value chooses the
        // initial highlighted state.
        if (feed.dig.is_digg.equals("0")) {
            bottomSocialView.setGood(Integer.valueOf(feed.dig.count), false);

        } else {
            bottomSocialView.setGood(Integer.valueOf(feed.dig.count), true);

        }
        setTabCommentCount(feed.comment_count);
        // The post is now shown, so the full-page loading or error state is hidden.
        mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
    }

    // 设置收藏按钮文字
    private void changeCollectionState() {
        // Does nothing until the post menu has been opened once. After that, it sets the first
        // item's label from is_coll.
        if (feedDialog != null) {
            if (feed.collection.is_coll.equals("0")) {
                feedDialog.setTvFirst(getString(R.string.collect));
            } else {
                feedDialog.setTvFirst(getString(R.string.cancel_collect));
            }
        }
    }

    /**
     * Parses the count string for the label header and the bottom bar. Example: "0" shows the
     * label alone, and "5" shows the label, a space and 5.
     */
    public void setTabCommentCount(String count) {
        int commentCount = Integer.valueOf(count);
        if (commentCount == 0) {
            comment_header_tv.setText("评论");
        } else {
            comment_header_tv.setText("评论" + " " + count);
        }
        bottomSocialView.setCommentCount(commentCount);
    }

    @Override
    public void bottomWriteComment() {
    }

    /**
     * Signed-out users go to login with request code 237 before the input opens.
     */
    @Override
    public void bottomComment() {
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(this, 237);
        } else {
            commentForYouyan();
        }
    }

    /**
     * Sharing also requires sign-in and replays through request code 236.
     */
    @Override
    public void bottomShare() {
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(this, 236);
        } else {
            showShareDialog();
        }
    }

    /**
     * The local count and icon change before the request is sent. When signed out, the current
     * is_digg picks 239 to like or 240 to unlike, so the right action replays after login.
     */
    @Override
    public void bottomToGood() {
        if (!LoginManager.getInstance().isLogin()) {
            if (feed.dig.is_digg.equals("0")) {
                LoginActivity.startLoginActivityForResult(this, 239);
            } else {
                LoginActivity.startLoginActivityForResult(this, 240);
            }
        } else {
            if (feed.dig.is_digg.equals("0")) {
                good(true);
                socialPresenter.toGood(feed_id, 0);
            } else {
                good(false);
                socialPresenter.cancelGood(feed_id, 0);
            }
        }
    }

    /**
     * The reply target and banner text are set before the login check, so the banner is already
     * filled if commentForOther runs later from onActivityResult.
     */
    @Override
    public void clickToReComment(int position, String uid) {
        replyPosition = position;
        Comment comment = (Comment) commentDigAdapter.getList().get(position);
        tv_tore_name.setText(comment.uname + ":");
        tv_tore_content.setText(comment.content);
        if (!LoginManager.getInstance().isLogin()) {
            LoginActivity.startLoginActivityForResult(this, 241);
        } else {
            commentForOther();
        }

    }

    // 评论的复制、删除
    @Override
    public void clickItemComment(int position, String uid) {
        // Records the index that the dialog handlers read when clicked. A new item listener
        // replaces the previous one each time.
        socialPosition = position;
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this, R.style.Normal_Dialog);
        }
        commentDialog.show();
        commentDialog.setOnClickItem(new CommentDialog.OnClickItem() {
            @Override
            public void onClickCopy() {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                Comment comment = (Comment) commentDigAdapter.getList().get(socialPosition);
                cm.setText(comment.content);
                shortToast(getString(R.string.copy_success));
                commentDialog.dismiss();

            }

            @Override
            public void onClickDelete() {
                // Set before the request so showProgressBar shows the delete message and
                // hideProgressBar closes it.
                isCommentDelete = true;
                Comment comment = (Comment) commentDigAdapter.getList().get(socialPosition);
                socialPresenter.commentDelete(comment.comment_id);
                commentDialog.dismiss();

            }
        });
        // Delete is shown only when the signed-in user's uid equals the uid passed in for this
        // comment.
        if (LoginManager.getInstance().isLogin() && LoginManager.getInstance().getLoginInfo().uid.equals(uid)) {
            commentDialog.setDeleteVisible(View.VISIBLE);
        } else {
            commentDialog.setDeleteVisible(View.GONE);

        }
    }

    // 点击评论头像
    @Override
    public void clickAvatar(String suid) {
        // The third argument is true only when the tapped uid is the signed-in user's own.
        if (LoginManager.getInstance().isLogin()) {
            if (LoginManager.getInstance().getLoginInfo().uid.equals(suid)) {
                UserHomepageActivity.startUserHomepageActivity(CommentDigActivity.this, suid,true);
            } else {
                UserHomepageActivity.startUserHomepageActivity(CommentDigActivity.this, suid,false);
            }
        } else {
            UserHomepageActivity.startUserHomepageActivity(CommentDigActivity.this, suid,false);
        }

    }

    // 显示进度条
    @Override
    public void showFollowProgress(boolean isFollow, int position) {

        // The follow spinner lives on whichever header view loadHeader built for this post type.
        if (feed.type.equals("article")) {
            activitesArticleView.setFollowProgress();
        } else {
            activitesImageView.setFollowProgress();
        }
    }

    // 隐藏进度条
    @Override
    public void hideFollowProgress(int position) {
        if (feed.type.equals("article")) {
            activitesArticleView.setFollowProgressGone();
        } else {
            activitesImageView.setFollowProgressGone();
        }
    }

    // 关注成功
    @Override
    public void onSuccessFollow(int position) {
        // Both success callbacks update the local follow flag and the header button through
        // follow(boolean).
        follow(true);
    }

    // 取消关注成功
    @Override
    public void onSuccessCancelFollow(int position) {
        follow(false);
    }

    // 关注取消关注失败
    @Override
    public void onFailFollow(String msg) {
        shortToast(msg);
    }

    // 评论成功
    @Override
    public void commentActivitesSuccess(Comment comment) {
        // Closes the keyboard and clears the field, which lets onLayoutChange hide the input bar.
        // The list is then updated, and the new comment is broadcast with this post's id.
        shortToast(getString(R.string.comment_success));
        Util.forceHide(this, et_comment);
        et_comment.setText("");
        et_comment.clearFocus();
        commentChangeAdd(comment);

        Intent intent = new Intent();
        intent.setAction("comment_add");
        Bundle bundle = new Bundle();
        bundle.putParcelable("comment_add", comment);
        intent.putExtras(bundle);
        intent.putExtra(FEED_ID, feed_id);
        AppBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Adds one to the string count. The footer state is chosen from the list size before the
     * insert: fewer than 10 items, e.g. 3, marks the end, and 10 or more leaves it normal. The new
     * comment goes to index 0.
     */
    public void commentChangeAdd(Comment comment) {

        int commentCount = Integer.valueOf(feed.comment_count);
        feed.comment_count = commentCount + 1 + "";
        setEmptyCommentFooterVisibility(false);
        footerView.setVisibility(View.VISIBLE);
        if (commentDigAdapter.getList().size() < 10) {
            RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        } else {
            RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        }
        commentDigAdapter.addItem(0, comment);
        setTabCommentCount(feed.comment_count);

    }

    // 删除某条评论成功
    @Override
    public void commentDeleteSuccess(Comment comment) {
        // The list is updated locally before the broadcast goes out, and the receiver's page check
        // keeps this same page from applying it again.
        shortToast(getString(R.string.comment_delete_success));
        commentChangeDelete(comment);
        Intent intent = new Intent();
        intent.setAction("comment_delete");
        Bundle bundle = new Bundle();
        bundle.putParcelable("comment_delete", comment);
        intent.putExtras(bundle);
        intent.putExtra(FEED_ID, feed_id);
        AppBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Subtracts one from the string count. Example: "1" becomes "0", which shows the empty footer
     * and hides the loading one. The comment is then removed from the adapter by object.
     */
    public void commentChangeDelete(Comment comment) {
        int commentCount = Integer.valueOf(feed.comment_count);
        feed.comment_count = commentCount - 1 + "";
        if (feed.comment_count.equals("0")) {
            setEmptyCommentFooterVisibility(true);
            footerView.setVisibility(View.GONE);
        } else {
            setEmptyCommentFooterVisibility(false);
            footerView.setVisibility(View.VISIBLE);
        }
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        commentDigAdapter.deleteItem(comment);
        setTabCommentCount(feed.comment_count);
    }

    /**
     * Finishes with result code 303 instead of going through onBackPressed, so the caller receives
     * no state extras.
     */
    @Override
    public void deleteFeedSuccess() {
        dismissProgressDialog();
        shortToast(getString(R.string.delete_feed_suc));
        setResult(303);
        finish();
    }

    /**
     * Closes any progress dialog left open by a post delete and shows the server message.
     */
    @Override
    public void toFailSocial(String msg) {
        dismissProgressDialog();
        shortToast(msg);
    }

    /**
     * Only closes the dialog if a send or delete was in flight. Full-page loading is hidden
     * elsewhere, by loadHeader or the error state.
     */
    @Override
    public void hideProgressBar() {
        if (isCommentIng || isCommentDelete) {
            isCommentIng = false;
            isCommentDelete = false;
            dismissProgressDialog();
        }

    }

    /**
     * Checks sending a comment first, then deleting a comment, and otherwise falls back to the
     * full-page loader.
     */
    @Override
    public void showProgressBar() {
        if (isCommentIng) {
            showProgressDialog(getString(R.string.comment_ing), true);
        } else if (isCommentDelete) {
            showProgressDialog(getString(R.string.comment_delete_ing), true);
        } else {
            mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
        }

    }

    /**
     * The comments are requested only after the header exists, because the list callbacks use the
     * footers and label that loadHeader adds.
     */
    @Override
    public void onSuccessSaltDetail(Feed feed) {
        // 加载头部
        loadHeader(feed);
        loadCommentList();
    }

    /**
     * Shows the network error page, whose retry reloads the post through loadData.
     */
    @Override
    public void onFailSaltDetail(String message) {
        mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        shortToast(message);
    }

    /**
     * The loading footer is shown only while the empty-comments footer is hidden, so it never
     * appears under the empty message.
     */
    @Override
    public void showMoreProgressBar() {
        if (emptyFooterView.getVisibility() == View.GONE) {
            RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
        }

    }

    /**
     * Besides resetting the footer, this is where the pull-to-refresh spinner stops.
     */
    @Override
    public void hideMoreProgressBar() {

        if (emptyFooterView.getVisibility() == View.GONE) {
            RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);

        }
        srl.setRefreshing(false);
    }


    /**
     * A full first page replaces the list. With isClickComment set, adapter position 1 is scrolled
     * to the top edge with no offset.
     */
    @Override
    public void onSuccessComment(List<Comment> list) {
        setEmptyCommentFooterVisibility(false);
        footerView.setVisibility(View.VISIBLE);
        commentDigAdapter.setList(list);
        if (isClickComment) {
            layoutManager.scrollToPositionWithOffset(1, 0);

        }
    }

    /**
     * Keeps the loading footer visible in its error state, and tapping it retries the first page.
     */
    @Override
    public void onFailedComment(String message) {
        setEmptyCommentFooterVisibility(false);
        footerView.setVisibility(View.VISIBLE);
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                saltDetialPresenter.loadComment(feed_id);
            }
        });
    }

    /**
     * No comments: the empty footer is shown, the loading footer is hidden, and paging is marked
     * finished. With isClickComment set, the keyboard opens directly.
     */
    @Override
    public void onEmptyComment() {
        setEmptyCommentFooterVisibility(true);
        footerView.setVisibility(View.GONE);
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        if (isClickComment) {
            et_comment.requestFocus();
            Util.showSoftInput(et_comment);
        }
    }

    /**
     * The whole list fit in the first page, so paging is marked finished right after the list is
     * set.
     */
    @Override
    public void onEndComment(List<Comment> list) {
        setEmptyCommentFooterVisibility(false);
        footerView.setVisibility(View.VISIBLE);
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        commentDigAdapter.setList(list);
        if (isClickComment) {
            layoutManager.scrollToPositionWithOffset(1, 0);
        }
    }

    /**
     * The next page is appended with setListMore, and the footer stays ready for another load.
     */
    @Override
    public void onSuccessMoreComment(List<Comment> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        commentDigAdapter.setListMore(list);
    }

    /**
     * Tapping the error footer retries the same next-page request.
     */
    @Override
    public void onFailedMoreComment(String message) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                saltDetialPresenter.loadCommentMore(feed_id);
            }
        });
    }

    /**
     * The last page is appended, and the footer marks the end so no further loads start.
     */
    @Override
    public void onEndMoreComment(List<Comment> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        commentDigAdapter.setListMore(list);
    }
    /**
     * Zero heights are skipped. Example with keyHeight 640: the root bottom dropping from 1800 to
     * 1000 (800 > 640) shows the input bar and shadow and hides the bottom bar, and growing back
     * by more than 640 reverses it. Smaller changes are ignored.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            ll_coment.setVisibility(View.VISIBLE);
            rl_shadow.setVisibility(View.VISIBLE);
            bottomSocialView.setVisibility(View.GONE);
        }else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            ll_coment.setVisibility(View.GONE);
            rl_shadow.setVisibility(View.GONE);
            bottomSocialView.setVisibility(View.VISIBLE);
        }
    }
    //改变关注按钮状态
    public void follow(boolean isFollow) {
        // Following sets is_following "1" and calls setFollowFirst. Unfollowing sets "0" and
        // restores the plain follow button, on whichever header view the post type uses.
        if (isFollow) {
            feed.is_following = "1";
            if (feed.type.equals("article")) {
                activitesArticleView.setFollowFirst();
            } else {
                activitesImageView.setFollowFirst();
            }
        } else {
            feed.is_following = "0";
            if (feed.type.equals("article")) {
                activitesArticleView.setFollowType(false);
            } else {
                activitesImageView.setFollowType(false);
            }
        }
    }

    /**
     * Changes the count by one locally, e.g. "12" becomes "13" with is_digg "1", or "11" with "0".
     * The bottom bar then shows the new count and state.
     */
    public void good(boolean isGood) {
        int digCount;
        if (feed.dig != null) {
            digCount = Integer.valueOf(feed.dig.count);

            if (isGood) {
                digCount++;
                feed.dig.count = digCount + "";
                feed.dig.is_digg = "1";

            } else {
                digCount--;
                feed.dig.count = digCount + "";
                feed.dig.is_digg = "0";

            }

        }
        bottomSocialView.setGood(Integer.valueOf(feed.dig.count), isGood);

    }

    /**
     * Hiding sets the footer to 0 by 0 as well as GONE, and showing restores match-parent width
     * and wrap-content height. New params are made when the view has none yet.
     */
    public void setEmptyCommentFooterVisibility(boolean isVisibility) {
        RecyclerView.LayoutParams layoutParams=(RecyclerView.LayoutParams)emptyFooterView.getLayoutParams();
        if(layoutParams==null){
            layoutParams=new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (isVisibility) {
            layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT;
            emptyFooterView.setVisibility(View.VISIBLE);
        } else {
            layoutParams.height=0;
            layoutParams.width=0;
            emptyFooterView.setVisibility(View.GONE);
        }
        emptyFooterView.setLayoutParams(layoutParams);
    }

    //广播接收器
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Updates only the adapter list. An add is inserted at index 0, and a delete removes the
        // comment object carried in the extras.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only acts while this page is not in the foreground. The resumed instance has already
            // updated its own list before it broadcasts, so handling its own broadcast would
            // insert or remove the comment twice. A paused instance of the same post lower in the
            // stack picks up the change here. The comment count and footers are not touched on
            // this path.
            if(!thisPage && TextUtils.equals(feed_id, intent.getStringExtra(FEED_ID))){
                if(action.equals("comment_add")){
                    Bundle bundle=intent.getExtras();
                    Comment comment =bundle.getParcelable("comment_add");
                    commentDigAdapter.addItem(0,comment);

                }
                if(action.equals("comment_delete")){
                    Bundle bundle=intent.getExtras();
                    Comment comment =bundle.getParcelable("comment_delete");
                    commentDigAdapter.deleteItem(comment);
                }
            }
        }
    };
}
