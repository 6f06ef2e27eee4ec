/*
 * A Parcelable type with no fields: writeToParcel writes nothing and the constructor reads
 * nothing, so a parcelled instance comes back as an empty object.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

public class EventInformation implements Parcelable {

    /**
     * Any field added here must also be written in writeToParcel, in the same order.
     */
    protected EventInformation(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EventInformation> CREATOR = new Creator<EventInformation>() {
        @Override
        public EventInformation createFromParcel(Parcel in) {
            return new EventInformation(in);
        }

        @Override
        public EventInformation[] newArray(int size) {
            return new EventInformation[size];
        }
    };
}
