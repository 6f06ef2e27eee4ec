/*
 * Bottom-anchored action dialog for a social item with collect, delete and cancel labels. onCreate
 * inflates the layout, pins it to the bottom and connects the labels. setIntersetText and
 * setDeleteVisible then adjust the label text and visibility, so they need the dialog to have been
 * shown first. Taps on collect and delete go to DialogButtonListener; only cancel closes the
 * dialog.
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

public class SocialDialog extends AlertDialog implements View.OnClickListener
{ 

    Context context;
    DialogButtonListener dialogButtonListener;
    public void setDialogButtonListener(DialogButtonListener dialogButtonListener) {
        this.dialogButtonListener = dialogButtonListener;
    }
    public SocialDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SocialDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    TextView  tv_interest, tv_delete,  tv_cancel;
    View view_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_my_soical, null);
        setContentView(view);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        tv_interest = (TextView) view.findViewById(R.id.dialog_social_interest);
        tv_interest.setOnClickListener(this);
        tv_delete = (TextView) view.findViewById(R.id.dialog_social_delete);
        tv_delete.setOnClickListener(this);
        tv_cancel = (TextView) view.findViewById(R.id.dialog_social_cancel);
        tv_cancel.setOnClickListener(this);
        view_line = view.findViewById(R.id.dialog_social_delete_line);
    }

    /**
     * true shows the collect label and false shows the cancel-collect label. Either way the tap
     * still goes to buttonInterest, so the listener must track which action applies.
     */
    public void setIntersetText(boolean interestAction){
        if(interestAction){
            tv_interest.setText(context.getString(R.string.collect));
        }else{
            tv_interest.setText(context.getString(R.string.cancel_collect));
        }
    }



    /**
     * The delete label and its divider line are shown or hidden together, so no stray separator is
     * left behind.
     */
    public void setDeleteVisible( boolean isVisible){
        if(isVisible){
            tv_delete.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        }else{
            tv_delete.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        // Interest and delete forward to dialogButtonListener without a null check and without
        // dismissing the dialog.
        switch (v.getId()){
            case R.id.dialog_social_interest:
                dialogButtonListener.buttonInterest();
                        break;
            case R.id.dialog_social_cancel:
                if(isShowing()){
                    dismiss();
                }

                    break;
            case R.id.dialog_social_delete:
                    dialogButtonListener.buttonDelete();
                    break;
        }
    }
    public interface DialogButtonListener{
        void buttonInterest();
        void buttonDelete();

    }

}
