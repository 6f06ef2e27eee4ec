/*
 * Holds one user entry with a uid, an avatar and two verification strings but no name, and parcels
 * them. Collection uses this CREATOR to rebuild its user list.
 */
package com.tortemex.art.entity.activites;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBean implements Parcelable {

    public String uid;

    public String avatar;

    public String verified_type;

    public String verified_lifeGroupId;

    /**
     * The field order must stay identical to writeToParcel, because Collection's typed list calls
     * this constructor once for each element.
     */
    protected UserBean(Parcel in) {
        uid = in.readString();
        avatar = in.readString();
        verified_type = in.readString();
        verified_lifeGroupId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(avatar);
        dest.writeString(verified_type);
        dest.writeString(verified_lifeGroupId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
