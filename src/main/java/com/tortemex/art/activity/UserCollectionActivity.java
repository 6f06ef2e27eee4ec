/*
 * Shows the user's saved items as two swipeable tabs, one holding the activities fragment and one
 * the salt-zone fragment. setUpView finds the title bar, pager and indicator views, and setUpData
 * then fills the parallel title and fragment lists and builds a tab strip from the titles.
 * setUpData uses those views, so it relies on setUpView having found them first. Tapping a tab
 * moves the pager, and ViewPagerHelper feeds pager scrolls back into the strip so the two stay in
 * step.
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
import com.tortemex.art.fragment.MyCollectActivitesFragment;
import com.tortemex.art.fragment.MyCollectSaltFragment;
import com.lvsocialsdk.listener.ActivityLifeListener;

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

/***
 * 我的收藏
 */
public class UserCollectionActivity extends BaseSocialActivty {

    //titlebar
    TitleCommon titleCommon;

    //默认列表标题及页面
    ArrayList<String> list_title = new ArrayList<>();
    /**
     * Parallel to list_title: the fragment at index i is the page whose tab reads
     * list_title.get(i), so both lists must be filled in the same order and to the same length.
     */
    ArrayList<Fragment> list_fragment = new ArrayList<>();

    //viewpager
    ViewPager vp;
    MagicIndicator magicIndicator;
    CommonViewPagerAdapter commonViewPagerAdapter;


    /**
     * Launches this screen from the given activity; overridePendingTransition is called right
     * after startActivity so the slide animation applies to this launch.
     */
    public static void startUserCollectionActivity(Activity context){
        Intent intent=new Intent(context, UserCollectionActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_user_collection);
    }

    @Override
    protected void setUpView() {
        titleCommon=(TitleCommon)findViewById(R.id.activity_collection_tc);
        titleCommon.setRightGone();
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setMiddleText(getString(R.string.my_collection));
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View v) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View v) {

            }
        });

        setActivityLife(new ActivityLifeListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }
        });

        vp=(ViewPager)findViewById(R.id.activity_collection_vp);
        magicIndicator=(MagicIndicator)findViewById(R.id.activity_collection_magic_indicator);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        list_title.add(getString(R.string.activity));
        list_title.add(getString(R.string.salt_zone));

        MyCollectActivitesFragment myCollectActivitesFragment=new MyCollectActivitesFragment();
        MyCollectSaltFragment myCollectSaltFragment=new MyCollectSaltFragment();
        list_fragment.add(myCollectActivitesFragment);
        list_fragment.add(myCollectSaltFragment);


        // With adjust mode on, the navigator lays the titles out to share the indicator's width
        // instead of scrolling them.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from list_title, the same list the pager adapter receives, so
                // the number of tabs and the number of pages match.
                return list_title.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends from the normal color to the selected color
                // as the pager scrolls between tabs.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setPadding(0, 0, 0, DisplayUtil.dip2px(UserCollectionActivity.this, 6));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(UserCollectionActivity.this, R.color.important_indicative_text_color));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(UserCollectionActivity.this, R.color.important_indicative_btn_color));
                simplePagerTitleView.setText(list_title.get(index));
                simplePagerTitleView.setTextSize(12);
                // index is final so this listener captures the tab's position; tapping a title
                // jumps the pager to the page at that same index.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title text rather than the whole
                // tab, and it is drawn in the same color as a selected title.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(DisplayUtil.dip2px(UserCollectionActivity.this, 4));
                indicator.setColors(ContextCompat.getColor(UserCollectionActivity.this, R.color.important_indicative_btn_color));
                return indicator;
            }
        });
        commonViewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), list_fragment,list_title);
        // A limit of one keeps the neighbouring page alive, so with two tabs both fragments stay
        // created while switching back and forth.
        vp.setOffscreenPageLimit(1);
        vp.setAdapter(commonViewPagerAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator; without it
        // the strip would not follow swipes.
        ViewPagerHelper.bind(magicIndicator, vp);
    }


}
