/*
 * Describes one selected event and flattens it into a Parcel: name, image, event id, arena
 * location, coordinates, a list of thumb strings, date-time text and a nested TicketInterval.
 * Strings, the string list and the nested parcelable are interleaved, so reading must follow
 * exactly the order used for writing.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortemex.art.entity.activites.TicketInterval;

import java.util.List;

/**
 * Desc : 编辑精选
 */

public class HandPick implements Parcelable {
    public String name;

    public String image;

    public String event_id;

    public String arena_location;

    public String lon;

    public List<String> thumbs;

    public String lat;

    public String date_time;

    public TicketInterval ticket;

    protected HandPick(Parcel in) {
        name = in.readString();
        image = in.readString();
        event_id = in.readString();
        arena_location = in.readString();
        lon = in.readString();
        // Matches writeStringList in writeToParcel and comes between lon and lat on both sides; a
        // null list is read back as null.
        thumbs = in.createStringArrayList();
        lat = in.readString();
        date_time = in.readString();
        // The TicketInterval class loader is passed so the nested object's class can be resolved,
        // since writeParcelable stores the class name ahead of the contents.
        ticket = in.readParcelable(TicketInterval.class.getClassLoader());
    }

    public static final Creator<HandPick> CREATOR = new Creator<HandPick>() {
        @Override
        public HandPick createFromParcel(Parcel in) {
            return new HandPick(in);
        }

        @Override
        public HandPick[] newArray(int size) {
            return new HandPick[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(event_id);
        dest.writeString(arena_location);
        dest.writeString(lon);
        dest.writeStringList(thumbs);
        dest.writeString(lat);
        dest.writeString(date_time);
        // Passes the caller's flags through to the nested TicketInterval.
        dest.writeParcelable(ticket, flags);
    }
}
