/*
 * Holds one home-page carousel slide as five strings and passes it through a Parcel. writeToParcel
 * writes them in declaration order, and CREATOR rebuilds a Slide by reading them back in that
 * order.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页轮播图
 */
public class Slide implements Parcelable {

    public String action;

    public String action_id;

    public String name;

    public String subtitle;

    public String image;

    /**
     * A string written as null by writeToParcel comes back as null here, so any field may be null
     * after unparcelling.
     */
    protected Slide(Parcel in) {
        action = in.readString();
        action_id = in.readString();
        name = in.readString();
        subtitle = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(action_id);
        dest.writeString(name);
        dest.writeString(subtitle);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Slide> CREATOR = new Creator<Slide>() {
        @Override
        public Slide createFromParcel(Parcel in) {
            return new Slide(in);
        }

        @Override
        public Slide[] newArray(int size) {
            return new Slide[size];
        }
    };
}
