/*
 * Shows a search entry screen with two lists: past searches read from preferences as tappable
 * tags, and hot searches passed in by the caller as ranked rows. A search typed in the title, or a
 * tap on any tag or row, opens SearchActivity with that text, and only a typed search is saved to
 * history here first. The history icon asks for confirmation, then clears stored history and hides
 * the history section. A section whose list is null or empty is hidden from the start.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.common.widget.AutoWrapLinearLayout;
import com.tortemex.art.common.widget.SearchTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索热门
 */
public class SearchHotActivity extends BaseSocialActivty {
    /**
     * Intent extra key for the hot-search list; the launcher without a list leaves it unset, so
     * listHot is null and the hot section is hidden.
     */
    public final static java.lang.String HOT_SEARCH = "hot_search";

    SearchTitle searchTitle;

    TextView hot_tv;

    LinearLayout awll_hot;

    ImageView iv_history;

    FrameLayout fl_history;

    AutoWrapLinearLayout awll_history;

    ArrayList<String> listHot;


    List<String> listHistory;


    /**
     * handle search hot page
     *
     * @param activity
     */
    public static void startSearchHotActivity(Activity activity, ArrayList<String> list) {
        // Passes the caller's hot-search list to fill the ranked rows.
        Intent intent = new Intent(activity, SearchHotActivity.class);
        intent.putStringArrayListExtra(HOT_SEARCH, list);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    /**
     * handle search hot page
     *
     * @param activity
     */
    public static void startSearchHotActivity(Activity activity) {
        // Opens the screen with history only, since no hot list is passed.
        Intent intent = new Intent(activity, SearchHotActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_search_hot);
    }

    @Override
    protected void setUpView() {
        searchTitle = (SearchTitle) findViewById(R.id.activity_search_hot_st);
        hot_tv = (TextView) findViewById(R.id.activity_search_hot_hottv);
        awll_history = (AutoWrapLinearLayout) findViewById(R.id.activity_search_hot_historyawll);
        awll_hot = (LinearLayout) findViewById(R.id.activity_search_hot_hotawll);
        iv_history = (ImageView) findViewById(R.id.activity_search_hot_historyiv);
        fl_history = (FrameLayout) findViewById(R.id.activity_search_hot_historyfl);
        // Clearing happens only on the confirm button; the tag views already added stay in
        // awll_history and are just hidden with it.
        iv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessageDialog(getResources().getString(R.string.clear_history), new DialogButtonListener() {
                    @Override
                    public void positionButton(MaterialDialog dialog) {
                        PreferenceUtil.clearSearchHistory();
                        fl_history.setVisibility(View.GONE);
                        awll_history.setVisibility(View.GONE);
                    }

                    @Override
                    public void negativeButton(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }, true);
            }
        });
    }

    @Override
    protected void setUpData(Bundle savedInstanceState) {
        searchTitle.setSearchTitleListener(new SearchTitle.SearchTitleListener() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public void onSearch(String content) {
                if (!TextUtils.isEmpty(content)) {
                    // SearchActivity's first setSelection saves the same text again when it
                    // broadcasts.
                    PreferenceUtil.saveSearchHistory(content);
                    SearchActivity.startSearchActivity(SearchHotActivity.this, content);
                } else
                    shortToast(getString(R.string.search_error));

            }
        });
        // Reads the stored history list under "search_history"; null or empty hides both history
        // views instead of adding tags.
        listHistory = PreferenceUtil.getDataList("search_history", String.class, false);
        if (listHistory != null && !listHistory.isEmpty()) {
            for (int i = 0; i < listHistory.size(); i++) {
                // Each tag is wrap-content sized with 12dp top and right margins converted to
                // pixels, so tags sit apart in the wrapping layout.
                final LinearLayout.LayoutParams LP_FW = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Inflated without a parent, which is why its layout params are set by hand just
                // below.
                final TextView textTag = (TextView) LayoutInflater.from(this).inflate(R.layout.vw_search_tag, null);
                LP_FW.setMargins(0, DisplayUtil.dip2px(this,12), DisplayUtil.dip2px(this,12), 0);
                textTag.setLayoutParams(LP_FW);
                textTag.setText(listHistory.get(i));
                textTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the search with the tag's text without saving it to history here.
                        SearchActivity.startSearchActivity(SearchHotActivity.this, textTag.getText().toString());
                    }
                });
                awll_history.addView(textTag);
            }
        } else {
            fl_history.setVisibility(View.GONE);
            awll_history.setVisibility(View.GONE);
        }
        // After the first layout pass the listener removes itself, so it runs once, and sets the
        // history layout's height to the value from getmHeight; it is registered even when the
        // section is hidden.
        awll_history.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        awll_history.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        ViewGroup.LayoutParams lp = awll_history.getLayoutParams();
                        lp.height = awll_history.getmHeight();
                        awll_history.setLayoutParams(lp);
                    }
                });
        // Null when the screen was opened without a list.
        listHot = getIntent().getStringArrayListExtra(HOT_SEARCH);
        if (listHot != null && !listHot.isEmpty()) {
            for (int i = 0; i < listHot.size(); i++) {
                // Inflated against awll_hot without attaching, so the row keeps its XML layout
                // params until addView below.
                View view = LayoutInflater.from(this).inflate(R.layout.vw_search_hot, awll_hot, false);
                RelativeLayout rl_view = (RelativeLayout) view.findViewById(R.id.vw_search_hot_rl);
                final TextView tv_number = (TextView) view.findViewById(R.id.vw_search_hot_tv_number);
                final TextView tv_content = (TextView) view.findViewById(R.id.vw_search_hot_tv_content);
                ImageView iv = (ImageView) view.findViewById(R.id.vw_search_hot_iv);
                tv_content.setText(listHot.get(i));
                // Both rank views start invisible, and the switch below reveals one of them.
                iv.setVisibility(View.INVISIBLE);
                tv_number.setVisibility(View.INVISIBLE);
                rl_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchActivity.startSearchActivity(SearchHotActivity.this, tv_content.getText().toString());
                    }
                });
                // Rows 0 to 2 show a rank image; from the fourth row on the number text shows i +
                // 1, e.g. index 3 shows "4".
                switch (i) {
                    case 0:
                        iv.setVisibility(View.VISIBLE);
                        iv.setImageResource(R.drawable.ic_search_hot_one);
                        break;
                    case 1:
                        iv.setVisibility(View.VISIBLE);
                        iv.setImageResource(R.drawable.ic_search_hot_two);
                        break;
                    case 2:
                        iv.setVisibility(View.VISIBLE);
                        iv.setImageResource(R.drawable.ic_search_hot_three);
                        break;
                    default:
                        tv_number.setVisibility(View.VISIBLE);
                        tv_number.setText((i+1)+"");
                        break;
                }
                awll_hot.addView(view);
            }
        } else {
            hot_tv.setVisibility(View.GONE);
            awll_hot.setVisibility(View.GONE);
        }
    }
}
