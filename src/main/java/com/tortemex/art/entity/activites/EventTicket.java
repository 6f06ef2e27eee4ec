/*
 * A Parcelable type with no fields: writeToParcel writes nothing and the constructor reads
 * nothing, so an instance comes back empty after a Parcel round trip.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

public class EventTicket implements Parcelable {

    /**
     * A new field must be read here in the same order that writeToParcel writes it.
     */
    protected EventTicket(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EventTicket> CREATOR = new Creator<EventTicket>() {
        @Override
        public EventTicket createFromParcel(Parcel in) {
            return new EventTicket(in);
        }

        @Override
        public EventTicket[] newArray(int size) {
            return new EventTicket[size];
        }
    };
}
