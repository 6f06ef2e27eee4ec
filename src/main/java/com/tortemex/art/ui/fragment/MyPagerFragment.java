/*
 * Shows the user's profile header above a single ListView that switches between two adapters: one
 * fed by ActivityDataManager's apply list and one by its like list. A tab strip inside the header
 * and a floating strip are kept on the same position, and selecting on either swaps the list's
 * adapter and recomputes the empty message. The login receiver and event-bus registration last
 * from onCreate to onDestroy, while views, adapters and scroll helpers are built in onCreateView.
 */
package com.tortemex.art.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.i_2;
import com.tortemex.art.R;
import com.tortemex.art.core.ActivityDataManager;
import com.tortemex.art.core.EventBusHelper;
import com.tortemex.art.core.LocalBroadcastHelper;
import com.tortemex.art.core.UserManager;
import com.tortemex.art.util.DensityUtil;
import com.tortemex.art.util.PageScrollHelper;
import com.tortemex.art.util.ResourceUtils;
import com.tortemex.art.util.ScrollTabListener;
import com.tortemex.art.util.TabScrollHelper;
import com.tortemex.art.data.event.ApplyEvent;
import com.tortemex.art.data.event.LikeEvent;
import com.tortemex.art.data.model.User;
import com.tortemex.art.ui.adapter.HuodongListAdapter;
import com.tortemex.art.ui.view.TabBeforeSelectListener;
import com.tortemex.art.ui.view.TabSelectListener;
import com.tortemex.art.ui.view.TitleTabView;

public class MyPagerFragment extends BaseFragment
        implements AbsListView.OnScrollListener, ScrollTabListener,
        TabSelectListener, TabBeforeSelectListener {

    @Bind(R.id.tab_view_float)
    TitleTabView mTabViewFloat;
    @Bind(R.id.list_view)
    ListView mListView;
    @Bind(R.id.empty_text)
    TextView mEmptyText;

    HeaderHolder mHeaderHolder;

    /**
     * Created once with the fragment, so the instance registered in onCreate is the same one
     * unregistered in onDestroy.
     */
    private BroadcastReceiver mLoginReceiver = new LoginReceiver(this);

    private TabScrollHelper mTabScrollHelper;
    private PageScrollHelper mPageScrollHelper;

    HuodongListAdapter mApplyAdapter;
    HuodongListAdapter mLikeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only these two action strings reach mLoginReceiver, so they must match exactly what the
        // sender broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tortemex.art.LoginManager.LOGIN");
        intentFilter.addAction("com.tortemex.art.LoginManager.LOGOUT");
        LocalBroadcastHelper.register(mLoginReceiver, intentFilter);

        // Paired with the unregister in onDestroy. The bus delivers ApplyEvent and LikeEvent to
        // the onEventMainThread methods below.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastHelper.unregister(mLoginReceiver);

        EventBusHelper.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 解析布局
        View view = inflater.inflate(R.layout.fragment_my, null);
        ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        mHeaderHolder = new HeaderHolder(getActivity());
        mHeaderHolder.mSetting.setOnClickListener(new SettingClickListener(this));
        mHeaderHolder.mHead.setOnClickListener(new HeadClickListener(this));

        // The header is added before setAdapter, which older ListView versions require. The false
        // flag makes the header row not selectable.
        mListView.addHeaderView(mHeaderHolder.mHeaderView, null, false);

        // The two adapters live as long as the view and are swapped into the one list, so each
        // keeps its data while the other tab is shown.
        mApplyAdapter = new HuodongListAdapter(getActivity());
        mApplyAdapter.setData(ActivityDataManager.getInstance().getApplyList());
        mLikeAdapter = new HuodongListAdapter(getActivity());
        mLikeAdapter.setData(ActivityDataManager.getInstance().getLikeList());

        View[] tabViews = new View[]{mHeaderHolder.mTabView};
        mTabScrollHelper = new TabScrollHelper(mListView, mHeaderHolder.mHeaderView, tabViews);
        mTabScrollHelper.setOnScrollTabListener(this);

        mPageScrollHelper = new PageScrollHelper(mListView, 2);
        mPageScrollHelper.init(1, mHeaderHolder.mHeaderView, tabViews);

        mHeaderHolder.mTabView.setOnTabSelectedListener(this);
        mHeaderHolder.mTabView.setBeforeTabSelectedListener(this);
        mTabViewFloat.setOnTabSelectedListener(this);
        mTabViewFloat.setBeforeTabSelectedListener(this);

        // Both strips start on tab 0. This matches the apply adapter set on the list below and the
        // position that updateEmptyState reads from the header strip.
        mHeaderHolder.mTabView.performTabClick(0);
        mTabViewFloat.performTabClick(0);

        mListView.setAdapter(mApplyAdapter);
        mListView.setOnItemClickListener(new ItemClickListener(this));
        mListView.setOnScrollListener(new ScrollListener(this));

        // updateHeader needs mHeaderHolder, so it runs last. Each call of registerDataListeners
        // adds a new pair of callbacks holding this fragment to the ActivityDataManager singleton.
        updateHeader();
        registerDataListeners();
    }

    /**
     * When logged in, both image requests take user.image. The cover request also receives the
     * shared bitmapPool, the screen width in pixels and the pixel height of
     * R.dimen.profile_header_height, for example 1080 by that dimension. When logged out, the
     * views go back to the unlogin drawables and a login prompt.
     */
    final void updateHeader() {
        if (UserManager.getInstance(getActivity()).isLoggedIn()) {
            User user = UserManager.getInstance(getActivity()).getUser();

            com.bumptech.glide.load.b.a.e bitmapPool = i_2.a((Context) getActivity()).a();
            int width = DensityUtil.getScreenSize(getActivity()).x;
            int height = (int) ResourceUtils.getDimension(getActivity(), R.dimen.profile_header_height);

            i_2.a(getActivity())
                    .a(user.image)
                    .a(R.drawable.unlogin_cover)
                    .a(new jp.a.a.a.a_2(getActivity(), bitmapPool),
                            new jp.a.a.a.c(bitmapPool, width, height))
                    .a(mHeaderHolder.mCover);
            i_2.a(getActivity())
                    .a(user.image)
                    .a(R.drawable.unlogin_head)
                    .a(new jp.a.a.a.b(bitmapPool))
                    .a(mHeaderHolder.mHead);
            mHeaderHolder.mName.setText(user.nickname);
        } else {
            mHeaderHolder.mCover.setImageResource(R.drawable.unlogin_cover);
            mHeaderHolder.mHead.setImageResource(R.drawable.unlogin_head);
            mHeaderHolder.mName.setText("快速登录");
        }
    }

    /**
     * The header strip's position picks the list: 0 means apply, and anything else means like. An
     * empty list sets adapter view type 3 and shows a message that depends on login state. A
     * non-empty list sets type 1 or 2 from the manager's enabled flag and hides the text. For
     * example, position 1 with likes and isLikeEnabled false gives type 2.
     */
    final void updateEmptyState() {
        if (mHeaderHolder.mTabView.getCurrentPosition() == 0) {
            if (ActivityDataManager.getInstance().getApplyList().isEmpty()) {
                mApplyAdapter.setViewType(3);
                mEmptyText.setVisibility(View.VISIBLE);
                if (UserManager.getInstance(getActivity()).isLoggedIn()) {
                    mEmptyText.setText("暂无已报名活动");
                } else {
                    mEmptyText.setText("请你登录后查看");
                }
            } else {
                if (ActivityDataManager.getInstance().isApplyEnabled()) {
                    mApplyAdapter.setViewType(1);
                } else {
                    mApplyAdapter.setViewType(2);
                }
                mEmptyText.setVisibility(View.GONE);
            }
        } else {
            if (ActivityDataManager.getInstance().getLikeList().isEmpty()) {
                mLikeAdapter.setViewType(3);
                mEmptyText.setVisibility(View.VISIBLE);
                if (UserManager.getInstance(getActivity()).isLoggedIn()) {
                    mEmptyText.setText("暂无感兴趣的活动");
                } else {
                    mEmptyText.setText("请你登录后查看");
                }
            } else {
                if (ActivityDataManager.getInstance().isLikeEnabled()) {
                    mLikeAdapter.setViewType(1);
                } else {
                    mLikeAdapter.setViewType(2);
                }
                mEmptyText.setVisibility(View.GONE);
            }
        }
    }

    final void registerDataListeners() {
        ActivityDataManager.getInstance().addApplyCallback(new ApplyDataCallback(this));
        ActivityDataManager.getInstance().addLikeCallback(new LikeDataCallback(this));
    }

    @Override
    public void onHeaderScrolled(int offset, int threshold) {
        if (offset > threshold) {
            mTabViewFloat.setVisibility(View.GONE);
        } else {
            mTabViewFloat.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mTabScrollHelper.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTabScrollHelper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onTabSelected(View tab, int position) {
        mTabViewFloat.selectTab(position, false);
        mHeaderHolder.mTabView.selectTab(position, false);

        if (position == 0) {
            mListView.setAdapter(mApplyAdapter);
        } else {
            mListView.setAdapter(mLikeAdapter);
        }
        updateEmptyState();
    }

    @Override
    public void onPageScrolled(int position, int offset) {
        // Negative positions are ignored. The null check covers calls made before setupViews
        // builds mPageScrollHelper.
        if (position >= 0 && mPageScrollHelper != null) {
            mPageScrollHelper.scrollToPage(position);
        }
    }

    /**
     * Both handlers ignore the event's contents and re-read the whole list from
     * ActivityDataManager, then recompute the empty state for the current tab.
     */
    public void onEventMainThread(ApplyEvent event) {
        mApplyAdapter.setData(ActivityDataManager.getInstance().getApplyList());
        updateEmptyState();
    }

    public void onEventMainThread(LikeEvent event) {
        mLikeAdapter.setData(ActivityDataManager.getInstance().getLikeList());
        updateEmptyState();
    }

}
