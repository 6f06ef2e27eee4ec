/*
 * An overlay that shows one of four states chosen by setState: a loading spinner, an error with a
 * refresh button, an empty-data message, or hidden. setState records the state in mErrorState for
 * getErrorState. It sets the visibility of the image, both hint texts, the progress bar and the
 * refresh button. Only the refresh button reaches the ErrorNetWorkLoadData callback. ll_parent
 * also uses this as its click listener, but no case matches its id, so taps on it are consumed and
 * do nothing.
 */
package com.tortemex.art.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.YouYanApplication;
import com.tortemex.art.common.utils.NetworkUtils;

/**
 * 显示Loading
 */
public class EmptyLayout extends FrameLayout implements View.OnClickListener {

    /**
     * 加载中
     **/
    public static final int STATE_LOADING = 2;
    /**
     * 网络异常
     **/
    public static final int STATE_NETWORK_ERROR = 1;
    /**
     * 没有数据
     **/
    public static final int STATE_EMPTY = 3;

    /**
     * 隐藏
     **/
    public static final int STATE_HIDE = 4;

    /**
     * 当前的网络错误
     **/
    private int mErrorState;
    LinearLayout ll_parent;
    ImageView iv_networkError;
    TextView btn_refresh;
    TextView tv_hint;
    ProgressBar mProgressBar;
    TextView tv_hint_empty;
    Context context;
    private ErrorNetWorkLoadData errorNetWorkLoadData;

    public void setErrorNetWorkLoadData(ErrorNetWorkLoadData errorNetWorkLoadData) {
        this.errorNetWorkLoadData = errorNetWorkLoadData;
    }

    /**
     * 获取当前显示的状态
     *
     * @return 当前错误状态
     */
    public int getErrorState() {
        return mErrorState;
    }

    public EmptyLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // Inflating with this as root adds the layout as children of this FrameLayout.
        View view = View.inflate(context, R.layout.vw_empty_layout, this);
        iv_networkError = (ImageView) view.findViewById(R.id.empty_image);
        tv_hint = (TextView) view.findViewById(R.id.empty_text);
        tv_hint_empty = (TextView) view.findViewById(R.id.empty_text_hint);
        mProgressBar = (ProgressBar) view.findViewById(R.id.empty_progress);
        btn_refresh = (TextView) view.findViewById(R.id.empty_btn_refresh);
        btn_refresh.setOnClickListener(this);
        ll_parent = (LinearLayout) view.findViewById(R.id.empty_layout_parent);
        // Colors the whole frame. setBackGroundColor only colors the inner ll_parent, which draws
        // above this background.
        setBackgroundColor(ContextCompat.getColor(context, R.color.activity_background));
        ll_parent.setOnClickListener(this);
    }

    public void setBackGroundColor(int color) {
        ll_parent.setBackgroundColor(color);
    }

    /**
     * Every call first makes the view visible, so STATE_HIDE briefly shows it and then sets it
     * GONE. A value that matches no case leaves the view visible with the previous widgets and
     * does not change mErrorState.
     */
    public void setState(int state) {
        this.setVisibility(View.VISIBLE);
        switch (state) {
            case STATE_NETWORK_ERROR:
                mErrorState = STATE_NETWORK_ERROR;
                // A live connection means the data request itself failed: the view shows the retry
                // text and hides the subtitle. With no connection it shows the network error text
                // plus the check-network subtitle. Both branches use the same image.
                if (NetworkUtils.isConnected(YouYanApplication.youYanApplication)) {
                    tv_hint.setText(R.string.loaddata_error_please_again);
                    tv_hint_empty.setVisibility(View.GONE);
                    iv_networkError.setBackgroundResource(R.drawable.ic_no_network);
                } else {
                    tv_hint.setText(R.string.error_network);
                    tv_hint_empty.setText(R.string.please_check_network);
                    tv_hint_empty.setVisibility(View.VISIBLE);
                    iv_networkError.setBackgroundResource(R.drawable.ic_no_network);//default
                }
                iv_networkError.setVisibility(View.VISIBLE);
                btn_refresh.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                break;
            case STATE_LOADING:
                mErrorState = STATE_LOADING;
                mProgressBar.setVisibility(View.VISIBLE);
                iv_networkError.setVisibility(View.GONE);
                // The loading and empty texts are literal strings, while the error case uses
                // string resources.
                tv_hint.setText("加载中…");
                btn_refresh.setVisibility(View.GONE);
                tv_hint_empty.setVisibility(View.GONE);
                break;
            case STATE_EMPTY:
                mErrorState = STATE_EMPTY;
                iv_networkError.setVisibility(View.VISIBLE);
                iv_networkError.setBackgroundResource(R.drawable.empty_nothing);//default image
                mProgressBar.setVisibility(View.GONE);
                tv_hint.setText("什么都没有…");
                tv_hint_empty.setVisibility(GONE);
                btn_refresh.setVisibility(View.GONE);
                break;
            case STATE_HIDE:
                mErrorState = STATE_HIDE;
                setVisibility(View.GONE);
                break;
        }
    }

    /**
     * setState rewrites the image and tv_hint, so call this and setEmptyText after setState to
     * keep a custom image or text.
     */
    public void setImageViewBackGround(int drawable) {
        iv_networkError.setBackgroundResource(drawable);
    }

    public void setEmptyText(String message) {
        tv_hint.setText(message);
    }

    public void setEmptyTextColor(int color) {
        tv_hint.setTextColor(color);
    }


    @Override
    public void onClick(View v) {
        // Only the refresh button's id is handled. If no listener is set, the tap is ignored.
        switch (v.getId()) {
            case R.id.empty_btn_refresh:
                if (errorNetWorkLoadData != null) {
                    errorNetWorkLoadData.loadAgain();
                }
                break;

        }
    }

    public interface ErrorNetWorkLoadData {
        void loadAgain();
    }
}
