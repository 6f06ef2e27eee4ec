/*
 * Inflates the apply dialog layout and binds its phone and change text views, keeping the root in
 * view so a dialog can host it.
 */
package com.tortemex.art.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.art.R;

class HuodongActivity$ApplyDialogHolder {
    @Bind(R.id.apply_phone_num)
    TextView phone;
    @Bind(R.id.apply_change_phone)
    TextView change;

    View view;

    HuodongActivity$ApplyDialogHolder(Context context) {
        // The null parent means no parent layout params are applied; the caller attaches view to a
        // dialog afterward.
        view = LayoutInflater.from(context).inflate(R.layout.vw_apply_dialog, null);
        ButterKnife.bind(this, view);
    }
}
