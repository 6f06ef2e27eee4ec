/*
 * Serves a fixed set of fragments to a ViewPager, and takes each page's tab title from the same
 * index in the titles list.
 */
package com.tortemex.art.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments with their titles; index i of both lists is one page.
 */
public class CommonViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    /**
     * Both lists are kept as passed, not copied. titles needs at least as many entries as
     * fragments, because getPageTitle reads it at every position below getCount.
     */
    public CommonViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
