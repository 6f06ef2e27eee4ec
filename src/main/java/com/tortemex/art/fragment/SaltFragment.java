/*
 * Builds a tabbed feed screen whose tabs come from a server channel list. onCreateView sets up the
 * title bar, the indicator animators and the EmptyLayout, then attaches a presenter and asks it
 * for channel types. On success, onSuccess fills two parallel lists: three fixed tabs first, then
 * one tab per returned channel. It then binds a MagicIndicator navigator to the ViewPager and
 * selects a starting tab. Failure and progress callbacks drive the EmptyLayout, whose retry
 * repeats the request; title bar clicks open the article editors, going through login first and
 * resuming in onActivityResult.
 */
package com.tortemex.art.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.tortemex.art.R;
import com.tortemex.art.activity.EditLongArticleActivity;
import com.tortemex.art.activity.EditShortArticleActitity;
import com.tortemex.art.activity.LoginActivity;
import com.tortemex.art.adapter.viewpager.CommonViewPagerAdapter;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.widget.EmptyLayout;
import com.tortemex.art.common.widget.LinePagerIndicatorMine;
import com.tortemex.art.common.widget.TitleBarTranform;
import com.tortemex.art.entity.YChannel;
import com.tortemex.art.entity.YouyanChannel;
import com.tortemex.art.managers.LoginManager;
import com.tortemex.art.mvp.salt.salthome.SaltHomeContract;
import com.tortemex.art.mvp.salt.salthome.SaltHomeModelImpl;
import com.tortemex.art.mvp.salt.salthome.SaltHomePresenterImpl;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 盐值页面
 */

public class SaltFragment extends BaseFragment implements TitleBarTranform.TitleBarTranXListener,
        SaltHomeContract.SaltHomeView {

    TitleBarTranform mTitleBar;
    MagicIndicator magicIndicator;
    /**
     * Two opposite animators share one update listener that writes the animated value into the
     * indicator's top margin.
     */
    private ValueAnimator mMarginAddAnimator;
    private ValueAnimator mMarginReduceAnimator;
    /**
     * Built once in initAnimator and added to both animators, so either animation moves the
     * indicator.
     */
    ValueAnimator.AnimatorUpdateListener mUpdateListener;
    private boolean isTitleReduceState = false;
    EmptyLayout mEmptyLayout;
    ViewPager vp;
    View lineView;

    SaltHomeContract.SaltHomePresenter saltHomePresenter;

    /**
     * Both animators run 100 ms with linear timing, between 0 and 24dp converted to pixels. Must
     * run after magicIndicator is found, because the listener reads it on every frame.
     */
    public void initAnimator() {
        mMarginAddAnimator = ValueAnimator.ofInt(0, DisplayUtil.dip2px(mActivity, 24))
                .setDuration(100);
        mMarginAddAnimator.setInterpolator(new LinearInterpolator());
        mMarginReduceAnimator = ValueAnimator.ofInt(DisplayUtil.dip2px(mActivity, 24), 0)
                .setDuration(100);
        mMarginReduceAnimator.setInterpolator(new LinearInterpolator());
        mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast requires the indicator's parent to be a RelativeLayout; any other
                // parent throws ClassCastException here.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) magicIndicator.getLayoutParams();
                layoutParams.topMargin = (int) animation.getAnimatedValue();
                magicIndicator.setLayoutParams(layoutParams);
            }
        };
        mMarginAddAnimator.addUpdateListener(mUpdateListener);
        mMarginReduceAnimator.addUpdateListener(mUpdateListener);
    }

    /**
     * Titles and fragments are kept index-aligned: entry i of one belongs with entry i of the
     * other. The adapter and the navigator both read them.
     */
    ArrayList<String> list_title = new ArrayList<>();
    ArrayList<Fragment> list_fragment = new ArrayList<>();
    private CommonViewPagerAdapter commonViewPagerAdapter;
    /**
     * Set by setViewPagerLifeUser so that onSuccess opens the third tab instead of the second,
     * even when the request finishes after the call.
     */
    boolean isToLifeUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_salt, container, false);
        mTitleBar = (TitleBarTranform) view.findViewById(R.id.fragment_salt_titlebar);
        mTitleBar.setBigTitle(getString(R.string.salt_zone));
        mTitleBar.setSmallTitleVisible(false);
        mTitleBar.setLeftImage(R.drawable.ic_edit_long_story_wide);
        mTitleBar.setRightImage(R.drawable.ic_edit_story_wide);
        // The title bar starts in its reduced form.
        mTitleBar.setToReduce();//标题栏默认缩小状态
        mTitleBar.setTitleBarTranXListener(this);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.fragment_salt_magic_indicator);
        // Called only after magicIndicator is assigned, since the animator listener depends on it.
        initAnimator();
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.fragment_salt_empty);
        // The retry callback repeats the channel request through loadData.
        mEmptyLayout.setErrorNetWorkLoadData(new EmptyLayout.ErrorNetWorkLoadData() {
            @Override
            public void loadAgain() {
                loadData();
            }
        });
        lineView = view.findViewById(R.id.fragment_salt_line);
        vp = (ViewPager) view.findViewById(R.id.fragment_salt_vp);
        lineView.setVisibility(View.INVISIBLE);
        saltHomePresenter = new SaltHomePresenterImpl();
        // The presenter must be attached to this view and a model before loadData, because the
        // request reports back through the attached view.
        saltHomePresenter.attach(this, new SaltHomeModelImpl());
        loadData();
        return view;
    }

    /**
     * Jumps to index 2, the life_user tab, right away if the pager exists. The flag covers the
     * case where tabs are built later in onSuccess.
     */
    public void setViewPagerLifeUser() {
        isToLifeUser = true;
        if (vp != null) {
            vp.setCurrentItem(2);
        }
    }

    private void loadData() {
        saltHomePresenter.requestSaltType();
    }

    @Override
    public void titleSmallClick() {

    }

    @Override
    public void titleLeftClick() {
        if (LoginManager.getInstance().isLogin()) {
            EditLongArticleActivity.startEditLongArticleActivity(mActivity);
        } else {
            // Request code 46 marks a pending long-article edit, resumed in onActivityResult after
            // a successful login.
            LoginActivity.startLoginActivityForResult(mActivity, this, 46);
        }

    }

    @Override
    public void titleRightClick() {
        if (LoginManager.getInstance().isLogin()) {
            EditShortArticleActitity.startEditShortArticleActitity(mActivity);
        } else {
            // Request code 45 marks a pending short-article edit.
            LoginActivity.startLoginActivityForResult(mActivity, this, 45);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK resumes the pending editor; cancelled or failed logins do nothing.
        switch (resultCode) {
            case Activity.RESULT_OK: {
                switch (requestCode) {
                    case 46: {
                        EditLongArticleActivity.startEditLongArticleActivity(mActivity);
                        break;
                    }
                    case 45: {
                        EditShortArticleActitity.startEditShortArticleActitity(mActivity);
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached in onDestroy rather than onDestroyView, so the presenter outlives the view
        // until the fragment itself goes away.
        saltHomePresenter.detach();
    }

    @Override
    public void onSuccess(YouyanChannel youyanChannel) {
        // The channel list must be non-null, since its size is read right away.
        List<YChannel> yChannelList = youyanChannel.channel;

        // Runs size+3 times: i=1 to 3 are the fixed follows, recommend and life_user tabs, and
        // each i from 4 on maps to channel i-4. With 2 channels, i runs 1 to 5 and yields five
        // tabs, the last two being channel 0 and channel 1.
        for (int i = 1; i <= yChannelList.size() + 3; i++) {
            if (i == 1) {
                list_title.add(getString(R.string.follows));
                SaltFollowFragment fragment = new SaltFollowFragment();
                list_fragment.add(fragment);
            } else if (i == 2) {
                list_title.add(getString(R.string.recommand));
                // Type 1 with channel "0" builds the recommend feed.
                initSaltFragment(1, "0");
            } else if (i == 3) {
                list_title.add(getString(R.string.life_user));
                // Type 3 with channel "0" builds the life_user feed.
                initSaltFragment(3, "0");
            } else {
                list_title.add(yChannelList.get(i - 4).channel_name);
                // Channel tabs use type 4 with the server's channel_id.
                initSaltFragment(4, yChannelList.get(i - 4).channel_id);
            }
        }

        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setLeftPadding(0);
        // Adjust mode off lets titles keep their own width and scroll, rather than being squeezed
        // to fill the bar.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from the fragment list, which matches the title list because
                // each loop step adds to both.
                return list_fragment.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setPadding(0, 0, DisplayUtil.dip2px(mActivity, 27), DisplayUtil.dip2px(mActivity, 6));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.important_indicative_text_color));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.important_indicative_btn_color));
                simplePagerTitleView.setText(list_title.get(index));
                simplePagerTitleView.setTextSize(12);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured index makes tapping a title move the pager to that same
                        // page.
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicatorMine linePagerIndicator = new LinePagerIndicatorMine(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setLineHeight(DisplayUtil.dip2px(mActivity, 4));
                linePagerIndicator.setPaddingRight(DisplayUtil.dip2px(mActivity, 13.5f));
                linePagerIndicator.setColors(ContextCompat.getColor(mActivity, R.color.important_indicative_btn_color));
                return linePagerIndicator;
            }
        });
        commonViewPagerAdapter = new CommonViewPagerAdapter(getChildFragmentManager(), list_fragment, list_title);
        // Keeps every page alive offscreen: with five tabs the limit is 4. The list always holds
        // at least the three fixed tabs, so the limit is at least 2.
        vp.setOffscreenPageLimit(list_fragment.size() - 1);
        vp.setAdapter(commonViewPagerAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards pager scroll and selection events to the indicator, so both stay on the
        // same tab.
        ViewPagerHelper.bind(magicIndicator, vp);
        // Index 2 is the life_user tab when requested; otherwise index 1, the recommend tab, opens
        // first.
        if (isToLifeUser) {
            vp.setCurrentItem(2);
        } else {
            vp.setCurrentItem(1);
        }

    }

    @Override
    public void onFail(String message) {
        shortToast(message);
        // The network-error state shows the retry that calls loadData again.
        mEmptyLayout.setState(EmptyLayout.STATE_NETWORK_ERROR);
    }

    @Override
    public void hideProgressBar() {
        mEmptyLayout.setState(EmptyLayout.STATE_HIDE);
    }

    @Override
    public void showProgressBar() {
        mEmptyLayout.setState(EmptyLayout.STATE_LOADING);
    }

    /**
     * 初始化子分列表数据
     */
    private void initSaltFragment(int typeId, String channelNum) {
        SaltDiscoverFragment recommandFragment;
        // Types 1 and 3 pass their own number with channel "0"; any other type always becomes "4"
        // with the given channel. For example, (3, "0") gives ("3", "0") and (4, "12") gives ("4",
        // "12").
        if (typeId == 1 || typeId == 3) {
            recommandFragment = SaltDiscoverFragment.newInstance(typeId + "", "0");
        } else {
            recommandFragment = SaltDiscoverFragment.newInstance("4", channelNum);
        }
        list_fragment.add(recommandFragment);
    }
}
