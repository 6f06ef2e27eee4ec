/*
 * Robolectric tests of the app's shared base classes and widgets: WrapperRecyclerAdapter with
 * headers, footers and load-more, BasePagerFragment's loading in a ViewPager,
 * WebViewCommonActivity's start and new intents, the base screen's permission checks and dialogs,
 * and clickable topics in post text. Rows and Page are the minimal subclasses the tests need; the
 * screens are built with Robolectric's activity controllers and driven by direct calls, clicks and
 * main-looper idling.
 */
package com.tortemex.art;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tortemex.art.activity.DialogButtonListener;
import com.tortemex.art.activity.WebViewCommonActivity;
import com.tortemex.art.adapter.viewpager.CommonViewPagerAdapter;
import com.tortemex.art.common.widget.emojitextview.WeiBoContentTextUtil;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewLoadCommon;
import com.tortemex.art.common.widget.recyclerview.RecyclerViewStateUtils;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.fragment.BasePagerFragment;
import com.tortemex.art.listener.PermissionsResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 公共基类与控件：列表的头尾与加载更多、分页懒加载、网页页、权限与各控件的布局
 */
@RunWith(RobolectricTestRunner.class)
public class UiBaseTest {

    /** 一行一个字符串的列表 */
    static class Rows extends WrapperRecyclerAdapter<String> {
        /**
         * A subclass that turns each string into a plain TextView row.
         */
        Rows(Activity activity) {
            super(activity);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolderNormal(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(context)) { };
        }

        @Override
        public void onBindViewHolderNormal(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(list.get(position));
        }

        /**
         * Normal rows report type 7 so the test can tell them apart from the header and footer
         * types.
         */
        @Override
        public int getItemViewTypeNormal(int position) {
            return 7;
        }
    }

    public static class Page extends BasePagerFragment {
        /**
         * Counts loadData calls, so the test can check when and how often each page loads.
         */
        int loads;

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Any view will do; only loading is under test.
            return new View(mActivity);
        }

        @Override
        public void loadData() {
            loads++;
        }
    }

    @Test
    public void listKeepsHeadersRowsAndFooterApartAndLoadsMoreAtTheEnd() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rv.setLayoutManager(manager);
        Rows adapter = new Rows(activity);
        rv.setAdapter(adapter);
        adapter.addHeaderView(new TextView(activity));
        adapter.addFooterView(new FooterView(activity));
        List<String> rows = new ArrayList<>(Arrays.asList("a", "b"));
        // Clearing the passed list afterwards must not change the adapter's rows, so the count
        // stays 1 header + 2 rows + 1 footer = 4.
        adapter.setList(rows);
        rows.clear();
        assertEquals(4, adapter.getItemCount());
        assertEquals(1, adapter.getHeaderViewCount());
        // Position 2 is row "b", behind one header, so it has the normal type 7.
        assertEquals(7, adapter.getItemViewType(2));
        assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(3));
        String first = adapter.getList().get(0);
        assertEquals("a", first);
        adapter.addItem(0, "z");
        adapter.deleteItem("b");
        // "z" goes in front of "a" and "b" is removed, leaving z, a.
        assertEquals(Arrays.asList("z", "a"), adapter.getList());

        final int[] asked = {0};
        RecyclerViewLoadCommon loadMore = new RecyclerViewLoadCommon(manager) {
            @Override
            public void loadMoreData(RecyclerView recyclerView) {
                asked[0]++;
            }
        };
        // A 480 × 800 layout fits all four items, so the footer is visible when the scroll stops.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Normal);
        loadMore.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        // An idle stop with the footer in the Normal state asks for more once.
        assertEquals(1, asked[0]);
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.Loading);
        loadMore.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        // While the footer is Loading, a further idle stop asks for nothing.
        assertEquals(1, asked[0]);
        RecyclerViewStateUtils.setFooterViewState(rv, FooterView.NetWorkError, new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                asked[0] += 10;
            }
        });
        assertEquals(FooterView.NetWorkError, RecyclerViewStateUtils.getFooterViewState(rv));
        // Position 3 is the footer; clicking it in the error state calls the error listener, so 1
        // + 10 = 11.
        manager.findViewByPosition(3).performClick();
        assertEquals(11, asked[0]);
    }

    @Test
    public void pagesLoadOnceWhenFirstShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // FragmentPagerAdapter needs the pager to have an id to place its fragments.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        Page first = new Page(), second = new Page();
        pager.setAdapter(new CommonViewPagerAdapter(activity.getSupportFragmentManager(),
                new ArrayList<Fragment>(Arrays.asList(first, second)), new ArrayList<>(Arrays.asList("一", "二"))));
        shadowOf(getMainLooper()).idle();
        assertEquals("二", pager.getAdapter().getPageTitle(1));
        // Only the shown page loads; the second has not been shown yet.
        assertEquals(1, first.loads);
        assertEquals(0, second.loads);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        // Switching back and forth loads each page at most once.
        assertEquals(1, first.loads);
        assertEquals(1, second.loads);
    }

    @Test
    public void webPageOpensTheUrlAndTheTitleGoesBack() {
        // An empty url starts nothing and returns false.
        assertFalse(WebViewCommonActivity.startWebViewCommonActivity(YouYanApplication.youYanApplication, ""));
        assertTrue(WebViewCommonActivity.startWebViewCommonActivity(YouYanApplication.youYanApplication, "http://127.0.0.1/agreement"));
        Intent intent = shadowOf(YouYanApplication.youYanApplication).getNextStartedActivity();
        // Started from the application context, so the intent needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ActivityController<WebViewCommonActivity> controller = Robolectric.buildActivity(WebViewCommonActivity.class, intent).setup();
        WebViewCommonActivity activity = controller.get();
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/agreement", shadowOf(webView).getLastLoadedUrl());
        // a second start reorders the open page to the front and hands it the new url
        WebViewCommonActivity.startWebViewCommonActivity(YouYanApplication.youYanApplication, "http://127.0.0.1/help");
        // Delivers the second start to the same open activity through newIntent.
        controller.newIntent(shadowOf(YouYanApplication.youYanApplication).getNextStartedActivity());
        assertEquals("http://127.0.0.1/help", shadowOf(webView).getLastLoadedUrl());
        // The title's back button finishes the page.
        activity.findViewById(R.id.title_left_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void baseScreenAsksPermissionsAndShowsDialogs() {
        WebViewCommonActivity activity = Robolectric.buildActivity(WebViewCommonActivity.class,
                new Intent().putExtra("key_url", "http://127.0.0.1/")).setup().get();
        final List<String> results = new ArrayList<>();
        PermissionsResultListener listener = new PermissionsResultListener() {
            @Override
            public void onPermissionGranted() {
                results.add("granted");
            }

            @Override
            public void onPermissionDenied() {
                results.add("denied");
            }
        };
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Until the system answers, neither callback runs.
        activity.checkPermissions(4, location, "无法获取定位", listener);
        assertTrue(results.isEmpty());
        // A denial calls onPermissionDenied and shows the given message as a toast.
        activity.onRequestPermissionsResult(4, location, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("denied"), results);
        assertEquals("无法获取定位", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Once granted, checking again calls onPermissionGranted at once without a new request.
        activity.checkPermissions(4, location, "无法获取定位", listener);
        assertEquals(Arrays.asList("denied", "granted"), results);

        activity.showProgressDialog("加载中", false);
        activity.dismissProgressDialog();
        activity.showMessageDialog("确定退出吗？", new DialogButtonListener() {
            @Override
            public void positionButton(MaterialDialog dialog) {
                results.add("sure");
            }

            @Override
            public void negativeButton(MaterialDialog dialog) {
                results.add("cancel");
            }
        }, true);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Index 2 follows the "denied" and "granted" entries recorded above.
        assertEquals("sure", results.get(2));
    }

    @Test
    public void topicsInPostTextAreClickable() {
        WebViewCommonActivity activity = Robolectric.buildActivity(WebViewCommonActivity.class,
                new Intent().putExtra("key_url", "http://127.0.0.1/")).setup().get();
        final List<String> topics = new ArrayList<>();
        // "#春天#" is the one topic in the text, so the first clickable span belongs to it.
        CharSequence text = WeiBoContentTextUtil.getWeiBoContent("看展 #春天# 去", activity, new TextView(activity), new WeiBoContentTextUtil.OnClickTopic() {
            @Override
            public void clickTopic(String topic) {
                topics.add(topic);
            }
        });
        ((android.text.Spanned) text).getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(null);
        // The clicked topic is passed on with its # marks.
        assertEquals(Arrays.asList("#春天#"), topics);
    }
}
