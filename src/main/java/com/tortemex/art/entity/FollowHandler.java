/*
 * Carries a single string field, following, and makes it parcelable; the value is kept as
 * received, not parsed into a boolean or number.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Desc : 操作关注
 */

public class FollowHandler implements Parcelable {
    public String following;

    /**
     * Reads the one string that writeToParcel writes; a null value round-trips as null.
     */
    protected FollowHandler(Parcel in) {
        following = in.readString();
    }

    public static final Creator<FollowHandler> CREATOR = new Creator<FollowHandler>() {
        @Override
        public FollowHandler createFromParcel(Parcel in) {
            return new FollowHandler(in);
        }

        @Override
        public FollowHandler[] newArray(int size) {
            return new FollowHandler[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(following);
    }
}
