/*
 * Date-picker header row: it inflates a clickable row holding a text label and an arrow icon. It
 * starts with the row and label in the selected state and the arrow pointing up, and forwards each
 * click on the row to the OnClickDate callback. Callers set the text and flip the arrow with
 * setArrowUp and setArrowDown, and the callback must be set before the first click.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;

public class ChooseDate extends RelativeLayout implements View.OnClickListener {


    Context context;

    LinearLayout ll_choose_date;
    ImageView iv_choose_date;
    TextView tv_choose_date;

    /**
     * Holds a single callback; a later setOnClickDate call replaces it.
     */
    OnClickDate onClickDate;

    public void setOnClickDate(OnClickDate onClickDate){
        this.onClickDate=onClickDate;
    }

    public ChooseDate(Context context,AttributeSet attributeSet){
        super (context,attributeSet);
        this.context=context;
        init(context);
    }
    public ChooseDate(Context context){
        super (context);
        this.context=context;
        init(context);
    }

    private void init(Context context){
        View view =inflate(context, R.layout.vw_activitesbuy_date_choose,this);
        ll_choose_date=(LinearLayout)view.findViewById(R.id.activity_activitesbuy_choosedate_ll);
        ll_choose_date.setOnClickListener(this);
        ll_choose_date.setSelected(true);
        iv_choose_date=(ImageView)view.findViewById(R.id.activity_activitesbuy_arrow_iv);
        tv_choose_date=(TextView)view.findViewById(R.id.activity_activitesbuy_choosedate_tv);
        ll_choose_date.setSelected(true);
        tv_choose_date.setSelected(true);
        iv_choose_date.setImageResource(R.drawable.ic_arrow_up);
    }

    public void setTextContent(String content){
        tv_choose_date.setText(content);
    }

    /**
     * Only the icon changes; the selected state set in init stays as it is.
     */
    public void setArrowUp(){
        iv_choose_date.setImageResource(R.drawable.ic_arrow_up);
    }
    public void setArrowDown(){
        iv_choose_date.setImageResource(R.drawable.ic_arrow_down);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_activitesbuy_choosedate_ll:
                onClickDate.onClick();
                break;
        }
    }

    /**
     * Callback for a tap anywhere on the row; it carries no view or date.
     */
    public interface  OnClickDate{
        void onClick();
    }
}
