/*
 * Month-by-month calendar widget: the inflated layout supplies a title, left and right arrow
 * buttons and a grid whose CalendarAdapter renders the day cells. The caller supplies the month
 * list with setListAll and the first page's day entries with setListDataEntity. Arrow clicks then
 * move selectMonth through listAll, building later pages on demand and pushing year, month and day
 * entries into the adapter. Day taps come back from the adapter through getData, which records the
 * tapped month and relays the tap to the listener from setGetYearMonthDayListener, so that
 * listener must be set before any cell is tapped.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortemex.art.R;
import com.tortemex.art.common.utils.CalendarDateUtils;
import com.tortemex.art.common.widget.buycandlerview.CalendarAdapter;
import com.tortemex.art.common.widget.buycandlerview.DataEntity;
import com.tortemex.art.common.widget.buycandlerview.GetYearMonthDay;
import com.tortemex.art.entity.activites.Date;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends RelativeLayout implements  View.OnClickListener,GetYearMonthDay{

    Context context;

    FrameLayout fl_left,fl_right;
    TextView title;
    NoScrollGridView gridView;
    CalendarAdapter calendarAdapter;

    GetYearMonthDay getYearMonthDay;
    TextView tv_selected;

    /**
     * Index into listAll and listDataEntity of the month on screen; onClick keeps it within 0 to
     * listAll.size() - 1.
     */
    int selectMonth=0;
    private List<Date> listAll;
    //正在选中的月天数
    int allDay ;

    /**
     * One day-entry list per month page, in the same order as listAll; after the first page,
     * entries are appended only by the right-arrow branch of onClick.
     */
    List<List<DataEntity>> listDataEntity= new ArrayList<List<DataEntity>>();

    /**
     * Month of the last tapped cell as recorded by getData, or 0 and 0 after it clears them;
     * onClick compares each new page with it to decide the isIndex flag passed to the adapter.
     */
    int year,month;




    public CalendarView(Context context) {
        super(context);
        this.context=context;
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init();
    }

    /**
     * Appends rather than replaces, so each call adds one month page, and onClick reads page n at
     * listDataEntity.get(n).
     */
    public  void setListDataEntity(List<DataEntity> list){

        listDataEntity.add(list);
    }


    /**
     * Inflating with this as the parent attaches the layout to this view, so the findViewById
     * calls search its children; the adapter gets this as its GetYearMonthDay callback, so cell
     * taps arrive at getData.
     */
    private void init(){
        View view=inflate(context, R.layout.vw_calendar_layout,this);

        fl_left=(FrameLayout)view.findViewById(R.id.activites_buy_calendar_left);
        fl_left.setOnClickListener(this);
        fl_right=(FrameLayout)view.findViewById(R.id.activites_buy_calendar_right);
        fl_right.setOnClickListener(this);
        title=(TextView)view.findViewById(R.id.activites_buy_calendar_title);

        gridView=(NoScrollGridView)findViewById(R.id.activites_buy_calendar_gridview);
        calendarAdapter=new CalendarAdapter(context,this);
        gridView.setAdapter(calendarAdapter);

    }
      public void  setCalendarViewTitle(String content){
        title.setText(content);
      }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activites_buy_calendar_left:
                // Step back first, then undo the step if it went below 0: from index 0 a left
                // click makes it -1, and the else branch restores 0 and shows the is_start_page
                // toast.
                selectMonth--;
                if(selectMonth>=0){
                    boolean isIndex=false;
                    int year=Integer.valueOf(listAll.get(selectMonth).year);
                    int month=Integer.valueOf(listAll.get(selectMonth).month);
                    if(this.year==year&&this.month==month){
                        isIndex=true;
                    }
                    setDate(year,month );
                    setCalendarViewTitle(year+"年"+month+"月");
                    // Moving left only reaches pages already built, because pages are appended in
                    // order while moving right.
                    setList(listDataEntity.get(selectMonth),isIndex);
                }
                else {
                    selectMonth++;
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.is_start_page), Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.activites_buy_calendar_right:
                selectMonth++;
                if(selectMonth<listAll.size()){
                    boolean isIndex=false;
                    int year=Integer.valueOf(listAll.get(selectMonth).year);
                    int month=Integer.valueOf(listAll.get(selectMonth).month);
                    if(this.year==year&&this.month==month){
                        isIndex=true;
                    }
                    setDate(year,month );
                    setCalendarViewTitle(year+"年"+month+"月");

                    // A page is built only the first time its index is reached: when selectMonth
                    // equals the list size the slot is still empty, and the new list lands exactly
                    // at index selectMonth.
                    if(selectMonth==listDataEntity.size()){
                        allDay = CalendarDateUtils.getDayOfMonth(year,month) ;
                        List<DataEntity> list=new ArrayList<DataEntity>();
                        for(int i=1;i<=allDay;i++){
                            DataEntity dataEntity = new DataEntity();
                            dataEntity.data=i;
                            // Days listed in this month's day strings get haveTicket 0 and the
                            // loop stops, while each non-match sets 1; for listed days "3" and
                            // "5", day 3 gets 0 and day 4 gets 1. With no listed days the loop
                            // never runs and haveTicket keeps the DataEntity default.
                            for(String ticketDay:listAll.get(selectMonth).day){
                                String ticketD=String.valueOf(i);
                                if(ticketD.equals(ticketDay)){
                                    dataEntity.haveTicket=0;
                                    break;
                                }
                                else{
                                    dataEntity.haveTicket=1;
                                }
                            }
                            list.add(dataEntity);

                        }
                        listDataEntity.add(list);


                    }

                    setList(listDataEntity.get(selectMonth),isIndex);
                }
                else{
                    selectMonth--;
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.is_end_page), Toast.LENGTH_SHORT).show();
                }


                break;
        }
    }

    public void setCalendarViewSelectedDay(int year,int month,int day){
        calendarAdapter.setSelectedDay(year,month,day);
    }
    public void setDate(int year,int month){
        calendarAdapter.setDate(year,month);
    }

    public void setList(List<DataEntity> dataEntityList,boolean isIndexYear) {
        calendarAdapter.setList(dataEntityList,isIndexYear);
    }

    public void setGetYearMonthDayListener(GetYearMonthDay getYearMonthDay){
        this.getYearMonthDay=getYearMonthDay;
    }

    public void   setTitle(String date){
        title.setText(date);
    }

    @Override
    public void getData(int year, int month, int day,int position,int selectedPosition) {
        // selectedPosition is looked up among the grid's current child views; when a child is
        // found, its calendar_tv is kept in tv_selected for setTextSelect and the stored month is
        // reset to 0, otherwise the tapped year and month are stored.
        View view= gridView.getChildAt(selectedPosition);
        if(view!=null){
            TextView tv_selected = (TextView)view.findViewById(R.id.calendar_tv);
            this.tv_selected=tv_selected;
            this.year=0;
            this.month=0;
        }else {
            this.year=year;
            this.month=month;
        }
        getYearMonthDay.getData(year,month,day,position,selectedPosition);

    }

    /**
     * Clears the selected state on the last cell text saved by getData, then lets the adapter
     * clear its own selection.
     */
    public void setTextSelect(){
       if(tv_selected!=null){
           tv_selected.setSelected(false);
       }
        calendarAdapter.setTextSelect();
    }

    public void setListAll(List<Date> listAll) {
        this.listAll = listAll;
    }
}
