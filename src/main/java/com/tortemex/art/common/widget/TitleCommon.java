/*
 * Generic title bar with a left image button, a middle title, a right slot that shows either an
 * image or a text, and a shadow view. Most setters change one child view. Setting right text hides
 * the right image frame, and setting a right image shows it. Clicks on the left frame go to
 * onClickLeft, while clicks on the right frame or the right text both go to onClickRight, passing
 * the clicked view so the caller can tell them apart. The listener is called without a null check,
 * so it must be set before those views can be tapped.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;

public class TitleCommon extends RelativeLayout implements View.OnClickListener {
    RelativeLayout rl_text, rl_one;
    FrameLayout left_fl, right_fl;
    ImageView left_iv, right_iv;
    TextView title_tv, right_tv;
    OnTitleClickListener onTitleClickListener;
    Context context;
    LinearLayout ll_parent;
    View shadow_view;

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    public TitleCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public TitleCommon(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.vw_title_common, this);
        rl_text = (RelativeLayout) view.findViewById(R.id.activity_title_common_middle_rl);
        rl_one = (RelativeLayout) view.findViewById(R.id.activity_title_common_tc_onerl);
        ll_parent = (LinearLayout) view.findViewById(R.id.activity_title_common_tc_ll);
        left_fl = (FrameLayout) view.findViewById(R.id.activity_title_common_left_imagefl);
        left_iv = (ImageView) view.findViewById(R.id.activity_title_common_left);
        left_fl.setOnClickListener(this);
        title_tv = (TextView) view.findViewById(R.id.activity_title_common_middle);
        right_fl = (FrameLayout) view.findViewById(R.id.activity_title_common_right_imagefl);
        right_iv = (ImageView) view.findViewById(R.id.activity_title_common_right_image);
        right_tv = (TextView) view.findViewById(R.id.activity_title_common_right_tv);
        right_tv.setOnClickListener(this);
        right_fl.setOnClickListener(this);
        shadow_view = (View) view.findViewById(R.id.activity_title_common_shadow);
    }

    public void setRightGone() {
        right_fl.setVisibility(View.GONE);
    }

    public void setRightVisible(){
        right_fl.setVisibility(View.VISIBLE);
    }
    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, passed straight through.
     */
    public void setShadowVisible(int isVisible) {
        shadow_view.setVisibility(isVisible);
    }

    @Override
    public void setAlpha(float alpha) {
        rl_text.setAlpha(alpha);
    }

    /**
     * This int overload is separate from View.setBackground(Drawable) and colours only rl_text,
     * not the whole bar.
     */
    public void setBackground(int color) {
        rl_text.setBackgroundColor(color);
    }

    public void setLeftImage(int drawable) {
        left_fl.setVisibility(View.VISIBLE);
        left_iv.setImageResource(drawable);
    }

    public void setLeftImageGone() {
        left_fl.setVisibility(View.GONE);
    }

    public void setMiddleText(String text) {
        title_tv.setText(text);
    }

    public void setMiddleTextColor(int color) {
        title_tv.setTextColor(color);
    }

    public void setMiddleGone() {
        title_tv.setVisibility(View.GONE);
    }

    /**
     * Makes the right frame visible but leaves right_tv as it is, so after an earlier setRightText
     * both can show.
     */
    public void setRightImage(int resId) {
        right_fl.setVisibility(VISIBLE);
        right_iv.setImageResource(resId);
    }

    public void setRightImage(Drawable drawable) {
        right_fl.setVisibility(VISIBLE);
        // Sets the drawable as the image view's background, not its image source, so it draws
        // behind any image set through setRightImage(int).
        right_iv.setBackgroundDrawable(drawable);
    }

    public void setRightSelector(boolean isSelector) {
        // Sets the selected state, which lets a state-list drawable on the right image switch its
        // appearance.
        right_iv.setSelected(isSelector);
    }

    public void setRightTextBackground(int color) {
        right_tv.setBackgroundColor(color);
    }

    public void setRightTextSize(int size) {
        // setTextSize(float) treats the value as sp.
        right_tv.setTextSize(size);
    }

    public void setRightTextColor(int color) {
        right_tv.setTextColor(color);
    }

    public void setRightText(String text) {
        // Text and image share the right slot, so showing the text hides the image frame.
        right_tv.setVisibility(VISIBLE);
        right_fl.setVisibility(GONE);
        right_tv.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_title_common_left_imagefl:
                onTitleClickListener.onClickLeft(v);
                break;
            case R.id.activity_title_common_right_imagefl:
                onTitleClickListener.onClickRight(v);
                break;
            case R.id.activity_title_common_right_tv:
                onTitleClickListener.onClickRight(v);
                break;
        }
    }

    public interface OnTitleClickListener {
        void onClickLeft(View v);

        void onClickRight(View v);
    }
}
