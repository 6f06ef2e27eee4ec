/*
 * Shows one seminar as a scrolling list: two header views filled from the seminar record, then a
 * list of activity rows, then a footer that reports paging state. The screen is started with an id
 * and a title in its intent. setUpView wires the views and scroll listener, and setUpData attaches
 * the presenter and asks for the first page. The presenter answers through the view callbacks,
 * with the header record and the list delivered separately and distinct callbacks for first page,
 * later pages, end, empty and failure. The shared isFirst flag picks which progress indicator is
 * toggled, and the stored seminar record feeds the title bar and every share action.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.CollectionActivitesAdapter;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.dialog.ShareDialog;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadData;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.activites.SeminarSpical;
import com.tortemex.art.image.ImageManager;
import com.tortemex.art.mvp.activites.activitesseminardetail.SeminarDetailContract;
import com.tortemex.art.mvp.activites.activitesseminardetail.SeminarDetailModelImpl;
import com.tortemex.art.mvp.activites.activitesseminardetail.SeminarDetailPresenterImpl;
import com.lvsocialsdk.ShareManager;
import com.lvsocialsdk.listener.ShareStatusCallBack;
import com.lvsocialsdk.qq.QQShare;
import com.lvsocialsdk.wechat.WeChatShare;
import com.lvsocialsdk.weibo.WeiboShare;

import java.util.ArrayList;
import java.util.List;

import me.chensir.expandabletextview.ExpandableTextView;

/**
 * The activity serves as the presenter's view, the empty layout's retry handler and the swipe
 * layout's refresh listener, so all three paths lead back into loadData or the callbacks below.
 */
public class SeminarActivity extends BaseSocialActivty implements EmptyLayout.ErrorNetWorkLoadData, SeminarDetailContract.SeminarDetailView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra keys: the static starters write them and setUpView reads them back, so both
     * sides must use these constants.
     */
    public static final String SPECIAL_ID = "speical_id";
    public static final String SPECIAL_TITLE = "speical_title";

    RecyclerView rv;
    SwipeRefreshLayout srl;
    EmptyLayout mEmptyLayout;
    LinearLayoutManager linearLayoutManager;
    CollectionActivitesAdapter collectionActivitesAdapter;
    FooterView footerView;
    RecyclerViewLoadData recyclerViewLoadData;
    TitleCommon titleCommon;

    ImageView head_image_iv;
    TextView head_title_tv;
    ExpandableTextView head_tv_expand;
    View headView_iv;
    View headView;
    ImageView head_image_small_iv;
    TextView head_title_small_tv;

    /**
     * Created in setUpData, after setUpView has registered the scroll and retry listeners that
     * call into it; detached in onDestroy.
     */
    SeminarDetailContract.SeminarDetailPresenter seminarDetailPresenter;

    String special_id;
    String title;
    /**
     * True for the initial load and for the empty-layout retry, false for pull-to-refresh.
     * showProgressBar and hideProgressBar read it to choose between the full-screen empty layout
     * and the swipe spinner.
     */
    boolean isFirst;
    /**
     * Built on the first share tap and reused afterwards, so its share listener is attached only
     * once.
     */
    ShareDialog shareDialog;

    /**
     * Starts from an existing activity in the same task and applies the slide-in transition.
     */
    public static void startSeminarActivity(Activity activity, String special_id, String title) {
        Intent intent = new Intent(activity, SeminarActivity.class);
        intent.putExtra(SPECIAL_ID, special_id);
        intent.putExtra(SPECIAL_TITLE, title);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Variant for a plain Context: it adds FLAG_ACTIVITY_NEW_TASK, which the platform requires
     * when an activity is started from outside an activity, and it sets no transition.
     */
    public static void startSeminarActivity(Context context, String special_id, String title) {
        Intent intent = new Intent(context, SeminarActivity.class);
        intent.putExtra(SPECIAL_ID, special_id);
        intent.putExtra(SPECIAL_TITLE, title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_seminar);

    }

    @Override
    protected void setUpView() {
        // Extras are read first so that later requests have special_id. The title extra is stored,
        // but the title bar text is taken from the loaded seminar name.
        Intent intent = getIntent();
        special_id = intent.getStringExtra(SPECIAL_ID);
        title = intent.getStringExtra(SPECIAL_TITLE);
        initTitle();

        mEmptyLayout = (EmptyLayout) findViewById(R.id.activity_seminar_el);
        mEmptyLayout.setErrorNetWorkLoadData(this);
        rv = (RecyclerView) findViewById(R.id.activity_seminar_rv);
        linearLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(linearLayoutManager);
        collectionActivitesAdapter = new CollectionActivitesAdapter(this);
        collectionActivitesAdapter.setOnClickItem(new CollectionActivitesAdapter.OnClickItem() {
            @Override
            public void onClickActivitesItem(CollectionActivites collectionActivites) {
                ActivitesActivity.startHuodongActivity(SeminarActivity.this, collectionActivites.event_id);
            }
        });
        rv.setAdapter(collectionActivitesAdapter);
        // Scroll listener built on the same layout manager. It calls loadMoreData for paging and
        // showTab or hideTab to switch the title bar between its solid and transparent looks.
        recyclerViewLoadData = new RecyclerViewLoadData(linearLayoutManager) {
            @Override
            public void loadMoreData(RecyclerView recyclerView) {
                seminarDetailPresenter.requestSeminarDetailMore(special_id);
            }

            @Override
            public void getFirstVisiblePosition(int firstVisiblePosittion) {

            }

            @Override
            public void showTab() {
                // Reads the seminar record stored by initHeaderView, so the bar shows the name
                // from the most recent header callback.
                titleCommon.setMiddleText(seminarSpical.special_name);
                titleCommon.setShadowVisible(View.VISIBLE);
                titleCommon.setAlpha(1f);
                titleCommon.setLeftImage(R.drawable.ic_back_black);
                titleCommon.setRightImage(R.drawable.ic_share_title_black);
            }

            @Override
            public void hideTab() {
                // Restores the same state that initTitle sets; keep the two in step.
                titleCommon.setMiddleText("");
                titleCommon.setShadowVisible(View.GONE);
                titleCommon.setAlpha(0f);
                titleCommon.setLeftImage(R.drawable.ic_back_white);
                titleCommon.setRightImage(R.drawable.ic_share_title_white);
            }
        };
        srl = (SwipeRefreshLayout) findViewById(R.id.activity_seminar_srl);
        srl.setColorSchemeResources(R.color.important_indicative_btn_color);
        srl.setOnRefreshListener(this);

        // Header and footer views are inflated against rv, so rv must already be assigned. The
        // headers are added in order, which puts the cover image above the title block.
        initHeadAndFootView();

        collectionActivitesAdapter.addHeaderView(headView_iv);
        collectionActivitesAdapter.addHeaderView(headView);
        collectionActivitesAdapter.addFooterView(footerView);
        // Registered last, after the adapter already holds its header and footer views.
        rv.addOnScrollListener(recyclerViewLoadData);
    }

    private void initHeadAndFootView() {
        // Inflated with attachToRoot false, so the RecyclerView supplies the layout params while
        // the adapter, not the inflater, adds the view.
        headView_iv = LayoutInflater.from(this).inflate(R.layout.layout_header_seminar_iv, rv, false);
        head_image_iv = (ImageView) headView_iv.findViewById(R.id.activity_seminar_header_cover_iv);
        headView = LayoutInflater.from(this).inflate(R.layout.layout_header_seminar, rv, false);
        head_title_tv = (TextView) headView.findViewById(R.id.activity_seminar_header_cover_title);
        head_tv_expand = (ExpandableTextView) headView.findViewById(R.id.activity_seminar_header_arrow_tv);
        head_image_small_iv = (ImageView) headView.findViewById(R.id.activity_seminar_header_cover_smallimage);
        head_title_small_tv = (TextView) headView.findViewById(R.id.activity_seminar_header_cover_smalltitle);
        head_image_small_iv.setImageResource(R.drawable.ic_discover_seminar);
        head_title_small_tv.setText(getString(R.string.seminar));
        head_tv_expand.setTextSize(14f);
        head_tv_expand.setStateTextSize(12f);

        footerView = new FooterView(this);
    }

    /**
     * Starts the bar transparent, with white icons and no text, the same state hideTab produces,
     * so it sits over the cover image until the scroll listener calls showTab.
     */
    private void initTitle() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_seminar_tc);
        titleCommon.setMiddleText("");
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setAlpha(0f);
        titleCommon.setLeftImage(R.drawable.ic_back_white);
        titleCommon.setRightImage(R.drawable.ic_share_title_white);
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {
                showShareDialog();
            }
        });
    }

    /**
     * Shared entry point for the first load, the retry and the refresh. It stores the flag before
     * the request so the progress callbacks pick the right indicator, and it resets the footer to
     * Normal so an earlier end or error state does not carry over.
     */
    public void loadData(boolean isFirst) {
        this.isFirst = isFirst;
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        seminarDetailPresenter.requestSeminarDetail(special_id);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // The presenter must be attached before loadData, because the request goes through it.
        seminarDetailPresenter = new SeminarDetailPresenterImpl();
        seminarDetailPresenter.attach(this, new SeminarDetailModelImpl());
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before setUpData ran.
        if (seminarDetailPresenter != null)
            seminarDetailPresenter.detach();
    }

    @Override
    public void loadAgain() {
        loadData(true);
    }

    @Override
    public void onSuccessHeader(SeminarSpical spical) {
        // Header data arrives separately from the list, so the header views can be filled before
        // any rows exist.
        initHeaderView(spical);
    }

    @Override
    public void onSuccess(List<CollectionActivites> activitesList) {
        // setList replaces the rows, whereas the paging callbacks append with setListMore.
        collectionActivitesAdapter.setList(activitesList);
    }

    @Override
    public void onFail(String msg) {
        shortToast(msg);
    }

    @Override
    public void onEmpty() {
        // An empty result clears rows left from an earlier load and marks the footer as the end.
        // The header views stay in place.
        collectionActivitesAdapter.clearList();
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
    }

    @Override
    public void onEnd(List<CollectionActivites> activitesList) {
        // A first page that is also the last one: the footer is set to TheEnd and the rows are
        // replaced.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        collectionActivitesAdapter.setList(activitesList);
    }

    @Override
    public void onSuccessMore(List<CollectionActivites> activitesList) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        collectionActivitesAdapter.setListMore(activitesList);
    }

    @Override
    public void onFailMore() {
        // The footer's error state gets a retry listener that repeats the next-page request rather
        // than reloading from the start.
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                seminarDetailPresenter.requestSeminarDetailMore(special_id);
            }
        });
    }

    @Override
    public void onEndMore(List<CollectionActivites> activitesList) {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.TheEnd);
        collectionActivitesAdapter.setListMore(activitesList);
    }

    @Override
    public void showMoreProgressBar() {
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
    }

    @Override
    public void hideProgressBar() {
        // Mirrors showProgressBar using the same flag, so a first load hides the empty layout and
        // a refresh stops the spinner.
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
    public void onRefresh() {
        loadData(false);
    }

    private void showShareDialog() {
        // Nothing can be shared until the header record has arrived.
        if (seminarSpical == null) {
            return;
        }
        // On the first tap the dialog is created, shown and given its listener. On later taps the
        // same instance is simply shown again.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, R.style.Normal_Dialog);
            shareDialog.show();
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setCancelable(true);

            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void shareWithWechat() {
                    // Each share target builds its own status callback, and every outcome shows a
                    // toast and dismisses the dialog. The sharer returned by ShareManager is
                    // checked for null, and nothing is sent when it is missing.
                    WeChatShare mWeChatShare = ShareManager.getInstance().shareWithWechat(SeminarActivity.this, new ShareStatusCallBack() {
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
                    if (mWeChatShare != null) {
                        mWeChatShare.sendWebpage(seminarSpical.special_link, seminarSpical.special_name, seminarSpical.des, seminarSpical.image, 0);
                    }
                }

                @Override
                public void shareWithWeChatLine() {
                    // Same as shareWithWechat except that the last argument to sendWebpage is 1
                    // instead of 0.
                    WeChatShare mWeChatShare = ShareManager.getInstance().shareWithWechat(SeminarActivity.this, new ShareStatusCallBack() {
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
                    if (mWeChatShare != null) {
                        mWeChatShare.sendWebpage(seminarSpical.special_link, seminarSpical.special_name, seminarSpical.des, seminarSpical.image, 1);
                    }
                }

                @Override
                public void shareWithQQFriend() {
                    // The QQ friend call takes a single network image URL, passed after the name,
                    // description and link.
                    QQShare mQQShare = ShareManager.getInstance().shareWithQQ(SeminarActivity.this, new ShareStatusCallBack() {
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
                    if (mQQShare != null) {
                        mQQShare.shareToQQWithNetworkImage(SeminarActivity.this, seminarSpical.special_name, seminarSpical.des, seminarSpical.special_link, seminarSpical.image);
                    }
                }

                @Override
                public void shareWithQQZone() {
                    // The Qzone call takes a list of image URLs. Here the list holds only the
                    // seminar image, which is added only after a sharer has been returned.
                    ArrayList<String> urls = new ArrayList<>();

                    QQShare mQQShare = ShareManager.getInstance().shareWithQQ(SeminarActivity.this, new ShareStatusCallBack() {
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
                    if (mQQShare != null) {
                        urls.add(seminarSpical.image);
                        mQQShare.shareToQzoneWithNetWorkImages(SeminarActivity.this, seminarSpical.special_name, seminarSpical.des, seminarSpical.special_link, urls);
                    }
                }

                @Override
                public void shareWithWeibo() {
                    WeiboShare mWeiboShare = ShareManager.getInstance().shareWithWeibo(SeminarActivity.this, new ShareStatusCallBack() {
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
                    if (mWeiboShare != null) {
                        // Note the argument order for this sharer: name, description, image, then
                        // link, unlike the other targets.
                        mWeiboShare.sendWebPage(seminarSpical.special_name, seminarSpical.des, seminarSpical.image, seminarSpical.special_link);
                    }
                }

                @Override
                public void shareWithCopy() {
                    // Copies only the seminar link, then confirms with a toast and closes the
                    // dialog.
                    ClipboardManager cm = (ClipboardManager) SeminarActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(seminarSpical.special_link);
                    shortToast(R.string.copy_success);
                    shareDialog.dismiss();
                }
            });
        } else {
            shareDialog.show();
        }
    }

    /**
     * Set by initHeaderView and null until the first header callback, which is why showShareDialog
     * checks it.
     */
    SeminarSpical seminarSpical;

    private void initHeaderView(SeminarSpical spical) {
        seminarSpical = spical;
        // The cover loads with a gray placeholder color while the image is fetched.
        ImageManager.getImageManager().getImage(head_image_iv, R.color.activity_background_gray, seminarSpical.image);
        head_title_tv.setText(seminarSpical.special_name);
        // The description view is made visible again on every header callback, because an earlier
        // record with an empty description may have hidden it.
        head_tv_expand.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(spical.des))
            head_tv_expand.setText(seminarSpical.des);
        else
            head_tv_expand.setVisibility(View.GONE);

    }
}
