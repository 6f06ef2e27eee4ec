/*
 * Holds an event's interest count and the current user's flag as strings, plus a list of UserBean,
 * and parcels all three.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 活动的感兴趣人数（total）、当前用户是否感兴趣、感兴趣的用户
 */
public class Collection implements Parcelable {

    public String total;

    public String is_coll;

    public List<UserBean> user;

    protected Collection(Parcel in) {
        total = in.readString();
        is_coll = in.readString();
        // Rebuilds the list with UserBean.CREATOR, the counterpart of writeTypedList in
        // writeToParcel. A null list written there comes back as null here, so user may be null
        // after unparcelling.
        user = in.createTypedArrayList(UserBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
        dest.writeString(is_coll);
        dest.writeTypedList(user);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Collection> CREATOR = new Creator<Collection>() {
        @Override
        public Collection createFromParcel(Parcel in) {
            return new Collection(in);
        }

        @Override
        public Collection[] newArray(int size) {
            return new Collection[size];
        }
    };
}
