/*
 * Holds a single collected-state flag string and carries it through a Parcel with writeToParcel
 * and the constructor that CREATOR calls.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收藏（感兴趣）状态：is_coll 为 "1" 表示已收藏
 */
public class CollectionBean implements Parcelable {

    public String is_coll;

    /**
     * A flag written as null by writeToParcel is read back as null, not as an empty string.
     */
    protected CollectionBean(Parcel in) {
        is_coll = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(is_coll);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CollectionBean> CREATOR = new Creator<CollectionBean>() {
        @Override
        public CollectionBean createFromParcel(Parcel in) {
            return new CollectionBean(in);
        }

        @Override
        public CollectionBean[] newArray(int size) {
            return new CollectionBean[size];
        }
    };
}
