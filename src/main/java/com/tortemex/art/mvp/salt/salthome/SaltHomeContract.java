/*
 * Defines the channel-loading contract. The presenter's requestSaltType asks the model, the model
 * answers through OnSaltHomeListener, and the presenter passes either the YouyanChannel or a
 * failure message to the matching SaltHomeView callback.
 */
package com.tortemex.art.mvp.salt.salthome;

import com.tortemex.art.entity.YouyanChannel;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

public interface SaltHomeContract {
    interface SaltHomeModel extends BaseModel{
        interface OnSaltHomeListener{
            void onSuccess(YouyanChannel youyanChannel);
            void onFail(String message);
        }
        void requestSaltType(OnSaltHomeListener onSaltListener);
    }
    interface SaltHomeView extends BaseView{
        void onSuccess(YouyanChannel youyanChannel);
        void onFail(String message);
    }
    abstract class SaltHomePresenter extends BasePresenter<SaltHomeModel,SaltHomeView>{
        public abstract void requestSaltType();
    }
}
