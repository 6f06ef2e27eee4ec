/*
 * Inflates the bind-phone dialog layout with no parent and binds its phone input, send-code text
 * and code input, so callers get both the root view and the typed widgets.
 */
package com.tortemex.art.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortemex.art.R;

class HuodongActivity$BindPhoneDialogHolder {
    @Bind(R.id.apply_phone_edit)
    EditText phoneEdit;
    @Bind(R.id.apply_send_code)
    TextView sendCode;
    @Bind(R.id.apply_code_edit)
    EditText codeEdit;

    View view;

    HuodongActivity$BindPhoneDialogHolder(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.vw_bind_phone_dialog, null);
        // Binding has to follow inflation because the ids are looked up inside view.
        ButterKnife.bind(this, view);
    }
}
