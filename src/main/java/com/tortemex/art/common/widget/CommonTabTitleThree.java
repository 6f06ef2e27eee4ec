/*
 * Three-tab title bar: tapping a tab whose label is not already selected marks that label selected
 * and shows its underline view. It clears and hides the other two, then calls the matching
 * OnTitleClickListener method. Which tab is active is recorded only in the selected state of the
 * three labels. setTabLeft, setTabMiddle and setTabRight change the tabs without calling the
 * listener, so they can set a starting tab quietly. The listener must be set before the first tap
 * on an unselected tab.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;

public class CommonTabTitleThree extends FrameLayout implements View.OnClickListener{

    /**
     * Named rl_ but holds the LinearLayout root of the three-tab layout; setBackgroundColor paints
     * it instead of this frame.
     */
    LinearLayout rl_parent;

    RelativeLayout rl_left;
    RelativeLayout rl_middle;
    RelativeLayout rl_right;

    TextView tv_left;
    TextView tv_middle;
    TextView tv_right;
    View v_left;
    View v_middle;
    View v_right;

    OnTitleClickListener onTitleClickListener;

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener){
        this.onTitleClickListener=onTitleClickListener;
    }

    public CommonTabTitleThree(Context context) {
        super(context);
        init(context);
    }

    public CommonTabTitleThree(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The left and right ids match the two-tab layout; only the middle tab has its own ids.
     */
    private void init(Context context) {
        View view = inflate(context, R.layout.layout_common_title_three,this);
        rl_parent = (LinearLayout)view.findViewById(R.id.activity_user_title_rl);
        rl_left = (RelativeLayout)view.findViewById(R.id.activity_user_title_tabactivies_rl);
        rl_left.setOnClickListener(this);
        rl_middle = (RelativeLayout)view.findViewById(R.id.activity_user_title_tabmiddle_rl);
        rl_middle.setOnClickListener(this);
        rl_right=(RelativeLayout)view.findViewById(R.id.activity_user_title_tabsalt_rl);
        rl_right.setOnClickListener(this);

        tv_left = (TextView)view.findViewById(R.id.activity_user_title_tabactivies_tv);
        tv_middle = (TextView)view.findViewById(R.id.activity_user_title_middle_tv);
        tv_right =(TextView)view.findViewById(R.id.activity_user_title_tabsalt_tv);

        v_left = (View)view.findViewById(R.id.activity_user_title_tabactivies_view);
        v_middle = (View)view.findViewById(R.id.activity_user_title_middle_view);
        v_right = (View)view.findViewById(R.id.activity_user_title_tabsalt_view);

    }

    @Override
    public void setBackgroundColor(int color){
        rl_parent.setBackgroundColor(color);
    }


    public void setLeftTitleText(String msg){
        tv_left.setText(msg);
    }
    public void setMiddleTitleText(String msg){
        tv_middle.setText(msg);
    }
    public void setRightTitleText(String msg){
        tv_right.setText(msg);
    }

    /**
     * Each setTab method writes all three tabs, selecting one and clearing the other two, so the
     * result never depends on which tab was active before.
     */
    public void setTabLeft(){
        tv_left.setSelected(true);
        v_left.setVisibility(View.VISIBLE);
        tv_middle.setSelected(false);
        v_middle.setVisibility(View.GONE);
        tv_right.setSelected(false);
        v_right.setVisibility(View.GONE);
    }

    public void setTabMiddle(){
        tv_middle.setSelected(true);
        v_middle.setVisibility(View.VISIBLE);
        tv_left.setSelected(false);
        v_left.setVisibility(View.GONE);
        tv_right.setSelected(false);
        v_right.setVisibility(View.GONE);
    }
    public void setTabRight(){
        tv_right.setSelected(true);
        v_right.setVisibility(View.VISIBLE);
        tv_left.setSelected(false);
        v_left.setVisibility(View.GONE);
        tv_middle.setSelected(false);
        v_middle.setVisibility(View.GONE);
    }
    @Override
    public void onClick(View v) {
        // A tab whose label is already selected is skipped, so repeated taps neither redraw nor
        // notify; the listener method called matches the tapped side.
        switch (v.getId()){
            case R.id.activity_user_title_tabactivies_rl:
                if(!tv_left.isSelected()){
                    setTabLeft();
                    onTitleClickListener.onClickLeft(v);
                }
                break;
            case R.id.activity_user_title_tabmiddle_rl:
                if(!tv_middle.isSelected()){
                    setTabMiddle();
                    onTitleClickListener.onClickMiddle(v);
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

    /**
     * Listener with one method per tab, each receiving the tapped RelativeLayout.
     */
    public interface  OnTitleClickListener{
        void onClickLeft(View v);
        void onClickMiddle(View v);
        void onClickRight(View v);
    }
}
