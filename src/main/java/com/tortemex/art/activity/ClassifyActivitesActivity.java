/*
 * Shows activities split by category as swipeable pages under a scrolling tab strip. The caller
 * passes a list of Cate objects and a start index in a Bundle, and setUpView reads them back.
 * setUpData then builds, for each category, a ClassifyActivitesFragment keyed by its cid plus a
 * tab title at the same index. Both lists feed CommonViewPagerAdapter and a MagicIndicator
 * navigator. ViewPagerHelper.bind keeps the strip following the pager, and tapping a tab moves the
 * pager to that index.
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
import com.tortemex.art.common.widget.LinePagerIndicatorMine;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.entity.Cate;
import com.tortemex.art.fragment.ClassifyActivitesFragment;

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

public class ClassifyActivitesActivity extends BaseSocialActivty {
    ViewPager vp;

    MagicIndicator magicIndicator;

    TitleCommon titleCommon;

    CommonViewPagerAdapter commonViewPagerAdapter;

    /**
     * Entry i of list_title and list_fragment both come from entry i of list_cate, so the three
     * lists must stay the same length and order.
     */
    ArrayList<Cate> list_cate = new ArrayList<>();
    ArrayList<String> list_title = new ArrayList<>();
    ArrayList<Fragment> list_fragment = new ArrayList<>();

    /**
     * Bundle keys shared by startClassifyActivity and setUpView.
     */
    public static final String LIST_CATE = "list_cate";
    public static final String CATE_POSITION = "cate_position";
    /**
     * Index of the page to open first; it stays 0 if there is no intent.
     */
    int position;

    /**
     * The cast needs the given list to really be an ArrayList, or it throws ClassCastException;
     * the position should be a valid index into it.
     */
    public static void startClassifyActivity(Activity activity, List<Cate> list, int position) {
        Intent intent = new Intent(activity, ClassifyActivitesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(LIST_CATE, (ArrayList<Cate>) list);
        bundle.putInt(CATE_POSITION, position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_classify_activites);
    }

    @Override
    protected void setUpView() {
        Intent intent = getIntent();
        Bundle bundle;
        // Without an intent, list_cate stays empty and position stays 0, so no pages are built.
        if (intent != null) {
            bundle = intent.getExtras();
            list_cate = bundle.getParcelableArrayList(LIST_CATE);
            position = bundle.getInt(CATE_POSITION);
        }

        titleCommon = (TitleCommon) findViewById(R.id.activity_classify_tc);
        titleCommon.setMiddleText(getResources().getString(R.string.activites_classify));
        titleCommon.setShadowVisible(View.GONE);
        titleCommon.setRightGone();
        titleCommon.setOnTitleClickListener(new TitleCommon.OnTitleClickListener() {
            @Override
            public void onClickLeft(View view) {
                onBackPressed();
            }

            @Override
            public void onClickRight(View view) {

            }
        });
        magicIndicator = (MagicIndicator) findViewById(R.id.activity_classify_magic_indicator);
        vp = (ViewPager) findViewById(R.id.activity_classify_vp);
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // Builds one title and one fragment per category in list order, which keeps tab i matched
        // to page i.
        for (Cate cate : list_cate) {
            list_title.add(cate.name);
            Fragment fragment = ClassifyActivitesFragment.newInstance(cate.cid);
            list_fragment.add(fragment);
        }

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setLeftPadding(0);
        // With adjust mode off, tabs keep their own text widths and the strip can scroll, rather
        // than splitting the screen width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list_fragment.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // The 27dp right padding spaces the tabs apart, and the 6dp bottom padding leaves
                // room above the indicator line.
                simplePagerTitleView.setPadding(0, 0, DisplayUtil.dip2px(ClassifyActivitesActivity.this, 27), DisplayUtil.dip2px(ClassifyActivitesActivity.this, 6));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ClassifyActivitesActivity.this, R.color.important_indicative_text_color));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ClassifyActivitesActivity.this, R.color.important_indicative_btn_color));
                simplePagerTitleView.setText(list_title.get(index));
                simplePagerTitleView.setTextSize(12);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator is a 4dp line in the selected-tab color, inset by 13.5dp on the
                // right to line up with the title padding above.
                LinePagerIndicatorMine linePagerIndicator = new LinePagerIndicatorMine(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setLineHeight(DisplayUtil.dip2px(ClassifyActivitesActivity.this, 4));
                linePagerIndicator.setPaddingRight(DisplayUtil.dip2px(ClassifyActivitesActivity.this, 13.5f));
                linePagerIndicator.setColors(ContextCompat.getColor(ClassifyActivitesActivity.this, R.color.important_indicative_btn_color));
                return linePagerIndicator;
            }
        });

        commonViewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), list_fragment, list_title);

        // Keeps up to four pages on each side of the current one alive, so with five or fewer
        // categories no page fragment is dropped while swiping.
        vp.setOffscreenPageLimit(4);
        vp.setAdapter(commonViewPagerAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding before setCurrentItem lets the tab strip follow the jump to the requested start
        // page.
        ViewPagerHelper.bind(magicIndicator, vp);
        vp.setCurrentItem(position);

    }
}
