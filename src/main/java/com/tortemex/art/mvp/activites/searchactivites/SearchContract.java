/*
 * Defines the roles for a search screen that looks up one key in three separate result kinds:
 * activities, users and salt feed entries. Each search has its own model method, listener type and
 * set of view callbacks for success, empty and failure, so the three are requested and reported
 * independently. Every listener reports a non-empty list through onSuccess and an empty result
 * through onEmpty.
 */
package com.tortemex.art.mvp.activites.searchactivites;

import com.tortemex.art.entity.CollectionActivites;
import com.tortemex.art.entity.SearchUser;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.mvp.BaseModel;
import com.tortemex.art.mvp.BasePresenter;
import com.tortemex.art.mvp.BaseView;

import java.util.List;

public interface SearchContract {
    interface SearchView extends BaseView{
        void onSuccessSearchActivities(List<CollectionActivites> list);
        void onSuccessSearchUsers(List<SearchUser> list);
        void onSuccessSearchSalt(List<Feed> list);
        void onEmptyActivites();
        void onEmptyUsers();
        void onEmptySalt();
        void onFailedActivities(String message);
        void onFailedSearchSalt(String message);
        void onFailedUsers(String message);
    }

    interface SearchModel extends BaseModel{
        /**
         * The listener comes first and the search key second, unlike the presenter's methods,
         * which take only the key.
         */
        void searchActivites(OnGetActivitesInfoListener listener, String arts_key);
        void searchUsers(OnGetUserInfoListener listener, String arts_key);
        void searchSalt(OnGetSaltInfoListener listener, String arts_key);
        interface OnGetActivitesInfoListener{
            void onSuccess(List<CollectionActivites> list);
            void onFail(String message);
            void onEmpty();

        }
        interface OnGetUserInfoListener{
            void onSuccess(List<SearchUser> list);
            void onFail(String message);
            void onEmpty();
        }
        interface OnGetSaltInfoListener{
            void onSuccess(List<Feed> list);
            void onFail(String message);
            void onEmpty();
        }
    }

    abstract class SearchPresenter extends BasePresenter<SearchModel,SearchView>{
        public abstract void searchActivities(String arts_key);
        public abstract void searchUsers(String arts_key);
        public abstract void searchSalt(String arts_key);
    }
}
