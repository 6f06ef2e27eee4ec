/*
 * Progress indicator hooks that every view exposes for presenters.
 */
package com.tortemex.art.mvp;

/**
 * Description: 基类view
 */

public interface BaseView {
    void showProgressBar();

    void hideProgressBar();
}
