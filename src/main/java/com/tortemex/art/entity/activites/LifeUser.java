/*
 * Moves a user profile between Android components by flattening it into a Parcel; the profile
 * holds identity, verification fields, intro, avatar, a follow flag and one nested LifeFeed.
 * writeToParcel writes the nine strings and then the feed. The Parcel constructor must read them
 * back in exactly that order. CREATOR hands each incoming parcel to that constructor.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

public class LifeUser implements Parcelable{

    public String uid;
    public String verified_type;
    public String verified_info;
    public String intro;
    public String avatar_url;
    public String uname;
    public String verified_lifeGroupId;
    public String verified_organizationGroupId;
    public String is_following;
    /**
     * This field is written last with writeParcelable, which records its class name so
     * readParcelable can rebuild it with LifeFeed's class loader; a null feed comes back as null.
     */
    public LifeFeed feed;

    /**
     * Each readString takes the next value written, so swapping two reads would silently put one
     * string into another field.
     */
    protected LifeUser(Parcel in) {
        uid = in.readString();
        verified_type = in.readString();
        verified_info = in.readString();
        intro = in.readString();
        avatar_url = in.readString();
        uname = in.readString();
        verified_lifeGroupId = in.readString();
        verified_organizationGroupId = in.readString();
        is_following = in.readString();
        feed = in.readParcelable(LifeFeed.class.getClassLoader());
    }

    public static final Creator<LifeUser> CREATOR = new Creator<LifeUser>() {
        @Override
        public LifeUser createFromParcel(Parcel in) {
            return new LifeUser(in);
        }

        @Override
        public LifeUser[] newArray(int size) {
            return new LifeUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(uid);
        parcel.writeString(verified_type);
        parcel.writeString(verified_info);
        parcel.writeString(intro);
        parcel.writeString(avatar_url);
        parcel.writeString(uname);
        parcel.writeString(verified_lifeGroupId);
        parcel.writeString(verified_organizationGroupId);
        parcel.writeString(is_following);
        parcel.writeParcelable(feed, i);
    }
}
