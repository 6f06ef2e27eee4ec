/*
 * Holds one featured home-page card (action, action id, name and image) and makes it Parcelable.
 * CREATOR calls the protected constructor, which reads the four strings in the order writeToParcel
 * wrote them.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页精选卡片
 */
public class Selection implements Parcelable {

    public String action;

    public String action_id;

    public String name;

    public String image;

    /**
     * Reading order must mirror writeToParcel, so a new field has to be added at the same position
     * in both methods.
     */
    protected Selection(Parcel in) {
        action = in.readString();
        action_id = in.readString();
        name = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(action_id);
        dest.writeString(name);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Selection> CREATOR = new Creator<Selection>() {
        @Override
        public Selection createFromParcel(Parcel in) {
            return new Selection(in);
        }

        @Override
        public Selection[] newArray(int size) {
            return new Selection[size];
        }
    };
}
