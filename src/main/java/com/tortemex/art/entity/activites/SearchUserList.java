/*
 * Wraps a list of SearchUser objects from the parent entity package so they can pass together
 * through one Parcel.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.art.entity.SearchUser;

import java.util.List;

public class SearchUserList implements Parcelable{

    public List<SearchUser> user;

    protected SearchUserList(Parcel in) {
        // The element type is fixed by SearchUser.CREATOR. writeTypedList stores no class names,
        // so the writer and the reader must both use SearchUser.
        user = in.createTypedArrayList(SearchUser.CREATOR);
    }

    public static final Creator<SearchUserList> CREATOR = new Creator<SearchUserList>() {
        @Override
        public SearchUserList createFromParcel(Parcel in) {
            return new SearchUserList(in);
        }

        @Override
        public SearchUserList[] newArray(int size) {
            return new SearchUserList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(user);
    }
}
