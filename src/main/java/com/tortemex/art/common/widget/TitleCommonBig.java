/*
 * Title bar with a back frame, a title text and a divider line. A tap on the back frame calls
 * OnClickBtn.onClickBack, which must be set with setOnClickBtn first because it is called without
 * a null check.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;

public class TitleCommonBig extends RelativeLayout implements View.OnClickListener{
    FrameLayout fl_back;
    View lineView;
    TextView tv_title;
    OnClickBtn onClickBtn;
    Context context;

    public void setOnClickBtn(OnClickBtn onClickBtn) {
        this.onClickBtn = onClickBtn;
    }

    public TitleCommonBig(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public TitleCommonBig(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.vw_title_titlecommon_big, this);
        fl_back = (FrameLayout) view.findViewById(R.id.activity_titlecommon_big_fl);
        tv_title = (TextView) view.findViewById(R.id.activity_titlecommon_big_tv);
        lineView = (View) view.findViewById(R.id.activity_titlecommon_big_line);
        fl_back.setOnClickListener(this);
    }

    public void setTitle(String title){
        tv_title.setText(title);
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE; the value goes
     * straight to the divider line.
     */
    public void setShadowVisible(int visible){
        lineView.setVisibility(visible);
    }

    @Override
    public void onClick(View v) {
        // Only the back frame has this class as its click listener, so only that id is handled.
        switch (v.getId()){
            case R.id.activity_titlecommon_big_fl:
                onClickBtn.onClickBack();
                break;
        }
    }

    public interface OnClickBtn{
        void onClickBack();
    }
}
