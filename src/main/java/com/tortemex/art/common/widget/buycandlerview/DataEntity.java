/*
 * Parcelable holder for one calendar day: its day number and a ticket status, where 0 marks a
 * bookable day.
 */
package com.tortemex.art.common.widget.buycandlerview;

import android.os.Parcel;
import android.os.Parcelable;

public class DataEntity implements Parcelable {
    public int data;
    public int haveTicket;

    public DataEntity() {}

    /**
     * Fields are read in the same order that writeToParcel writes them; changing one order without
     * the other swaps the two ints.
     */
    protected DataEntity(Parcel in) {
        data = in.readInt();
        haveTicket = in.readInt();
    }

    public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator<DataEntity>() {
        @Override
        public DataEntity createFromParcel(Parcel in) {
            return new DataEntity(in);
        }

        @Override
        public DataEntity[] newArray(int size) {
            return new DataEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(data);
        dest.writeInt(haveTicket);
    }
}
