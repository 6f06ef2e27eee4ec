/*
 * Centred two-button dialog with a title, a body text and an optional input field. The listener
 * passed to the constructor receives the left tap as dialogNegetiveListener and the right tap as
 * dialogPositionListener. Neither tap dismisses the dialog. onCreate inflates the layout, connects
 * the buttons and sizes the window to 70% of the Activity's display width. The text, edit and
 * visibility helpers reach views that are only found in onCreate, so call them after show().
 */
package com.tortemex.art.common.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.tortemex.art.R;

public class CommonDoubleDialog extends AlertDialog {

    TextView tv_left, tv_right;
    EditText et_content;
    TextView tv_title, tv_content;

    Activity context;

    DialogClickListener dialogClickListener;

    public CommonDoubleDialog(Activity context, int themeResId, DialogClickListener dialogClickListener) {
        super(context, themeResId);
        this.context = context;
        this.dialogClickListener = dialogClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.common_double_button_dialog, null);
        setContentView(view);


        tv_title = (TextView) view.findViewById(R.id.common_double_dialog_title_tv);
        tv_content = (TextView) view.findViewById(R.id.common_double_dialog_content_tv);
        tv_left = (TextView) view.findViewById(R.id.common_double_dialog_left_tv);
        tv_right = (TextView) view.findViewById(R.id.common_double_dialog_right_tv);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialogClickListener.dialogNegetiveListener();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickListener.dialogPositionListener();
            }
        });

        et_content = (EditText) view.findViewById(R.id.common_double_dialog_content_et);


        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float screenWidth = dm.widthPixels;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The cast applies to screenWidth before the multiplication, so this is integer
        // arithmetic: 1080 pixels gives 75600 / 100 = 756.
        layoutParams.width = (int) screenWidth * 70 / 100;
        // Dims the content behind the dialog by half.
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);

    }

    public EditText getEditText() {
        return et_content;
    }

    /**
     * Returns the current text of the input field, whether or not setEditVisible has shown it.
     */
    public String getEditContent() {
        return et_content.getText().toString();
    }

    public void setEditContent(String content){
        et_content.setText(content);
    }

    /**
     * Swaps the static message for the input field. Clearing FLAG_ALT_FOCUSABLE_IM lets the soft
     * keyboard appear for the EditText.
     */
    public void setEditVisible(){
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        et_content.setVisibility(View.VISIBLE);
        tv_content.setVisibility(View.GONE);
    }

    public void setTextTitle(String s) {
        tv_title.setText(s);
    }

    public void setTextContent(String s) {
        tv_content.setText(s);
    }

    public void setTextLeft(String s) {
        tv_left.setText(s);
    }

    public void setTextRight(String s) {
        tv_right.setText(s);
    }

    public interface DialogClickListener{
        void dialogNegetiveListener();
        void dialogPositionListener();
    }

}
