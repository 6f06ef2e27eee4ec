/*
 * Defines the model, view and presenter roles for re-checking the account by SMS. The presenter
 * forwards a phone number or code to the model, and the model answers through the nested listener
 * interfaces, which the presenter turns into view calls.
 */
package com.tortemex.art.mvp.user.changenumber;

import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

public interface ChangeNumberContract {

    interface ChangeNumberModel extends BaseModel {

        void getCode(String phone, OnGetCodeResultListener onGetCodeListener);

        void testCode(String code, OnTestCodeListener onTestCodeListener);

        interface OnGetCodeResultListener {

            void onSuccess ();

            void onFailed (String errorMsg);

            /**
             * Called before the code request is sent, so the view can start its countdown while
             * the request is still pending.
             */
            void phoneQualified ();
        }

        interface OnTestCodeListener {

            void onSuccess ();

            void onFailed (String errorMsg);
        }
    }

    interface ChangeNumberView extends BaseView {

        void getCodeSuccess ();

        void getCodeFail (String errorMsg);

        void showCountDownTimer ();

        void testCodeSuccess ();

        void testCodeFail (String errorMsg);
    }

    abstract class ChangeNumberPresenter extends BasePresenter<ChangeNumberModel, ChangeNumberView> {

        public abstract void getCode(String phone);

        public abstract void testCode(String code);
    }
}
