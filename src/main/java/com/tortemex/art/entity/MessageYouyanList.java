/*
 * Wraps a list of MessageYouyan entries under list for passing in a Parcel, with each entry
 * flattened and rebuilt by MessageYouyan itself.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MessageYouyanList implements Parcelable {
    public List<MessageYouyan> list;

    protected MessageYouyanList(Parcel in) {
        // Relies on MessageYouyan.CREATOR reading back exactly what MessageYouyan writes; a null
        // list round-trips as null.
        list = in.createTypedArrayList(MessageYouyan.CREATOR);
    }

    public static final Creator<MessageYouyanList> CREATOR = new Creator<MessageYouyanList>() {
        @Override
        public MessageYouyanList createFromParcel(Parcel in) {
            return new MessageYouyanList(in);
        }

        @Override
        public MessageYouyanList[] newArray(int size) {
            return new MessageYouyanList[size];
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
