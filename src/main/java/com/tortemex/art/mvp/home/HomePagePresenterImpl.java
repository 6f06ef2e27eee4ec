/*
 * Connects the home view to the model. Each request method prepares the view's progress indicator,
 * calls the matching model method, and forwards the model's listener outcomes to the corresponding
 * view methods. The view is read and null-checked again inside every callback, because replies
 * arrive asynchronously after the request method has returned. The first-page and header loads use
 * showProgressBar. Next-page loads use showMoreProgressBar and report failure through onFailMore
 * without the message.
 */
package com.tortemex.art.mvp.home;

import com.tortemex.art.entity.HandPick;
import com.tortemex.art.entity.ScrollHeader;

import java.util.List;

/**
 * 业务逻辑层，作为Model层与View层的纽带，MVP模式的核心
 */
public class HomePagePresenterImpl extends HomePageContract.HomePagePresenter {

    @Override
    public void requestHeadScroll(String cityCode) {
        if (getMvpView() != null) {
            getMvpView().showProgressBar();
        }
        // Header results go only to onSuccessScroll or onFailScroll and never reach the list
        // callbacks.
        mModel.requestHeadScroll(cityCode, new HomePageContract.HomePageModel.OnHomeScrollListener() {
            @Override
            public void onSuccess(ScrollHeader header) {
                if (getMvpView() != null) {
                    getMvpView().onSuccessScroll(header);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    getMvpView().onFailScroll(message);
                }
            }
        });
    }

    /**
     * 请求数据
     */
    @Override
    public void requestHandPick(String cityCode) {
        if (getMvpView() != null) {// 使用前判断，防止View为空引起空指针
            // 在请求前显示进度条
            getMvpView().showProgressBar();
        }
        // Each of the four outcomes hides the progress bar before delivering its data, so the bar
        // is already hidden when the view updates the list.
        mModel.request(cityCode, new HomePageContract.HomePageModel.OnHomePageListener() {

            @Override
            public void onSuccess(List<HandPick> homePageData) {
                if (getMvpView() != null) {
                    // 在请求结束时隐藏进度条
                    getMvpView().hideProgressBar();
                    getMvpView().onSuccess(homePageData);// 回调View接口，显示最终数据到UI
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    // 在请求结束时隐藏进度条
                    getMvpView().hideProgressBar();
                    getMvpView().onFail(message);// 回调View接口，显示提示信息
                }
            }

            @Override
            public void onEmpty() {
                if (getMvpView() != null) {
                    // 在请求结束时隐藏进度条
                    getMvpView().hideProgressBar();
                    getMvpView().onEmpty();// 缺省数据时，回调View接口，显示提示信息
                }
            }

            @Override
            public void onEnd(List<HandPick> handPicks) {
                if (getMvpView() != null) {
                    // 在请求结束时隐藏进度条
                    getMvpView().hideProgressBar();
                    getMvpView().onEnd(handPicks);// 当数据加载到底,回调view接口显示提示信息
                }
            }
        });
    }

    @Override
    public void requestHandPickMore(String cityCode) {
        if (getMvpView() != null) {// 使用前判断，防止View为空引起空指针
            // 在请求前显示进度条
            getMvpView().showMoreProgressBar();
        }
        // These callbacks make no hideProgressBar call, so the view's More methods are the only
        // sign that the next-page request finished.
        mModel.requestMore(cityCode, new HomePageContract.HomePageModel.OnHomePageMoreListener() {
            @Override
            public void onSuccess(List<HandPick> homePageData) {
                if (getMvpView() != null) {
                    getMvpView().onSuccessMore(homePageData);
                }
            }

            @Override
            public void onFail(String message) {
                if (getMvpView() != null) {
                    // The model's message is dropped here, because onFailMore takes no argument.
                    getMvpView().onFailMore();
                }
            }

            @Override
            public void onEnd(List<HandPick> homePageData) {
                if (getMvpView() != null) {
                    // A short or empty next page arrives here, so the view can stop offering
                    // further loads.
                    getMvpView().onEndMore(homePageData);
                }
            }
        });
    }
}
