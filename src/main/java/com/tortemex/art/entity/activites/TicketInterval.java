/*
 * Holds a price type, a current price and the start and end ticket values of one interval. It
 * exposes the Parcelable CREATOR, which creates instances through the protected constructor.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketInterval implements Parcelable{

    public String type;
    public String current_price;
    public String start_ticket;
    public String end_ticket;

    protected TicketInterval(Parcel in) {
    }

    /**
     * newArray lets the framework allocate typed arrays of this class.
     */
    public static final Creator<TicketInterval> CREATOR = new Creator<TicketInterval>() {
        @Override
        public TicketInterval createFromParcel(Parcel in) {
            return new TicketInterval(in);
        }

        @Override
        public TicketInterval[] newArray(int size) {
            return new TicketInterval[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }
}
