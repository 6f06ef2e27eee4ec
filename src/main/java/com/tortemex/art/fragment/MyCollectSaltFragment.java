/*
 * Shows the signed-in user's collected feed items in a pull-to-refresh RecyclerView that loads
 * further pages as the user scrolls, and lets each row be opened, followed, liked, commented on or
 * shared. onCreateView runs initView, which finds the views and attaches the list presenter and
 * the social presenter to this fragment, and then requestList, which builds the adapter and scroll
 * listener and asks for the first page. The presenters answer through the view callbacks below,
 * and the isFirst flag decides whether progress and errors appear on the full-screen EmptyLayout
 * or on the swipe spinner. Click handlers store the row index in socialPosition before opening a
 * detail screen or the share dialog, and onActivityResult and the share callbacks later use that
 * index to find the same Feed again.
 */
package com.tortemex.art.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tortemex.art.R;
import com.tortemex.art.activity.ActivitesActivity;
import com.tortemex.art.activity.ArticleActivity;
import com.tortemex.art.activity.CommentDigActivity;
import com.tortemex.art.activity.PreviewPicActivity;
import com.tortemex.art.activity.UserHomepageActivity;
import com.tortemex.art.adapter.SaltDiscoverAdapter;
import com.tortemex.art.common.widget.ActivitesArticleView;
import com.tortemex.art.common.widget.ActivitesImageView;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.dialog.ShareDialog;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadCommon;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.Rotation;
import com.tortemex.art.entity.activites.Dig;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.salt.SaltContract;
import com.tortemex.art.mvp.salt.SaltModelImpl;
import com.tortemex.art.mvp.salt.SaltPresenterImpl;
import com.tortemex.art.mvp.social.SocialContract;
import com.tortemex.art.mvp.social.SocialModelImpl;
import com.tortemex.art.mvp.social.SocialPresenterImpl;
import com.lvsocialsdk.ShareManager;
import com.lvsocialsdk.SocailActivity;
import com.lvsocialsdk.listener.ShareStatusCallBack;
import com.lvsocialsdk.qq.QQShare;
import com.lvsocialsdk.wechat.WeChatShare;
import com.lvsocialsdk.weibo.WeiboShare;

import java.util.ArrayList;
import java.util.List;

//人文发现 我收藏的人文咸的列表
public class MyCollectSaltFragment extends BaseFragment implements EmptyLayout.ErrorNetWorkLoadData,
        SwipeRefreshLayout.OnRefreshListener, SocialContract.SocialView, SaltContract.SaltView, SaltDiscoverAdapter.SocialListener {


    SwipeRefreshLayout srl;
    RecyclerView rv;


    /**
     * Holds the Feed rows. getList() indexes exclude header views, while RecyclerView positions
     * include them.
     */
    SaltDiscoverAdapter saltDiscoverAdapter;
    /**
     * Scroll listener that requests the next page through its loadMoreData hook. It is rebuilt
     * each time requestList runs.
     */
    RecyclerViewLoadCommon recyclerViewLoadCommon;
    LinearLayoutManager layoutManager;
    /**
     * Set on every loadData call: true for the initial load and for retries from the error page,
     * false for pull-to-refresh. The progress and failure callbacks read it to pick EmptyLayout or
     * the spinner.
     */
    private boolean isFirst;//标识判断是否第一次加载

    SaltContract.SaltPresenter saltPresenter;
    private ShareDialog shareDialog;
    SocialPresenterImpl socialPresenter;
    /**
     * List index of the row last clicked, followed or shared. It must still match that row when
     * onActivityResult runs, because results carry no index of their own.
     */
    private int socialPosition;
    /**
     * Captured each time the share dialog is shown. The single listener registered on the reused
     * dialog reads this field, so each share uses the current row.
     */
    private Feed shareFeed;
    FooterView footerView;
    EmptyLayout mEmptyLayout;

    public MyCollectSaltFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (saltPresenter != null) {
            saltPresenter.detach();
        }
        if (socialPresenter != null) {
            socialPresenter.detach();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_my_collect_salt, container, false);
        // initView must run before requestList, which uses rv, footerView and saltPresenter.
        initView(view);
        requestList();
        return view;
    }


    /**
     * Wires the EmptyLayout retry button and the swipe gesture back to this fragment, and creates
     * both presenters with this fragment as their view.
     */
    private void initView(View view) {
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.fragment_my_collection_salt_em);
        mEmptyLayout.setErrorNetWorkLoadData(this);
        srl = (SwipeRefreshLayout) view.findViewById(R.id.fragment_my_collection_salt_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);
        footerView = new FooterView(mActivity);
        rv = (RecyclerView) view.findViewById(R.id.fragment_my_collection_salt_rv);

        saltPresenter = new SaltPresenterImpl();
        // Each presenter gets this fragment as its view and a fresh model. Results come back on
        // the SaltView and SocialView callbacks.
        saltPresenter.attach(this, new SaltModelImpl());
        socialPresenter = new SocialPresenterImpl();
        socialPresenter.attach(this, new SocialModelImpl());
    }

    /**
     * Sets up the list and starts the first load. Change animations are turned off on the default
     * item animator, so the notifyItemChanged calls made after follow or like updates redraw the
     * row without a cross-fade.
     */
    private void requestList() {
        layoutManager = new LinearLayoutManager(mActivity);
        rv.setLayoutManager(layoutManager);
        saltDiscoverAdapter = new SaltDiscoverAdapter(mActivity);
        rv.setAdapter(saltDiscoverAdapter);
        // The footer is the paging indicator whose state RecyclerViewStateUtils sets to Normal,
        // Loading, TheEnd or NetWorkError.
        saltDiscoverAdapter.addFooterView(footerView);
        saltDiscoverAdapter.setOnSocialListener(this);


        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerViewLoadCommon = new RecyclerViewLoadCommon(layoutManager) {
            @Override
            public void loadMoreData(RecyclerView view) {
                saltPresenter.requestCollectSaltMore();
            }
        };
        rv.addOnScrollListener(recyclerViewLoadCommon);
        loadData(true);//加载数据
    }


    /**
     * Stores the flag before requesting so the progress callbacks see it. The footer is reset to
     * Normal first, which clears a TheEnd or error state left from the previous list.
     */
    public void loadData(boolean isFirst) {
        this.isFirst = isFirst;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        saltPresenter.requestCollectSalt();
    }


    @Override
    public void loadAgain() {
        loadData(true);
    }

    @Override
    public void onRefresh() {
        // A swipe refresh passes false so the spinner shows and the current rows stay on screen.
        loadData(false);
    }

    /**
     * Finds the laid-out row for the position and shows the follow spinner on its article or image
     * widget, chosen by the adapter view type.
     */
    @Override
    public void showFollowProgress(boolean isFollow, int position) {
        View view = layoutManager.findViewByPosition(position);
        if (saltDiscoverAdapter.getItemViewType(position) == SaltDiscoverAdapter.TYPE_SALT_ARTICLE) {
            ActivitesArticleView activitesArticleView = (ActivitesArticleView) view.findViewById(R.id.item_activites_activitesarticle);
            activitesArticleView.setFollowProgress();
        } else {
            ActivitesImageView activitesImageView = (ActivitesImageView) view.findViewById(R.id.item_activites_activitesimage);
            activitesImageView.setFollowProgress();
        }
    }

    @Override
    public void hideFollowProgress(int position) {
        // findViewByPosition returns null when the row is off-screen, so nothing needs hiding.
        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            return;
        }
        if (saltDiscoverAdapter.getItemViewType(position) == SaltDiscoverAdapter.TYPE_SALT_ARTICLE) {
            ActivitesArticleView activitesArticleView = (ActivitesArticleView) view.findViewById(R.id.item_activites_activitesarticle);
            activitesArticleView.setFollowProgressGone();
        } else {
            ActivitesImageView activitesImageView = (ActivitesImageView) view.findViewById(R.id.item_activites_activitesimage);
            activitesImageView.setFollowProgressGone();
        }
    }

    @Override
    public void onSuccessFollow(int position) {
        follow(true, position);
    }

    @Override
    public void onSuccessCancelFollow(int position) {
        follow(false, position);
    }

    @Override
    public void onFailFollow(String reason) {
        shortToast(reason);
    }

    /**
     * Sets is_following to "1" or "0" on the Feed and redraws its row. The list index is offset by
     * the header count to get the adapter position; for example, with one header, list index 2 is
     * adapter position 3.
     */
    public void follow(boolean isFollow, int position) {
        Feed feed = (Feed) saltDiscoverAdapter.getList().get(position);
        if (isFollow) {
            feed.is_following = "1";
        } else {
            feed.is_following = "0";
        }
        saltDiscoverAdapter.notifyItemChanged(saltDiscoverAdapter.getHeaderViewCount() + position);
    }

    /**
     * Required by SocialContract.SocialView. This list takes no action on comment or delete
     * events.
     */
    @Override
    public void commentActivitesSuccess(Comment comment) {

    }

    @Override
    public void commentDeleteSuccess(Comment comment) {

    }

    @Override
    public void deleteFeedSuccess() {

    }

    @Override
    public void toFailSocial(String reason) {
        shortToast(reason);
    }

    @Override
    public void hideProgressBar() {

        // On first load the EmptyLayout overlay is hidden to reveal the list. On refresh only the
        // spinner stops.
        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
        } else {
            srl.setRefreshing(false);
        }
    }

    @Override
    public void showProgressBar() {

        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
        } else {
            srl.setRefreshing(true);
        }
    }

    @Override
    public void onSuccess(List<Feed> list) {
        saltDiscoverAdapter.setList(list);
    }

    @Override
    public void onFail(String reason) {
        // On first load there is no list to keep, so the network-error page is shown and its retry
        // calls loadAgain. On refresh the old rows stay and only a toast appears.
        if (isFirst) {
            mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
        } else {
            shortToast(reason);
        }
    }

    @Override
    public void onEmpty() {
        mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
        mEmptyLayout.setImageViewBackGround(R.drawable.no_collection);
        mEmptyLayout.setEmptyText(getString(R.string.my_collection_empty));
    }

    @Override
    public void onEnd(List<Feed> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        saltDiscoverAdapter.setList(list);
    }

    @Override
    public void onSuccessMore(List<Feed> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        saltDiscoverAdapter.setListMore(list);
    }

    @Override
    public void onFailMore() {
        // The footer shows a network error, and tapping it requests the same next page again.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                saltPresenter.requestCollectSaltMore();
            }
        });
    }

    @Override
    public void onEndMore(List<Feed> list) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        saltDiscoverAdapter.setListMore(list);
    }

    @Override
    public void showMoreProgressBar() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }


    /**
     * Required by SaltContract.SaltView. This list has no rotation header to fill.
     */
    @Override
    public void onSuccessHeadDiscovery(List<Rotation> rotationList) {

    }

    @Override
    public void onEmptyHeadDiscovery() {

    }

    /**
     * Stores the position so the 301 result can update or remove this row, then opens the
     * comment/like screen for the feed id.
     */
    @Override
    public void clickItem(int position) {//跳转文章详情
        socialPosition = position;
        Feed data = (Feed) saltDiscoverAdapter.getList().get(position);
        CommentDigActivity.startCommentDigForResultFragment(mActivity, this, data.feed_id, 301);
    }


    /**
     * Stores the position, then opens the user's homepage. The boolean is true only when a user is
     * logged in and their uid equals suid. In every other case, including logged out, it is false.
     */
    @Override
    public void clickUserAvatar(int position, String suid) {//跳转到用户主页

        socialPosition = position;
        if (LoginManager.getInstance().isLogin()) {
            if (LoginManager.getInstance().getLoginInfo().uid.equals(suid)) {
                UserHomepageActivity.startUserHomepageActivity(mActivity, suid, true);
            } else {
                UserHomepageActivity.startUserHomepageActivity(mActivity, suid, false);
            }
        } else {
            UserHomepageActivity.startUserHomepageActivity(mActivity, suid, false);
        }
    }

    /**
     * Opens the event screen for the feed's event_id. No result is expected, so socialPosition is
     * left as it is.
     */
    @Override
    public void clickAboutActivites(int position) {//跳转活动界面
        Feed data = (Feed) saltDiscoverAdapter.getList().get(position);
        ActivitesActivity.startHuodongActivity(mActivity, data.event.event_id);
    }

    /**
     * Opens the image preview at picPosition within the feed's image list, with request code 11.
     */
    @Override
    public void clickImage(int position, int picPosition) {//跳转图片
        Feed data = (Feed) saltDiscoverAdapter.getList().get(position);
        PreviewPicActivity.startPreviewPicActivityForResult(mActivity, data.feed_image, picPosition, 11, false);
    }

    @Override
    public void clickBigPic(int position) {//点击跳转到文章详情
        socialPosition = position;
        Feed data = (Feed) saltDiscoverAdapter.getList().get(position);
        ArticleActivity.startArticleForResultFragment(mActivity, this, data, 301);

    }

    /**
     * The position goes to the presenter so the follow callbacks can find the row to update.
     */
    @Override
    public void follow(int position, String suid) {//关注
        socialPosition = position;
        socialPresenter.toFollowUser(suid, position);
    }

    @Override
    public void cancelFollow(int position, String suid) {//取消关注
        // Same as follow, but the success callback sets is_following to "0".
        socialPosition = position;
        socialPresenter.toCancelFollowUser(suid, position);
    }

    @Override
    public void share(int position) {
        socialPosition = position;
        showShareDialog();
    }

    //显示分享框
    private void showShareDialog() {
        shareFeed = (Feed) saltDiscoverAdapter.getList().get(socialPosition);
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mActivity, R.style.Normal_Dialog);
            shareDialog.show();
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setCancelable(true);

            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void shareWithWechat() {
                    //微信分享
                    WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat((SocailActivity) mActivity, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            Toast.makeText(mActivity.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareFailed() {
                            Toast.makeText(mActivity.getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareCanceled() {
                            Toast.makeText(mActivity.getApplicationContext(), "分享取消", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }
                    });
                    if (weChatShare != null) {
                        // Posts use a shared-by title built from the author name. A post with no
                        // images uses the launcher icon as the thumbnail. Other types use
                        // feed_title and the first image, so they assume feed_image is not empty.
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                Bitmap defBitmap = BitmapFactory.decodeResource(MyCollectSaltFragment.this.getResources(), R.mipmap.ic_launcher);
                                weChatShare.sendWebpage(shareFeed.feed_link, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, defBitmap, 0);

                            } else {
                                weChatShare.sendWebpage(shareFeed.feed_link, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_image.get(0), 0);

                            }
                        } else {
                            weChatShare.sendWebpage(shareFeed.feed_link, shareFeed.feed_title, shareFeed.feed_content, shareFeed.feed_image.get(0), 0);
                        }
                    }

                }

                @Override
                public void shareWithWeChatLine() {
                    //微信朋友圈分享
                    WeChatShare weChatShare = ShareManager.getInstance().shareWithWechat((SocailActivity) mActivity, new ShareStatusCallBack() {
                        @Override
                        public void onShareSuccess() {
                            Toast.makeText(mActivity.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareFailed() {
                            Toast.makeText(mActivity.getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }

                        @Override
                        public void onShareCanceled() {
                            Toast.makeText(mActivity.getApplicationContext(), "分享取消", Toast.LENGTH_SHORT).show();
                            shareDialog.dismiss();
                        }
                    });
                    if (weChatShare != null) {
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                Bitmap defBitmap = BitmapFactory.decodeResource(MyCollectSaltFragment.this.getResources(), R.mipmap.ic_launcher);
                                weChatShare.sendWebpage(shareFeed.feed_link, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, defBitmap, 1);

                            } else {
                                weChatShare.sendWebpage(shareFeed.feed_link, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_image.get(0), 1);

                            }
                        } else {
                            weChatShare.sendWebpage(shareFeed.feed_link, shareFeed.feed_title, shareFeed.feed_content, shareFeed.feed_image.get(0), 1);
                        }
                    }
                }

                @Override
                public void shareWithQQFriend() {
                    //分享到QQ好友
                    QQShare qqShare = ShareManager.getInstance().shareWithQQ((SocailActivity) mActivity, new ShareStatusCallBack() {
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
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                qqShare.shareToQQWithNetworkImage(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, shareFeed.avatar);
                            } else {
                                qqShare.shareToQQWithNetworkImage(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, shareFeed.feed_image.get(0));
                            }
                        } else {
                            qqShare.shareToQQWithNetworkImage(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, shareFeed.feed_image.get(0));
                        }
                    }
                }

                @Override
                public void shareWithQQZone() {
                    ArrayList<String> list = new ArrayList<String>();
                    //分享到QQ空间
                    QQShare qqShare = ShareManager.getInstance().shareWithQQ((SocailActivity) mActivity, new ShareStatusCallBack() {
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
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                list.add(shareFeed.avatar);
                                qqShare.shareToQzoneWithNetWorkImages(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, list);
                            } else {
                                list.add(shareFeed.feed_image.get(0));
                                qqShare.shareToQzoneWithNetWorkImages(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, list);
                            }
                        } else {
                            list.add(shareFeed.feed_image.get(0));
                            qqShare.shareToQzoneWithNetWorkImages(mActivity, "我分享了" + shareFeed.uname + "的有言,快来围观", shareFeed.feed_content, shareFeed.feed_link, list);
                        }
                    }
                }

                @Override
                public void shareWithWeibo() {
                    //分享微博
                    WeiboShare weiboShare = ShareManager.getInstance().shareWithWeibo((SocailActivity) mActivity, new ShareStatusCallBack() {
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
                        if (shareFeed.type.equals("post")) {
                            if (shareFeed.feed_image.isEmpty()) {
                                Bitmap defBitmap = BitmapFactory.decodeResource(MyCollectSaltFragment.this.getResources(), R.mipmap.ic_launcher);

                                weiboShare.sendWebPage(shareFeed.feed_title, shareFeed.feed_content, defBitmap, shareFeed.feed_link);
                            } else {
                                weiboShare.sendWebPage(shareFeed.feed_title, shareFeed.feed_content, shareFeed.feed_image.get(0), shareFeed.feed_link);
                            }
                        } else {
                            weiboShare.sendWebPage(shareFeed.feed_title, shareFeed.feed_content, shareFeed.feed_image.get(0), shareFeed.feed_link);
                        }
                    }
                }

                @Override
                public void shareWithCopy() {
                    ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。

                    cm.setText(shareFeed.feed_link);

                    shortToast(R.string.copy_success);
                    shareDialog.dismiss();
                }
            });

        } else {
            // The listener attached on first creation is reused. It reads the shareFeed just set
            // above.
            shareDialog.show();
        }
    }


    @Override
    public void commentEmpty(int position, String feedId) {
        socialPosition = position;
        Feed data = (Feed) saltDiscoverAdapter.getList().get(position);
        CommentDigActivity.startCommentDigForResultFragment(mActivity, this, data.feed_id, 301, true);
    }

    @Override
    public void commentHave(int position) {
        socialPosition = position;
        Feed data = (Feed) saltDiscoverAdapter.getList().get(position);
        CommentDigActivity.startCommentDigForResultFragment(mActivity, this, data.feed_id, 301, true);
    }

    @Override
    public void toGood(int position, String feedId) {
        socialPresenter.toGood(feedId, position);
        good(true, position);
    }

    @Override
    public void cancelGood(int position, String feedId) {
        socialPresenter.cancelGood(feedId, position);
        good(false, position);
    }


    /**
     * Parses the count, adds or subtracts one and stores it back as a string with is_digg "1" or
     * "0". For example, "5" becomes "6" on like and "4" on unlike. The count must be a decimal
     * integer string, or Integer.valueOf throws.
     */
    public void good(boolean isGood, int position) {
        Feed feed = (Feed) saltDiscoverAdapter.getList().get(position);
        int goodCount = Integer.valueOf(feed.dig.count);
        if (isGood) {
            feed.dig.count = "" + (++goodCount);
            feed.dig.is_digg = "1";
        } else {
            feed.dig.count = "" + (--goodCount);
            feed.dig.is_digg = "0";
        }
        saltDiscoverAdapter.notifyItemChanged(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 301:
                    // Nothing is updated unless the screen returned an is_interest extra.
                    if (!TextUtils.isEmpty(data.getStringExtra("is_interest"))) {
                        Feed feed = (Feed) saltDiscoverAdapter.getList().get(socialPosition);
                        feed.collection.is_coll = data.getStringExtra("is_interest");
                        // "0" means the item is no longer collected, so it is removed from this
                        // list. If that empties the list, the empty page is shown. The break skips
                        // the count updates for the removed row.
                        if (feed.collection.is_coll.equals("0")) {//取消收藏
                            saltDiscoverAdapter.deleteItem(socialPosition);
                            if (saltDiscoverAdapter.getList().size() == 0) {
                                mEmptyLayout.setState(EmptyLayout.STATE_EMPTY);
                                mEmptyLayout.setImageViewBackGround(R.drawable.no_collection);
                                mEmptyLayout.setEmptyText(getString(R.string.my_collection_empty));
                            }
                            break;
                        }
                        // The item is still collected, so the like state, like count and comment
                        // count from the detail screen are copied into the row and it is redrawn.
                        feed.dig.is_digg = data.getStringExtra("is_dig");
                        feed.dig.count = data.getStringExtra("dig_count");
                        feed.comment_count = data.getStringExtra("comment_count");
                        saltDiscoverAdapter.notifyItemChanged(socialPosition);
                    }
                    break;
            }
        } else if (resultCode == 303) {//删除数据
            saltDiscoverAdapter.deleteItem(socialPosition);
        }
    }
}
