/*
 * Collapsible title bar with a large title, a small title row, a left image button, a right
 * message area with a dot indicator, and a divider line. setToReduce and setToAdd animate the bar
 * between HEIGHT_SHORT and HEIGHT_LONG dp while scaling the large title between TEXTSIZE_SMALL and
 * TEXTSIZE_BIG sp over ANM_TIME ms. Each first cancels the opposite animation, and the divider is
 * hidden or shown when its animation finishes. Both animation sets are built on their first call
 * and share the two update listeners created in setToReduce, so setToReduce has to run before
 * setToAdd. Taps on the small title, left image and message area go to TitleBarTranXListener,
 * which must be set first.
 */
package com.tortemex.art.common.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.utils.DisplayUtil;

public class TitleBarTranform extends RelativeLayout implements View.OnClickListener {

    RelativeLayout rl_title, rl_message;
    ImageView iv_search, iv_message;
    TextView tv_title;
    Context context;
    /**
     * Click receiver; null until setTitleBarTranXListener is called, and onClick calls it without
     * a check.
     */
    TitleBarTranXListener titleBarTranXListener;
    LinearLayout ll_small_title;
    TextView tv_small_title;
    CirclePointView cv_message;
    View line;

    public void setTitleBarTranXListener(TitleBarTranXListener titleBarTranXListener) {
        this.titleBarTranXListener = titleBarTranXListener;
    }

    public TitleBarTranform(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public TitleBarTranform(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.layout_titlebar_tranx, this);
        rl_title = (RelativeLayout) view.findViewById(R.id.titlebar_tranx_parent_rl);

        tv_title = (TextView) view.findViewById(R.id.titlebar_tranx_big_tv);

        ll_small_title = (LinearLayout) view.findViewById(R.id.titlebar_tranx_small_ll);
        tv_small_title = (TextView) view.findViewById(R.id.titlebar_tranx_small_tv);

        iv_search = (ImageView) view.findViewById(R.id.titlebar_tranx_search_iv);
        rl_message = (RelativeLayout) findViewById(R.id.titlebar_tranx_message_rl);
        iv_message = (ImageView) findViewById(R.id.titlebar_tranx_message_iv);
        cv_message = (CirclePointView) findViewById(R.id.titlebar_tranx_message_cv);
        ll_small_title.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        line = view.findViewById(R.id.titlebar_tranx_divder_view);
    }

    /**
     * Hides both the image set by setLeftImage and the whole message area, including its dot.
     */
    public void setRightGone(){
        iv_search.setVisibility(View.GONE);
        rl_message.setVisibility(View.GONE);
    }

    public void setBigTitle(String title) {
        tv_title.setText(title);
    }

    public void setLeftImage(int res) {
        iv_search.setImageResource(res);
    }

    public void setRightImage(int res) {
        // A new right image also hides the dot indicator; call setCirclePointVisible(true)
        // afterwards to show it again.
        cv_message.setVisibility(View.GONE);
        iv_message.setImageResource(res);
    }

    public void setSmallTitleVisible(boolean isVisible) {
        if (isVisible) {
            ll_small_title.setVisibility(View.VISIBLE);
        } else {
            ll_small_title.setVisibility(View.GONE);
        }
    }

    public void setCirclePointVisible(boolean isVisible) {
        if (isVisible) {
            cv_message.setVisibility(View.VISIBLE);
        } else {
            cv_message.setVisibility(View.GONE);
        }
    }

    public void setCityName(String cityName) {
        String cityText = "在" + cityName;
        SpannableStringBuilder sb = new SpannableStringBuilder(cityText);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.important_indicative_btn_color));
        // The span starts at index 1, so the one-character prefix keeps its default colour and
        // only the city name is coloured; for a two-character city the text has length 3 and
        // indices 1 to 2 are coloured.
        sb.setSpan(blueSpan, 1, cityText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_small_title.setText(sb);
    }

    public static final int ANM_TIME = 100;
    private ValueAnimator mHeightReduceAnimator;
    private ValueAnimator mHeightAddAnimator;
    private AnimatorSet mReduceSet;
    private AnimatorSet mAddSet;

    ValueAnimator mTextSizeSmallAnimator;
    ValueAnimator mTextSizeBigAnimator;

    ValueAnimator.AnimatorUpdateListener mUpdateListener;
    ValueAnimator.AnimatorUpdateListener sUpdateListener;
    /**
     * Heights are in dp and are converted to pixels with DisplayUtil.dip2px when the animators are
     * built.
     */
    public static final int HEIGHT_LONG = 82;
    public static final int HEIGHT_SHORT = 44;
    public static final float TRAN_X = 5;
    /**
     * Text sizes are in sp; setTextSize(float) reads its argument as sp, so they are passed
     * straight through.
     */
    public static final float TEXTSIZE_BIG = 30;
    public static final float TEXTSIZE_SMALL = 20;

    public void setToReduce() {
        // Built only once: the start height and start text size are read from the views on this
        // first call and reused by every later run, e.g. from 82dp and 30sp down to 44dp and 20sp.
        // Before the first layout getHeight() is 0, and that 0 would become the fixed start
        // height.
        if (mHeightReduceAnimator == null) {
            mHeightReduceAnimator = ValueAnimator.ofInt(rl_title.getHeight(), DisplayUtil.dip2px(context, HEIGHT_SHORT)).setDuration(ANM_TIME);
            mHeightReduceAnimator.setInterpolator(new LinearInterpolator());
            mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The cast to RelativeLayout.LayoutParams requires rl_title to sit inside a
                    // RelativeLayout in the inflated layout.
                    LayoutParams linearParams = (LayoutParams) rl_title.getLayoutParams();
                    linearParams.height = (int) (animation.getAnimatedValue()); // 高度随 动画的数字变
                    rl_title.setLayoutParams(linearParams);
                }
            };
            mHeightReduceAnimator.addUpdateListener(mUpdateListener);

            // The current size is converted from pixels to sp so the animation starts in the same
            // unit that setTextSize(float) applies, with no jump at the first frame.
            mTextSizeSmallAnimator = ValueAnimator.ofFloat(DisplayUtil.px2sp(context, tv_title.getTextSize()), TEXTSIZE_SMALL).setDuration(ANM_TIME);
            mTextSizeSmallAnimator.setInterpolator(new LinearInterpolator());
            sUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (float) animation.getAnimatedValue();
                    tv_title.setTextSize(scale);
                }
            };
            mTextSizeSmallAnimator.addUpdateListener(sUpdateListener);

            mReduceSet = new AnimatorSet();
            mReduceSet.playTogether(mHeightReduceAnimator, mTextSizeSmallAnimator);
            mReduceSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    line.setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // Cancelling the running expand set stops both sets from writing the same layout params
        // and text size at once.
        if (mAddSet != null && mAddSet.isRunning()) {
            mAddSet.cancel();
        }
        mReduceSet.start();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the small title row, the search image and the message area are
        // the only views that init registers with this listener.
        switch (v.getId()) {
            case R.id.titlebar_tranx_small_ll:
                titleBarTranXListener.titleSmallClick();
                break;
            case R.id.titlebar_tranx_search_iv:
                titleBarTranXListener.titleLeftClick();
                break;
            case R.id.titlebar_tranx_message_rl:
                titleBarTranXListener.titleRightClick();
                break;
        }
    }

    public void setToAdd() {
        if (mHeightAddAnimator == null) {
            // As with the reduce animators, start values are captured only on this first call. The
            // update listeners attached here are the ones setToReduce created, and they are still
            // null if setToReduce has never run.
            mHeightAddAnimator = ValueAnimator.ofInt(rl_title.getHeight(), DisplayUtil.dip2px(context, HEIGHT_LONG)).setDuration(ANM_TIME);
            mHeightAddAnimator.setInterpolator(new LinearInterpolator());
            mHeightAddAnimator.addUpdateListener(mUpdateListener);

            mTextSizeBigAnimator = ValueAnimator.ofFloat(DisplayUtil.px2sp(context, tv_title.getTextSize()), TEXTSIZE_BIG).setDuration(ANM_TIME);
            mTextSizeBigAnimator.setInterpolator(new LinearInterpolator());
            mTextSizeBigAnimator.addUpdateListener(sUpdateListener);

            mAddSet = new AnimatorSet();
            mAddSet.playTogether(mHeightAddAnimator, mTextSizeBigAnimator);
            mAddSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    line.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // Same mutual exclusion as in setToReduce, in the other direction.
        if (mReduceSet != null && mReduceSet.isRunning()) {
            mReduceSet.cancel();
        }
        mAddSet.start();
    }

    public interface TitleBarTranXListener {
        void titleLeftClick();

        void titleRightClick();

        void titleSmallClick();

    }

}
