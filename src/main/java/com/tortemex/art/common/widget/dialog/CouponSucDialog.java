/*
 * Coupon-success dialog sized to 80% of screen width and 60% of screen height. It has a close icon
 * that dismisses it and a use-now button that reports clickUsedNow. setTextInfo styles the message
 * so that its last five characters become a small, coloured link that reports clickInfo. Both
 * callbacks are skipped when no DialogClick listener is set.
 */
package com.tortemex.art.common.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.art.R;

public class CouponSucDialog extends AlertDialog implements View.OnClickListener {
    private Activity context;
    ImageView iv_close;
    Button btn_now_used;
    TextView tv_info;
    DialogClick dialogClick;
    public void setDialogClick(DialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    public CouponSucDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coupon_suc, null);
        setContentView(view);


        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float screenWidth = dm.widthPixels;
        float screenHeight = dm.heightPixels;

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The casts apply before the multiplication, so this is integer arithmetic; a 1920 by 1080
        // screen gives a window 1152 high and 864 wide.
        layoutParams.height = (int) screenHeight * 60 / 100;
        layoutParams.width = (int) screenWidth * 80 / 100;
        getWindow().setAttributes(layoutParams);

        // Looking views up on the dialog itself works here because setContentView has already
        // attached the layout.
        tv_info = (TextView)findViewById(R.id.dialog_coupon_text);
        btn_now_used = (Button)findViewById(R.id.dialog_coupon_btn);
        btn_now_used.setOnClickListener(this);
        iv_close = (ImageView)findViewById(R.id.dialog_coupon_close);
        iv_close.setOnClickListener(this);


    }

    // 末尾5个字符为可点击的小号文字，其余为正常样式
    public void setTextInfo(String s){
        // s needs at least 5 characters, or the span start goes negative and setSpan throws.
        // Example with length 20: normal style covers 0–15,
        // and the small, clickable style covers 15–20. This must be called after onCreate.
        SpannableStringBuilder spanStr = new SpannableStringBuilder(s);
        spanStr.setSpan(new TextAppearanceSpan(context, R.style.styleCouponNormal),0, s.length()-5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new TextAppearanceSpan(context, R.style.styleCouponSmall), s.length()-5 , s.length() ,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A third span over the same last five characters makes them tappable; updateDrawState
        // colours them from a resource and removes the underline.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (dialogClick!=null){
                    dialogClick.clickInfo();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(context,R.color.login_pop_color));
                ds.setUnderlineText(false);
            }
        } , s.length()-5, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_info.setText(spanStr, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
        tv_info.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public interface DialogClick{
        void clickInfo();
        void clickUsedNow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.dialog_coupon_close:
                if(isShowing()){
                    dismiss();
                }
                break;
            // The button only reports clickUsedNow and does not dismiss the dialog.
            case R.id.dialog_coupon_btn:
                if( dialogClick !=null){
                    dialogClick.clickUsedNow();
                }
                break;
        }
    }
}
