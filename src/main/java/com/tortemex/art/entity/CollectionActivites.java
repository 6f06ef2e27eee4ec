/*
 * Holds a summary of one activity (ids, name, location, time, coordinates, image address) together
 * with its TicketInterval, and carries it across a Parcel. Eight strings are written first and the
 * nested ticket last, and the Parcel constructor reads them in that same order.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.art.entity.activites.TicketInterval;

public class CollectionActivites implements Parcelable {

    public String event_id;
    public String cid;
    public String name;
    public String arena_location;
    public String date_time;
    /**
     * The coordinates are kept as strings, so code that needs numbers must parse them and handle
     * null or non-numeric text.
     */
    public String lon;
    public String lat;
    public String image;
    public TicketInterval ticket;

    protected CollectionActivites(Parcel in) {
        event_id = in.readString();
        cid = in.readString();
        name = in.readString();
        arena_location = in.readString();
        date_time = in.readString();
        lon = in.readString();
        lat = in.readString();
        image = in.readString();
        // The nested TicketInterval is read with its own class loader; a null ticket written by
        // writeParcelable comes back null.
        ticket = in.readParcelable(TicketInterval.class.getClassLoader());
    }

    /**
     * Lets other code create an instance and set its public fields directly, without a Parcel.
     */
    public CollectionActivites() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(event_id);
        dest.writeString(cid);
        dest.writeString(name);
        dest.writeString(arena_location);
        dest.writeString(date_time);
        dest.writeString(lon);
        dest.writeString(lat);
        dest.writeString(image);
        dest.writeParcelable(ticket, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CollectionActivites> CREATOR = new Creator<CollectionActivites>() {
        @Override
        public CollectionActivites createFromParcel(Parcel in) {
            return new CollectionActivites(in);
        }

        @Override
        public CollectionActivites[] newArray(int size) {
            return new CollectionActivites[size];
        }
    };
}
