/*
 * Centred dialog with a copy label and a delete row, each forwarding its tap to OnClickItem.
 * onCreate inflates the layout, sets the width from a stored screen-width preference and finds
 * both views. Because of that, the text and visibility setters only work once the dialog has been
 * shown.
 */
package com.tortemex.art.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortemex.art.R;
import com.tortemex.art.common.utils.PreferenceUtil;

public class CommentDialog extends AlertDialog  {

    TextView tv_copy;
    LinearLayout ll_delete;

    Context context;
    OnClickItem onClickItem;

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public CommentDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CommentDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * tv_copy is only assigned in onCreate, so this method works only after the dialog has been
     * shown.
     */
    public void setTvFirst(String text){
        tv_copy.setText(text);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comment, null);
        setContentView(view);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Screen width comes from a stored preference and falls back to 1080 pixels; the dialog
        // takes 80% of it, so 1080 gives 864.
        int width = (int) PreferenceUtil.getFloat("screen_width", 1080.0F);

        lp.width =  (int) (width*0.8);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        tv_copy = (TextView) view.findViewById(R.id.dialog_comment_copy_tv);
        ll_delete = (LinearLayout) view.findViewById(R.id.dialog_comment_delete_ll);

        // Both handlers call onClickItem without a null check, so setOnClickItem must be called
        // before the user taps either item.
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem.onClickCopy();
            }
        });

        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem.onClickDelete();

            }
        });


    }

    /**
     * The int is passed straight to setVisibility, so callers pass View.VISIBLE, INVISIBLE or
     * GONE. Like setTvFirst, this needs onCreate to have run first.
     */
    public void setDeleteVisible(int isOwnComment){
        ll_delete.setVisibility(isOwnComment);
    }




    public interface OnClickItem{
        void onClickCopy();
        void onClickDelete();
    }

}
