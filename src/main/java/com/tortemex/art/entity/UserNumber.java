/*
 * Holds a user's counters, including sys_count and youyan_count, as strings and moves them through
 * a Parcel. Callers must parse them before doing any arithmetic.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户的各项计数（整数字符串）
 */
public class UserNumber implements Parcelable {

    public String activities;

    public String feeds;

    public String followers;

    public String follows;

    public String tickets;

    /**
     * Stored as text like the other counts, so an absent value arrives as null rather than 0.
     */
    public String unpaids;

    public String sys_count;

    public String youyan_count;

    /**
     * The eight reads follow the exact order of writeToParcel. A field added in one method but not
     * the other misaligns every value after it.
     */
    protected UserNumber(Parcel in) {
        activities = in.readString();
        feeds = in.readString();
        followers = in.readString();
        follows = in.readString();
        tickets = in.readString();
        unpaids = in.readString();
        sys_count = in.readString();
        youyan_count = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activities);
        dest.writeString(feeds);
        dest.writeString(followers);
        dest.writeString(follows);
        dest.writeString(tickets);
        dest.writeString(unpaids);
        dest.writeString(sys_count);
        dest.writeString(youyan_count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserNumber> CREATOR = new Creator<UserNumber>() {
        @Override
        public UserNumber createFromParcel(Parcel in) {
            return new UserNumber(in);
        }

        @Override
        public UserNumber[] newArray(int size) {
            return new UserNumber[size];
        }
    };
}
