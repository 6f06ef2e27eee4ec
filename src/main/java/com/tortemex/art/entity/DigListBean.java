/*
 * Wraps a list of DigList entries under the field user so the whole list can travel in one Parcel,
 * with each entry flattened and rebuilt by DigList itself.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DigListBean implements Parcelable {
    public List<DigList> user;

    protected DigListBean(Parcel in) {
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        user = in.createTypedArrayList(DigList.CREATOR);
    }

    public static final Creator<DigListBean> CREATOR = new Creator<DigListBean>() {
        @Override
        public DigListBean createFromParcel(Parcel in) {
            return new DigListBean(in);
        }

        @Override
        public DigListBean[] newArray(int size) {
            return new DigListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(user);
    }
}
