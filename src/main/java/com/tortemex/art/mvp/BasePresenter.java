/*
 * Holds a presenter's model and a weakly referenced view. attach must run before use, and
 * getMvpView returns null after detach or once the view is collected.
 */
package com.tortemex.art.mvp;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<E extends BaseModel, T extends BaseView> {

    protected E mModel;

    private WeakReference<T> mView;

    public void attach(T view, E model) {
        mView = new WeakReference<>(view);
        mModel = model;
    }

    protected T getMvpView() {
        return mView != null ? mView.get() : null;
    }

    public void detach() {
        if (mView != null) {
            mView.clear();
        }
        mView = null;
    }
}
