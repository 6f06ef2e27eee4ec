/*
 * Bottom-anchored dialog that offers delete and cancel actions. onCreate inflates the layout,
 * moves the window to the bottom of the screen and connects both labels to onClick. Cancel
 * dismisses the dialog, while delete only forwards to the DialogButtonListener and leaves closing
 * the dialog to it.
 */
package com.tortemex.art.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tortemex.art.R;

public class AddressDialog extends AlertDialog implements View.OnClickListener
{ 

    Context context;
    DialogButtonListener dialogButtonListener;
    public void setDialogButtonListener(DialogButtonListener dialogButtonListener) {
        this.dialogButtonListener = dialogButtonListener;
    }
    public AddressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AddressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    TextView  tv_delete, tv_cancel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_my_address, null);
        setContentView(view);
        // Gravity is set on the window's own attributes after setContentView, which places the
        // dialog at the bottom of the screen.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        tv_delete = (TextView) view.findViewById(R.id.dialog_address_delete);
        tv_delete.setOnClickListener(this);
        tv_cancel = (TextView) view.findViewById(R.id.dialog_address_cancel);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_address_cancel:
                if(isShowing()){
                    dismiss();
                }
                    break;
            case R.id.dialog_address_delete:
                    // There is no null check here, so setDialogButtonListener must be called
                    // before the user can tap delete.
                    dialogButtonListener.buttonDelete();
                    break;
        }
    }
    public interface DialogButtonListener{
        void buttonDelete();

    }

}
