/*
 * Declares the home screen's model, view and presenter roles. The model takes a city code, runs a
 * request and reports each outcome to a listener. The presenter supplies those listeners and turns
 * each outcome into a call on the view. First-page, next-page and header-image loads each have
 * their own listener type, so their results never share a callback.
 */
package com.tortemex.art.mvp.home;

import com.tortemex.art.entity.HandPick;
import com.tortemex.art.entity.ScrollHeader;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface HomePageContract {

    interface HomePageModel extends BaseModel {
        /**
         * Outcomes of a first-page load: onEnd carries a short page that is not empty, while
         * onEmpty carries no list at all.
         */
        interface OnHomePageListener {
            void onSuccess(List<HandPick> homePageData);

            void onFail(String message);

            void onEmpty();

            void onEnd(List<HandPick> handPicks);
        }

        /**
         * Next-page outcomes have no empty case, so a short or empty page comes through onEnd.
         */
        interface OnHomePageMoreListener {
            void onSuccess(List<HandPick> homePageData);

            void onFail(String message);

            void onEnd(List<HandPick> homePageData);
        }

        interface OnHomeScrollListener {
            void onSuccess(ScrollHeader header);

            void onFail(String message);
        }

        void requestHeadScroll(String cityCode, OnHomeScrollListener listener);

        void request(String cityCode, OnHomePageListener listener);

        void requestMore(String cityCode, OnHomePageMoreListener listener);
    }

    /**
     * Each model outcome has its own view method, with separate variants for the first page, the
     * next page and the header scroll.
     */
    interface HomePageView extends BaseView {

        void onSuccess(List<HandPick> handPickList);
        void onSuccessMore(List<HandPick> handPickList);

        void onFailMore();

        void onFail(String message);

        void onFailScroll(String message);

        void onEmpty();

        void onEnd(List<HandPick> handPicks);

        void onEndMore(List<HandPick> handPicks);

        void onSuccessScroll(ScrollHeader header);

        void showMoreProgressBar();
    }

    abstract class HomePagePresenter extends BasePresenter<HomePageModel, HomePageView> {

        /**
         * 加载数据
         */
        public abstract void requestHandPick(String cityCode);

        public abstract void requestHandPickMore(String cityCode);

        public abstract void requestHeadScroll(String cityCode);
    }
}
