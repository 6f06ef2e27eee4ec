/*
 * Shows a wrap-content, focusable popup from the ppw_coupon layout that closes on the back key. It
 * has no setup beyond the constructor, so callers choose where to show it.
 */
package com.tortemex.art.common.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tortemex.art.R;

public class CouponSucPop extends PopupWindow {

    View view;

    public CouponSucPop(Context context) {
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ppw_coupon, null);

        // On back-key down the popup is dismissed and the event consumed; any other key returns
        // false and goes on.
        view.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        this.setContentView(view);
        // A non-null background is set so the focusable popup handles touches outside its bounds
        // and key events.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
    }

}
