/*
 * Holds an item's name, image, start and end ticket values and date/time strings. It exposes the
 * Parcelable CREATOR, which builds instances from a Parcel through the protected constructor.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

public class MayLike implements Parcelable{

    public String row_id;
    public String name;
    public String start_ticket;
    public String image;
    public String end_ticket;
    public String date_time;

    protected MayLike(Parcel in) {
    }

    /**
     * Android finds this static field by name when it rebuilds these objects from a Parcel.
     */
    public static final Creator<MayLike> CREATOR = new Creator<MayLike>() {
        @Override
        public MayLike createFromParcel(Parcel in) {
            return new MayLike(in);
        }

        @Override
        public MayLike[] newArray(int size) {
            return new MayLike[size];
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
