/*
 * Two-tab title bar: tapping a tab that is not already selected marks its label selected, shows
 * its underline view and hides the other's, then tells the OnTitleClickListener which side was
 * chosen. The selected state of the two labels is the only record of which tab is active.
 * setTabLeft and setTabRight change the tabs without calling the listener, so they can set a
 * starting tab quietly. The listener must be set before the first tap on an unselected tab.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;

public class CommonTabTitle extends FrameLayout implements View.OnClickListener{

    RelativeLayout rl_parent;

    RelativeLayout rl_left;
    RelativeLayout rl_right;

    TextView tv_left;
    TextView tv_right;
    View v_left;
    View v_right;

    OnTitleClickListener onTitleClickListener;

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener){
        this.onTitleClickListener=onTitleClickListener;
    }

    public CommonTabTitle(Context context) {
        super(context);
        init(context);
    }

    public CommonTabTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.activity_user_title,this);
        rl_parent = (RelativeLayout)view.findViewById(R.id.activity_user_title_rl);
        rl_left = (RelativeLayout)view.findViewById(R.id.activity_user_title_tabactivies_rl);
        rl_left.setOnClickListener(this);
        rl_right=(RelativeLayout)view.findViewById(R.id.activity_user_title_tabsalt_rl);
        rl_right.setOnClickListener(this);

        tv_left = (TextView)view.findViewById(R.id.activity_user_title_tabactivies_tv);
        tv_right =(TextView)view.findViewById(R.id.activity_user_title_tabsalt_tv);

        v_left = (View)view.findViewById(R.id.activity_user_title_tabactivies_view);
        v_right = (View)view.findViewById(R.id.activity_user_title_tabsalt_view);
     }

    /**
     * Applies the color to the inflated root layout instead of this frame, so the layout's own
     * background is what changes.
     */
    @Override
    public void setBackgroundColor(int color){
        rl_parent.setBackgroundColor(color);
    }

    public void setLeftTitleText(String msg){
        tv_left.setText(msg);
    }
    public void setRightTitleText(String msg){
        tv_right.setText(msg);
    }

    /**
     * Sets both tabs each time, so exactly one label is selected and one underline is visible
     * afterwards.
     */
    public void setTabLeft(){
        tv_left.setSelected(true);
        v_left.setVisibility(View.VISIBLE);
        tv_right.setSelected(false);
        v_right.setVisibility(View.GONE);
    }
    public void setTabRight(){
        tv_right.setSelected(true);
        v_right.setVisibility(View.VISIBLE);
        tv_left.setSelected(false);
        v_left.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_user_title_tabactivies_rl:
                // Taps on the tab already selected are ignored and do not reach the listener.
                if(!tv_left.isSelected()){
                    setTabLeft();
                    onTitleClickListener.onClickLeft(v);
                }
                break;
            case R.id.activity_user_title_tabsalt_rl:
                if(!tv_right.isSelected()){
                    setTabRight();
                    onTitleClickListener.onClickRight(v);
                }
                break;
        }
    }

    public interface  OnTitleClickListener{
        void onClickLeft(View v);
        void onClickRight(View v);
    }
}
