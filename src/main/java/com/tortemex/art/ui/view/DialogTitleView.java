/*
 * Dialog header that inflates its own layout and exposes the title, subtitle, button row and
 * divider as public fields found by id. setMode switches between a compact message-only look and
 * the normal title look.
 */
package com.tortemex.art.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;

public class DialogTitleView extends FrameLayout  {
    public TextView  titleView;
    public TextView subtitleView;
    public LinearLayout  buttonWell;

    public View titleDivider;

    public DialogTitleView(Context context) {
        super(context);
        initViews();
    }

    public DialogTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DialogTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }


    /**
     * setMode uses titleView and buttonWell, so the inflated layout must contain both of those
     * ids.
     */
    private void initViews() {
        inflate(getContext(), R.layout.vw_dialog_title, this);
        titleView = (TextView) findViewById(R.id.title_tv);
        subtitleView = (TextView) findViewById(R.id.subtitle_tv);
        buttonWell = (LinearLayout) findViewById(R.id.button_well);
        titleDivider = findViewById(R.id.title_divider);
    }

    public void setMode(int mode){
        // getDimension returns pixels as a float; the cast drops the fraction. Mode 1 empties the
        // button row but leaves it visible, and any other mode uses 22 dip with the full padding.
        int padding = (int) getContext().getResources().getDimension(R.dimen.global_dialog_padding);
        // 1: 仅显示消息的模式
        if(mode == 1){
            buttonWell.removeAllViews();
            buttonWell.setVisibility(View.VISIBLE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            // Integer halving: 24 px becomes 12 on each side, and 25 px also becomes 12.
            padding /= 2;
        }else{
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
        }

        titleView.setPadding(padding, padding, padding, padding);

    }

}
