/*
 * Holds one delivery address as strings: id, contact name and phone, province, city and county,
 * street text, area id and default flag. It makes them Parcelable, so the address can be written
 * to and rebuilt from a Parcel.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址：area_id 是区县的 id，is_default 为 "1" 是默认地址
 */
public class Address implements Parcelable {

    public String id;

    public String name;

    public String phone;

    public String province;

    public String city;

    public String county;

    public String address;

    public String area_id;

    public String is_default;

    /**
     * Reads the nine strings back in the exact order writeToParcel writes them. Inserting a field
     * in only one of the two methods shifts every later value; for example, phone would land in
     * province.
     */
    protected Address(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
        address = in.readString();
        area_id = in.readString();
        is_default = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(address);
        dest.writeString(area_id);
        dest.writeString(is_default);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
