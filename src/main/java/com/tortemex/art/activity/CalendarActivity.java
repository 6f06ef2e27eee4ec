/*
 * Shows a month calendar, with the activities for the selected day listed below it and loaded page
 * by page. Picking a day formats its year, month and day into dateTime, and every first-page,
 * next-page and retry request sends that value. When the screen opens, today's date is used. The
 * list footer is the progress and error indicator for both the first page and later pages, and its
 * retry sends the matching request again.
 */
package com.tortemex.art.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.codbking.calendar.CaledarAdapter;
import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarUtil;
import com.codbking.calendar.CalendarView;
import com.tortemex.art.R;
import com.tortemex.art.activity.base.BaseSocialActivty;
import com.tortemex.art.adapter.CalendarListAdapter;
import com.tortemex.art.common.utils.DateUtils;
import com.tortemex.art.common.utils.DisplayUtil;
import com.tortemex.art.common.widget.IScrollListener;
import com.tortemex.art.common.widget.TitleCommon;
import com.tortemex.art.common.widget.recyclerview.FooterView;
import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.mvp.user.collectactivites.CollectActivitesContract;
import com.tortemex.art.mvp.user.collectactivites.CollectActivitesModelImpl;
import com.tortemex.art.mvp.user.collectactivites.CollectActivitesPresenterImpl;

import java.util.Date;
import java.util.List;

/**
 * 活动日历界面
 */
public class CalendarActivity extends BaseSocialActivty implements CollectActivitesContract.CollectActivitesView {
    CalendarDateView mCalendarDateView;
    TextView tv_date;
    TitleCommon titleCommon;
    CalendarListAdapter collectionActivitesAdapter;
    FooterView footerView;
    ListView listView;
    CollectActivitesContract.CollectActivitesPresenter collectActivitesPresenter;
    /**
     * Selected day as formatted by DateUtils.parseDateFormat from the year and the zero-padded
     * month and day. loadData and the load-more and retry listeners all read it, so they always
     * ask for the day currently chosen.
     */
    String dateTime;
    public static void startCalendarActivity(Activity activity){
        Intent intent=new Intent(activity,CalendarActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }
    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_calendar);
    }

    @Override
    protected void setUpView() {
        titleCommon = (TitleCommon) findViewById(R.id.activity_calendar_titlecommon);
        titleCommon.setMiddleText(getString(R.string.activites_calendar));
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
        tv_date = (TextView) findViewById(R.id.activity_calendar_text);
        mCalendarDateView = (CalendarDateView) findViewById(R.id.calendar_activity_cdv);
        listView = (ListView) findViewById(R.id.calendar_activity_lv);
        collectActivitesPresenter=new CollectActivitesPresenterImpl();
        collectActivitesPresenter.attach(this,new CollectActivitesModelImpl());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (collectActivitesPresenter != null) collectActivitesPresenter.detach();
    }
    private void initCalendarView() {
        mCalendarDateView.setAdapter(new CaledarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean, int position) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.item_calendar_activity, null);
                    // New cells get a fixed 48dp width and height converted to pixels; reused
                    // cells keep the size they already have.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DisplayUtil.dip2px(CalendarActivity.this,48), DisplayUtil.dip2px(CalendarActivity.this,48));
                    convertView.setLayoutParams(params);
                }
                TextView view = (TextView) convertView.findViewById(R.id.text);
                // The text is set on every call, because a reused cell still shows the day of its
                // last bean.
                view.setText(bean.day + "");
                // Cells whose mothFlag is not 0 get an empty label and the gray color. Only cells
                // with mothFlag 0 show their day number, in the calendar color.
                if (bean.mothFlag != 0) {
                    view.setText("");
                    view.setTextColor(getResources().getColor(R.color.gray_register));
                } else {
                    view.setTextColor(getResources().getColor(R.color.color_activity_calendar));
                }
                return convertView;

            }
        });
        mCalendarDateView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, CalendarBean bean) {
                tv_date.setText(bean.year + "年" + bean.moth + "月" + bean.day + "日");
                // Month and day are padded the same way for the initial date and for clicked days,
                // so both produce a dateTime in the same form.
                dateTime= DateUtils.parseDateFormat(bean.year+"",getDisPlayNumber(bean.moth),getDisPlayNumber(bean.day));
                loadData();
            }
        });
        // Opens on today's date. Only the label and dateTime are set here; setUpData then calls
        // loadData.
        int[] data = CalendarUtil.getYMD(new Date());
        tv_date.setText(data[0] + "年" + data[1] + "月" + data[2] + "日");
        dateTime= DateUtils.parseDateFormat(data[0]+"",getDisPlayNumber(data[1]),getDisPlayNumber(data[2]));
    }
    public void loadData() {
        collectActivitesPresenter.loadCalenderActivites(dateTime);
    }
    private String getDisPlayNumber(int num) {
        // Pads a one-digit number to two characters: 7 becomes "07", and 12 stays "12".
        return (num < 10) ? "0" + num : "" + num;
    }
    @Override
    protected void setUpData(Bundle savedInstanceState) {
        // Order matters: initCalendarView sets dateTime, initRecyclerView creates the adapter and
        // footer that the callbacks use, and only then does loadData send the first request.
        initCalendarView();
        initRecyclerView();
        loadData();
    }
    private void initRecyclerView() {
        collectionActivitesAdapter = new CalendarListAdapter(this);
        footerView = new FooterView(this);
        // The footer is added before setAdapter, which older ListView versions require.
        listView.addFooterView(footerView);
        listView.setAdapter(collectionActivitesAdapter);
        collectionActivitesAdapter.setOnClickItem(new CalendarListAdapter.OnClickItem() {
            @Override
            public void onClickActivitesItem(CollectionActivites collectionActivites) {
                ActivitesActivity.startHuodongActivity(CalendarActivity.this, collectionActivites.event_id);
            }
        });
        listView.setOnScrollListener(new IScrollListener() {
            @Override
            public void onLoadMore() {
                // Requests the next page for the day currently in dateTime.
                collectActivitesPresenter.loadCalenderActivitesMore(dateTime);
            }
        });
    }
    @Override
    public void showMoreProgressBar() {
        footerView.setState(FooterView.Loading);
    }
    @Override
    public void onSuccessActivities(List<CollectionActivites> collectionActivites) {
        collectionActivitesAdapter.setList(collectionActivites);
    }
    @Override
    public void onFailedActivities(String message) {
        footerView.setOnErrorListener(new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                // Retrying a failed first page reloads the first page for the current day, not the
                // next page.
                loadData();
            }
        });
        footerView.setState(FooterView.NetWorkError);
        shortToast(message);
    }
    @Override
    public void onEmptyActivites() {
        // With no activities for this day, the previous day's list is cleared instead of being
        // left on screen.
        collectionActivitesAdapter.clearList();
        footerView.setState(FooterView.TheEnd);
        shortToast(getString(R.string.no_activites_today));
    }

    @Override
    public void onEndActivites(List<CollectionActivites> collectionActivites) {
        footerView.setState(FooterView.TheEnd);
        collectionActivitesAdapter.setList(collectionActivites);
    }

    @Override
    public void onSuccessMoreActivities(List<CollectionActivites> collectionActivites) {
        footerView.setState(FooterView.Normal);
        collectionActivitesAdapter.setListMore(collectionActivites);
    }

    @Override
    public void onFailedMoreActivities(String message) {
        footerView.setOnErrorListener(new FooterView.ErrorListener() {
            @Override
            public void errorListener() {
                // Retrying here asks again for the next page, not the first.
                collectActivitesPresenter.loadCalenderActivitesMore(dateTime);
            }
        });
        footerView.setState(FooterView.NetWorkError);
    }

    @Override
    public void onEndMoreActivites(List<CollectionActivites> list) {
        footerView.setState(FooterView.TheEnd);
        collectionActivitesAdapter.setListMore(list);
    }

    @Override
    public void hideProgressBar() {
        // Both progress callbacks only change the footer, so the calendar and list stay visible
        // while data loads.
        footerView.setState(FooterView.Normal);
    }
    @Override
    public void showProgressBar() {
        footerView.setState(FooterView.Loading);
    }
}
