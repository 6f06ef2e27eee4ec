/*
 * Wraps a list of CityLocation so the whole list can pass through a Parcel, with each element
 * handled by CityLocation.CREATOR.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CityLocationList implements Parcelable {

    public List<CityLocation> city;

    protected CityLocationList(Parcel in) {
        // A null list is written as -1 and read back as null, while an empty list comes back as an
        // empty list.
        city = in.createTypedArrayList(CityLocation.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(city);
    }

    public static final Creator<CityLocationList> CREATOR = new Creator<CityLocationList>() {
        @Override
        public CityLocationList createFromParcel(Parcel in) {
            return new CityLocationList(in);
        }

        @Override
        public CityLocationList[] newArray(int size) {
            return new CityLocationList[size];
        }
    };
}
