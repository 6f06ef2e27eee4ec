/*
 * Holds one session as strings (id, name, start and end time, and a sold-out flag) and passes it
 * through a Parcel. CREATOR builds each instance through the protected constructor.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 场次：sold_out 为 "0" 表示还有票
 */
public class Games implements Parcelable {

    public String games_id;

    public String name;

    public String start_time;

    public String end_time;

    public String sold_out;

    /**
     * Reads the five fields in the order writeToParcel writes them. start_time and end_time sit
     * next to each other, so swapping them in only one method would silently swap the times.
     */
    protected Games(Parcel in) {
        games_id = in.readString();
        name = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        sold_out = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(games_id);
        dest.writeString(name);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(sold_out);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Games> CREATOR = new Creator<Games>() {
        @Override
        public Games createFromParcel(Parcel in) {
            return new Games(in);
        }

        @Override
        public Games[] newArray(int size) {
            return new Games[size];
        }
    };
}
