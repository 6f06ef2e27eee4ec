/*
 * Wraps a list of MessageSystem entries under list so all of them can travel in one Parcel.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MessageSystemList implements Parcelable {
    public List<MessageSystem> list;

    protected MessageSystemList(Parcel in) {
        // Each element is rebuilt by MessageSystem.CREATOR. A list written as null comes back as
        // null rather than empty, so callers must check before iterating.
        list = in.createTypedArrayList(MessageSystem.CREATOR);
    }

    public static final Creator<MessageSystemList> CREATOR = new Creator<MessageSystemList>() {
        @Override
        public MessageSystemList createFromParcel(Parcel in) {
            return new MessageSystemList(in);
        }

        @Override
        public MessageSystemList[] newArray(int size) {
            return new MessageSystemList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
    }
}
