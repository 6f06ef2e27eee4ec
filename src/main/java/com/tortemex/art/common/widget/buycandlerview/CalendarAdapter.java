/*
 * Fills a month grid with day cells for an Android adapter view. setDate works out how many blank
 * cells come before the 1st, setList supplies one DataEntity per day, and getView puts entry i at
 * cell offset+i, enabling only days whose haveTicket is 0. Tapping an enabled, unselected cell
 * remembers that cell and reports year, month, day, its position and the previously selected
 * position through GetYearMonthDay. setTextSelect then marks the remembered cell selected and
 * stores it as the selection without rebinding the grid.
 */
package com.tortemex.art.common.widget.buycandlerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.utils.CalendarDateUtils;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {

    private Context context;
    private int firstDay;       //本月1号是星期几,用来控制position
    /**
     * Grid index of the 1st of the month, which is also the number of blank cells before day one.
     */
    private int currentPosition;

    List<DataEntity> list = new ArrayList<>();//日历类的数据集合
    GetYearMonthDay getYearMonthDay;

    public CalendarAdapter(Context context,  GetYearMonthDay getYearMonthDay){
        this.context=context;
        this.getYearMonthDay=getYearMonthDay;

    }

    int year;                 //当前年份
    int month;              //当前月份

    public void setDate(int year, int month) {
        //日期 =1,星期日 = 1   ，周一就为2，以此类推
        firstDay = CalendarDateUtils.getFirstDay(year, month);
        this.year = year;
        this.month = month;

        // Maps firstDay 1..7 to offsets 0..6, so the offset is firstDay minus 1; for example,
        // firstDay 3 puts day one in cell 2. A value outside 1..7 leaves the previous offset
        // unchanged.
        switch (firstDay) {
            case 1:
                currentPosition = 0;
                break;
            case 2:
                currentPosition = 1;
                break;
            case 3:
                currentPosition = 2;
                break;
            case 4:
                currentPosition = 3;
                break;
            case 5:
                currentPosition = 4;
                break;
            case 6:
                currentPosition = 5;
                break;
            case 7:
                currentPosition = 6;
                break;
        }
    }

    /**
     * Copies the entries of the given list into the adapter's own list. When isIndex is true,
     * getView does not highlight the stored selected day.
     */
    public void setList(List<DataEntity> listDate, boolean isIndex){
        list.clear();
        notifyDataSetChanged();
        list.addAll(listDate);
        notifyDataSetChanged();
        this.isIndex = isIndex;
    }

    boolean isIndex;



    /**
     * 如果是滑动的。是不会存在当前选中的日期的
     */
    int selectYear, selectMonth,  selectDay;

    /**
     * getView compares this selection against the year and month from setDate, so the highlight
     * only appears while the grid shows that same month.
     */
    public void setSelectedDay(int selectYear, int selectMonth,  int selectDay) {
        this.selectYear = selectYear;
        this.selectMonth = selectMonth;
        this.selectDay = selectDay;

    }

    @Override
    public int getCount() {
        //1号落在周五或周六时需要六行，否则五行
        if (currentPosition == 5 || currentPosition == 6) {
            // With offset 5, a 31-day month fills cells 5 through 35, which is more than 35 cells,
            // so a sixth row is needed.
            return 42;
        } else {
            return 35;
        }
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final  ViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar_view, parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //每次刷新之前将数据清空
        holder.date.setText("");
        holder.date.setSelected(false);
        holder.date.setEnabled(false);
        // Cells before the offset or past the last day stay blank and disabled; for example,
        // offset 2 with 30 days shows days in cells 2 through 31.
        if (position >= currentPosition && position < currentPosition + list.size()) {


            final DataEntity dataEntity = list.get(position-currentPosition);
            holder.date.setText(dataEntity.data+"");
           // 日期状态 0：可以购票
            if (dataEntity.haveTicket == 0) {
                holder.date.setEnabled(true);
                holder.date.setSelected(false);
                if (!isIndex) {
                    if (year == selectYear && month == selectMonth && dataEntity.data == selectDay ) {
                        holder.date.setSelected(true);
                        // Records which cell currently shows the stored selection; a later tap
                        // passes this to the callback as the previous selection.
                        select_position =  position;
                    }

                }
                holder.date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the cell that is already selected does nothing. Otherwise the
                        // cell, its entry and its position are kept for setTextSelect before the
                        // callback runs.
                        if (!holder.date.isSelected()){
                            mSelectTextView = holder.date;
                            mDataEntity =  dataEntity;
                            mPosition = position;
                            getYearMonthDay.getData(year,month, dataEntity.data,position,select_position );
                        }

                    }
                });

            }
        }
        return convertView;
    }

    TextView mSelectTextView;
    int mPosition;
    DataEntity mDataEntity;

    /**
     * 不刷新gridview数据，只是修改是否选中，选中的view
     */
    public void setTextSelect(){
        // Relies on an earlier tap having stored mSelectTextView and mDataEntity; if no tap has
        // happened yet, both fields are still null.
        mSelectTextView.setSelected(true);
        select_position = mPosition;
        selectYear = year;
        selectMonth = month;
        selectDay = mDataEntity.data;
    }
    /**
     * Grid position of the selected cell, set either while getView binds or by setTextSelect.
     */
    public int select_position;

    static class ViewHolder {
        TextView date;

        public ViewHolder(View convertView) {
            date = (TextView) convertView.findViewById(R.id.calendar_tv);
        }
    }
}
