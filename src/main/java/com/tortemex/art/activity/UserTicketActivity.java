/*
 * Shows the user's tickets as two swipeable tabs, each backed by a UserTicketFragment created with
 * a different string key. setUpView finds the ViewPager and the MagicIndicator. setUpData fills
 * the parallel title and fragment lists and builds a CommonNavigator whose adapter creates the
 * color-changing titles and an underline indicator. It hands both lists to CommonViewPagerAdapter
 * and binds indicator and pager, so swipes and title taps stay in step.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.viewpager.CommonViewPagerAdapter;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.fragment.UserTicketFragment;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class UserTicketActivity extends BaseSocialActivty {

    TitleCommon titleCommon;
    ViewPager vp;
    MagicIndicator magicIndicator;

    /**
     * Index i here must match index i of list_fragment, since the pager adapter and the navigator
     * read the two lists side by side.
     */
    ArrayList<String> list_title = new ArrayList<>();//tab名的列表
    ArrayList<Fragment> list_fragment = new ArrayList<>();//页卡视图

    CommonViewPagerAdapter commonViewPagerAdapter;//识图管理

    /**
     * Uses plain startActivity with no request code, because this screen sets no result.
     */
    public static void startUserTicketActivity(Activity context){
        Intent intent = new Intent(context,UserTicketActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_user_ticket);
    }

    @Override
    protected void setUpView() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_user_ticket_title);
        titleCommon.setMiddleText(getResources().getString(R.string.my_ticket));
        titleCommon.setRightGone();
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {

            }
        });

        vp = (ViewPager) findViewById(R.id.activity_user_ticket_vp);
        magicIndicator = (MagicIndicator) findViewById(R.id.activity_user_ticket_magic_indicator);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {



        list_title.add(getString(R.string.ready_to_sign));
        list_title.add(getString(R.string.is_end));

        // Each fragment is created through newInstance with its own key, in the same order as the
        // titles above.
        Fragment ticketStartFragment = UserTicketFragment.newInstance("is_to_ready");
        Fragment ticketEndFragment = UserTicketFragment.newInstance("is_end");

        list_fragment.add(ticketStartFragment);
        list_fragment.add(ticketEndFragment);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full navigator width instead of letting them
        // scroll, which suits a fixed pair of tabs.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads the list live, so the tab count is whatever list_title holds when the
                // navigator lays out, which is 2 here.
                return list_title.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colors as
                // the pager scrolls, so a half-finished swipe shows an in-between color.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // dip2px converts 6 dp of bottom padding to pixels for the current screen density.
                simplePagerTitleView.setPadding(0, 0, 0, DisplayUtil.dip2px(UserTicketActivity.this, 6));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(UserTicketActivity.this, R.color.important_indicative_text_color));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(UserTicketActivity.this, R.color.important_indicative_btn_color));
                simplePagerTitleView.setText(list_title.get(index));
                simplePagerTitleView.setTextSize(12);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so that this listener can capture it. A title tap moves
                        // the pager, and the binding at the end moves the indicator with it.
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Wrap-content mode makes the line as wide as the title text rather than the whole
                // tab. Its 4 dp height is converted to pixels.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(DisplayUtil.dip2px(UserTicketActivity.this, 4));
                linePagerIndicator.setColors(ContextCompat.getColor(UserTicketActivity.this, R.color.important_indicative_btn_color));
                return linePagerIndicator;
            }
        });

        commonViewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(),list_fragment,list_title);

        // A limit of 1 keeps one page on each side of the current one, so with two tabs both
        // fragments stay alive while switching.
        vp.setOffscreenPageLimit(1);
        vp.setAdapter(commonViewPagerAdapter);
        magicIndicator.setNavigator(commonNavigator);

        // Called after both the pager adapter and the navigator are set, so the indicator follows
        // the page scroll and selection events from vp.
        ViewPagerHelper.bind(magicIndicator,vp);

    }
}
