/*
 * Packs a partner user's id, name, avatar and verification strings into a Parcel and rebuilds the
 * user from one. PartenerList moves lists of these through this CREATOR. The write and read
 * sequences must list the six strings in the same order.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

public class Partener implements Parcelable{

    public String uid;
    public String uname;
    public String avatar;
    public String verified_type;
    public String verified_lifeGroupId;
    public String verified_organizationGroupId;

    /**
     * Each readString consumes the next value that writeToParcel wrote, so a new field must be
     * added at the same position in both methods.
     */
    protected Partener(Parcel in) {
        uid = in.readString();
        uname = in.readString();
        avatar = in.readString();
        verified_type = in.readString();
        verified_lifeGroupId = in.readString();
        verified_organizationGroupId = in.readString();
    }

    public static final Creator<Partener> CREATOR = new Creator<Partener>() {
        @Override
        public Partener createFromParcel(Parcel in) {
            return new Partener(in);
        }

        @Override
        public Partener[] newArray(int size) {
            return new Partener[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uid);
        parcel.writeString(uname);
        parcel.writeString(avatar);
        parcel.writeString(verified_type);
        parcel.writeString(verified_lifeGroupId);
        parcel.writeString(verified_organizationGroupId);
    }
}
