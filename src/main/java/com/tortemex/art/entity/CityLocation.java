/*
 * Describes one city by area id, city code and name, all strings, and moves it through a Parcel by
 * writing and reading the three in the same order.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CityLocation implements Parcelable {

    public String area_id;
    public String city_code;
    public String name;

    /**
     * Order matters here: swapping two reads would silently put the city code into area_id, with
     * no error raised.
     */
    protected CityLocation(Parcel in) {
        area_id = in.readString();
        city_code = in.readString();
        name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area_id);
        dest.writeString(city_code);
        dest.writeString(name);
    }

    public static final Creator<CityLocation> CREATOR = new Creator<CityLocation>() {
        @Override
        public CityLocation createFromParcel(Parcel in) {
            return new CityLocation(in);
        }

        @Override
        public CityLocation[] newArray(int size) {
            return new CityLocation[size];
        }
    };
}
