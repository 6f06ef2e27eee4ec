/*
 * Hosts a search screen with a search title box above three tabs (activities, salt, users), each
 * backed by a fragment in one container that is switched by hiding and showing. A search typed in
 * the title, or any tab switch, stores the text in search history and broadcasts it with an action
 * chosen by the selected tab. The selected tab and the last search text are written in
 * onSaveInstanceState and read back in setUpData, which also finds the existing fragments by tag
 * before selecting one. setUpData uses searchTitle, so it relies on setUpView having run first.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.utils.Util;
import com.tortemex.art.common.widget.CommonTabTitleThree;
import com.tortemex.art.common.widget.SearchTitle;
import com.tortemex.art.fragment.SearchActivitesFragment;
import com.tortemex.art.fragment.SearchSaltFragment;
import com.tortemex.art.fragment.SearchUsersFragment;
import com.tortemex.art.managers.AppBroadcastManager;

/**
 * 搜索
 */
public class SearchActivity extends BaseSocialActivty implements CommonTabTitleThree.OnTitleClickListener {

    /**
     * Extra key under which sendSearchMessage puts the search text in every broadcast it sends.
     */
    public final static java.lang.String SEARCH = "search";
    /**
     * Broadcast action for tab 2, and for any position other than 0 or 1.
     */
    public final static java.lang.String SEARCH_USER = "search_user";
    /**
     * Broadcast action for tab 1.
     */
    public final static java.lang.String SEARCH_SALT = "search_salt";
    /**
     * Broadcast action for tab 0.
     */
    public final static java.lang.String SEARCH_ACTITITES = "search_activites";
    //used for intent
    public final static java.lang.String SEARCH_CONTENT = "search_content";

    SearchTitle searchTitle;

    CommonTabTitleThree searchTab;

    /**
     * Indexed by tab position 0 to 2: setSelection adds each fragment under FRAGMENT_TAG[position]
     * and setUpData finds them by the same index, so the order must match the switch cases.
     */
    private final String[] FRAGMENT_TAG = {"search_activites_fragment", "search_salt_fragment", "search_user_fragment"};

    FragmentManager fragmentManager;
    SearchActivitesFragment searchActivitesFragment;
    SearchSaltFragment searchSaltFragment;
    SearchUsersFragment searchUsersFragment;

    /**
     * Current search text: it starts from the intent extra, is replaced on each search, and is
     * saved with the instance state.
     */
    String searchContent;

    /**
     * handle search activites page
     *
     * @param activity
     */
    public static void startSearchActivity(Activity activity, String content) {
        // The initial text goes in under SEARCH_CONTENT, and setUpView reads it back from there.
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(SEARCH_CONTENT, content);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void setUpView() {
        // Null if the launcher passed no extra; that value still reaches sendSearchMessage on the
        // first setSelection.
        searchContent = getIntent().getStringExtra(SEARCH_CONTENT);

        searchTitle = (SearchTitle) findViewById(R.id.activity_search_st);
        searchTitle.setSearchText(searchContent);
        searchTitle.setSearchTitleListener(new SearchTitle.SearchTitleListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public void onSearch(String content) {
                // Null or empty text shows an error toast and broadcasts nothing.
                if (!TextUtils.isEmpty(content)) {
                    sendSearchMessage(content);
                } else
                    shortToast(getString(R.string.search_error));

            }

        });


        searchTab = (CommonTabTitleThree) findViewById(R.id.activity_search_title_tab);
        searchTab.setTabLeft();
        searchTab.setLeftTitleText(getString(R.string.activity));
        searchTab.setMiddleTitleText(getString(R.string.main_navbar_salt));
        searchTab.setRightTitleText(getString(R.string.users));
        searchTab.setOnTitleClickListener(this);
    }

    /**
     * Called both from the title search and from every setSelection, so a tab switch writes the
     * current text to history again and broadcasts it under the new tab's action.
     */
    private void sendSearchMessage(String content) {
        searchContent = content;
        PreferenceUtil.saveSearchHistory(content);
        if (mSelectPosition == 0) {
            Intent intent = new Intent();
            intent.setAction(SEARCH_ACTITITES);
            intent.putExtra(SEARCH, content);
            AppBroadcastManager.sendBroadcast(intent);
        } else if (mSelectPosition == 1) {
            Intent intent = new Intent();
            intent.setAction(SEARCH_SALT);
            intent.putExtra(SEARCH, content);
            AppBroadcastManager.sendBroadcast(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction(SEARCH_USER);
            intent.putExtra(SEARCH, content);
            AppBroadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Selected tab, 0 activities, 1 salt, 2 users; it defaults to 0, so a fresh launch opens the
     * activities tab.
     */
    int mSelectPosition;

    @Override
    protected void setUpData(Bundle savedInstanceState) {

        fragmentManager = getSupportFragmentManager();

        // After recreation the fragment manager still holds the fragments under their tags while
        // these fields are null, so they are found again here; otherwise setSelection would add a
        // second copy.
        if (savedInstanceState != null) {
            // Falls back to the current value, 0 on a new instance, when the key is absent.
            mSelectPosition = savedInstanceState.getInt("select_position", mSelectPosition);
            searchContent = savedInstanceState.getString(SEARCH_CONTENT, searchContent);
            // Overwrites the text setUpView took from the intent, which may be older than the last
            // search.
            searchTitle.setSearchText(searchContent);

            searchActivitesFragment = (SearchActivitesFragment) fragmentManager
                    .findFragmentByTag(FRAGMENT_TAG[0]);
            searchSaltFragment = (SearchSaltFragment) fragmentManager
                    .findFragmentByTag(FRAGMENT_TAG[1]);
            searchUsersFragment = (SearchUsersFragment) fragmentManager
                    .findFragmentByTag(FRAGMENT_TAG[2]);
        }

        setSelection(mSelectPosition);
    }

    /**
     * Hides every existing fragment, then adds the chosen one on first use or shows it again,
     * commits, re-broadcasts the current text and hides the keyboard; a position outside 0 to 2
     * only hides them all.
     */
    public void setSelection(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        hideFragments(transaction);

        switch (position) {
            case 0:
                if (searchActivitesFragment == null) {
                    // Only the activities fragment is given the text at construction; the other
                    // two are created without it.
                    searchActivitesFragment = SearchActivitesFragment.newInstance(searchContent);
                    transaction.add(R.id.activity_search_fl, searchActivitesFragment,
                            FRAGMENT_TAG[position]);
                } else
                    transaction.show(searchActivitesFragment);
                break;
            case 1:
                if (searchSaltFragment == null) {
                    searchSaltFragment = new SearchSaltFragment();
                    transaction.add(R.id.activity_search_fl, searchSaltFragment, FRAGMENT_TAG[position]);
                } else
                    transaction.show(searchSaltFragment);
                break;
            case 2:
                if (searchUsersFragment == null) {
                    searchUsersFragment = new SearchUsersFragment();
                    transaction.add(R.id.activity_search_fl, searchUsersFragment,
                            FRAGMENT_TAG[position]);
                } else
                    transaction.show(searchUsersFragment);

                break;
        }

        transaction.commit();
        sendSearchMessage(searchContent);
        // Runs after each selection, so the keyboard the tab handlers show is hidden again here.
        Util.hideSoftInput(searchTitle.getEdittext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key "select_position" must match the one setUpData reads.
        outState.putInt("select_position", mSelectPosition);
        outState.putString(SEARCH_CONTENT, searchContent);
        super.onSaveInstanceState(outState);
    }

    /**
     * Hides each fragment that exists, so only the one setSelection then shows or adds stays
     * visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (searchActivitesFragment != null)
            transaction.hide(searchActivitesFragment);
        if (searchSaltFragment != null)
            transaction.hide(searchSaltFragment);
        if (searchUsersFragment != null)
            transaction.hide(searchUsersFragment);
    }

    @Override
    public void onClickLeft(View view) {
        // Each tab handler stores its position before calling setSelection, so sendSearchMessage
        // picks the matching action.
        mSelectPosition = 0;
        Util.showSoftInput(searchTitle.getEdittext());
        setSelection(mSelectPosition);
    }

    @Override
    public void onClickMiddle(View view) {
        mSelectPosition = 1;
        Util.showSoftInput(searchTitle.getEdittext());
        setSelection(mSelectPosition);

    }

    @Override
    public void onClickRight(View view) {
        mSelectPosition = 2;
        Util.showSoftInput(searchTitle.getEdittext());
        setSelection(mSelectPosition);
    }
}
