/*
 * Full-area placeholder that shows a load error, loading, no data, or no data with tap to retry,
 * and hides itself when loading is done. setState picks the icon, progress bar and message for
 * each integer code and records the code in errorState. The whole view is its own click listener
 * and forwards taps to the caller's listener only while clickEnabled is true, which setState sets
 * for codes 1 and 5.
 */
package com.tortemex.art.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.art.ArtApplication;
import com.tortemex.art.R;
import com.tortemex.art.util.NetworkUtil;

public class EmptyLayout extends FrameLayout implements View.OnClickListener {

    @Bind(R.id.empty_layout)
    LinearLayout mLayout;

    @Bind(R.id.empty_progress)
    ProgressBar mProgressBar;

    @Bind(R.id.empty_text)
    TextView mTextView;

    @Bind(R.id.empty_image)
    ImageView mImageView;

    /**
     * 是否能点击数据为空的view刷新
     */
    private boolean clickEnabled = true;

    /**
     * 错误状态默认值
     */
    private int errorState;

    private OnClickListener layoutClickListener;
    /**
     * 数据为空的提示内容
     */
    private String emptyTextHint = "";

    public EmptyLayout(Context context) {
        super(context);
        initView(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.vw_empty_layout, this);
        // Binding reads the children just inflated into this view, so it must follow the inflate.
        ButterKnife.bind(this, view);
        setBackgroundColor(getResources().getColor(R.color.activity_background));
        // Taps anywhere on the placeholder reach onClick below.
        this.setOnClickListener(this);
    }

    public int getErrorState(){
        return errorState;
    }

    /**
     * set the error  message
     * @param s
     */
    public void setErrorMessage(String s) {
        // Replaced again by the next setState that sets text.
        mTextView.setText(s);
    }

    public void setState(int style) {
        // Made visible first, so even an unknown code shows the view and leaves its children as
        // they were; code 4 then hides it again.
        this.setVisibility(View.VISIBLE);
        switch (style) {
            case 1: // 加载出错
                errorState = 1;
                // Only the message depends on connectivity; the icon is the same either way.
                if (NetworkUtil.isNetworkConnected(ArtApplication.appContext)) {
                    mTextView.setText(R.string.error_view_load_error_click_to_refresh);
                    mImageView.setBackgroundResource(R.drawable.icon_error);
                } else {
                    mTextView.setText(R.string.error_view_network_error_click_to_refresh);
                    mImageView.setBackgroundResource(R.drawable.icon_error);
                }
                mImageView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                clickEnabled = true;
                break;

            case 2: // 加载中
                errorState = 2;
                mProgressBar.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);
                mTextView.setText(R.string.error_view_loading);
                clickEnabled = false;
                break;
            case 3: // 无数据
                errorState = 3;
                mImageView.setBackgroundResource(R.drawable.icon_empty);
                mImageView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                updateHintText();
                clickEnabled = false;
                break;
            case 4: // 加载完成
                // errorState becomes 4 through the setVisibility override, not in this branch.
                setVisibility(View.GONE);
                break;
            case 5: // 无数据，可点击刷新
                errorState = 5;
                mImageView.setBackgroundResource(R.drawable.icon_empty);
                mImageView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                updateHintText();
                clickEnabled = true;
                break;
            default:
        }
    }

    /**
     * Only stored; the shown text changes on the next updateHintText or on setState with code 3 or
     * 5.
     */
    public void setEmptyTextHint(String text) {
        emptyTextHint = text;
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        layoutClickListener = listener;
    }

    public void updateHintText() {
        if (!TextUtils.isEmpty(this.emptyTextHint)) {
            mTextView.setText(emptyTextHint);
        } else {
            mTextView.setText(R.string.error_view_no_data);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener receives this layout as the clicked view.
        if (clickEnabled && layoutClickListener != null) {
            layoutClickListener.onClick(v);
        }
    }

    @Override
    public void setVisibility(int visibility) {

        // Hiding the view from anywhere marks the state as done; other visibility values leave
        // errorState unchanged.
        if (visibility == GONE){
            errorState = 4;
        }
        super.setVisibility(visibility);
    }
}
