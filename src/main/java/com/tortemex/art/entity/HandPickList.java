/*
 * Bundles a list of HandPick entries with two count strings, sys_count and youyan_count, into one
 * parcelable result.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Desc : 编辑精选
 */

public class HandPickList implements Parcelable {
    public List<HandPick> selection;

    public String sys_count;

    public String youyan_count;

    protected HandPickList(Parcel in) {
        // The list comes first and the two counts after it, mirroring writeToParcel. Each HandPick
        // is rebuilt by HandPick.CREATOR, which in turn reads its nested TicketInterval.
        selection = in.createTypedArrayList(HandPick.CREATOR);
        sys_count = in.readString();
        youyan_count = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(selection);
        dest.writeString(sys_count);
        dest.writeString(youyan_count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HandPickList> CREATOR = new Creator<HandPickList>() {
        @Override
        public HandPickList createFromParcel(Parcel in) {
            return new HandPickList(in);
        }

        @Override
        public HandPickList[] newArray(int size) {
            return new HandPickList[size];
        }
    };
}
