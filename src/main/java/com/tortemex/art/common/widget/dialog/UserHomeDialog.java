/*
 * Shows a centered card with a user's avatar, name, type and number, plus a close control and a
 * copy control that puts the number on the clipboard. Views are looked up in onCreate, so the
 * setters must run after the dialog is shown. The avatar is fetched through ImageManager and
 * applied when its callback delivers the bitmap, and setImageMarking picks a badge from a type
 * code.
 */
package com.tortemex.art.common.widget.dialog;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortemex.art.R;
import com.tortemex.art.common.utils.PreferenceUtil;
import com.tortemex.art.image.ImageInterface;
import com.tortemex.art.image.ImageManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserHomeDialog extends AlertDialog implements View.OnClickListener {


    ImageView iv_close, iv_marking;
    CircleImageView iv_image;
    TextView tv_name, tv_type, tv_number, tv_copy;

    /**
     * Used for inflating the layout, loading the avatar, the clipboard service and the toast.
     */
    private Context context;

    /**
     * Uses the default dialog theme; the public constructor takes an explicit theme.
     */
    protected UserHomeDialog(Context context) {
        super(context);
        this.context = context;
    }

    public UserHomeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_userhome, null);
        setContentView(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Reads the stored screen width with 1080 as the fallback argument, truncates it, then
        // takes 80%: a width of 1080 gives 864 pixels, while the height follows the content.
        lp.width = (int) ((int) PreferenceUtil.getFloat("screen_width", 1080) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        iv_close = (ImageView) view.findViewById(R.id.dialog_userhome_close);
        iv_image = (CircleImageView) view.findViewById(R.id.dialog_userhome_image_head);
        iv_marking= (ImageView) view.findViewById(R.id.dialog_userhome_image_head_marking);
        tv_name = (TextView) view.findViewById(R.id.dialog_userhome_name);
        tv_type = (TextView) view.findViewById(R.id.dialog_userhome_type);
        tv_number = (TextView) view.findViewById(R.id.dialog_userhome_number);
        tv_copy = (TextView) view.findViewById(R.id.dialog_userhome_copy);
        // Both controls go to this class's onClick, which tells them apart by view id.
        tv_copy.setOnClickListener(this);
        iv_close.setOnClickListener(this);
    }

    public void setUserName(String name) {
        tv_name.setText(name);
    }

    public void setImageAvatar(String url) {
        // The bitmap is set only when ImageManager invokes the callback, so the previous image
        // stays until then.
        ImageManager.getImageManager().getBitmp(context, url, new ImageInterface.ImageCallback() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                iv_image.setImageBitmap(bitmap);
            }
        });
    }

    public void setTypeAndNumber(String type, String number) {
        this.tv_type.setText(type);
        this.tv_number.setText(number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_userhome_close:
                dismiss();
                break;
            case R.id.dialog_userhome_copy:
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the number as currently shown, which is whatever setTypeAndNumber last
                // set, or the layout's own text if it was never called.
                cm.setText(tv_number.getText().toString());
                showTextToast(context.getString(R.string.copy_success));
                break;
            default:
                break;
        }
    }

    public void showTextToast(String info) {
        // Builds a new custom toast on every call, centered on screen, with its own layout for the
        // text.
        Toast mToast = new Toast(context);
        View view = View.inflate(context, R.layout.toast_edit_text_layout, null);
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_SHORT);
        TextView tv = (TextView) view.findViewById(R.id.toast_edit_text_tv);
        tv.setText(info);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
    public void setImageMarking(String type){
        // Code "5" shows the person badge, "6" the company badge, and any other value hides the
        // badge; a null type throws a NullPointerException because equals is called on it.
        if (type.equals("5")){
            iv_marking.setVisibility(View.VISIBLE);
            iv_marking.setImageResource(R.drawable.ic_marking_person);
        }else if (type.equals("6")){
            iv_marking.setVisibility(View.VISIBLE);
            iv_marking.setImageResource(R.drawable.ic_marking_company);
        }else {
            iv_marking.setVisibility(View.GONE);
        }
    }
}
