/*
 * Callbacks for the two buttons of a message dialog; each one gets the dialog that was tapped.
 */
package com.tortemex.art.activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The two buttons of BaseSocialActivty.showMessageDialog.
 */
public interface DialogButtonListener {

    void positionButton(MaterialDialog dialog);

    void negativeButton(MaterialDialog dialog);
}
