/*
 * A parcelable pair of a User and an AuthResult from cn.markmjw.platform.login, each written as a
 * nested Parcelable so both travel together in one Parcel.
 */
package com.tortemex.art.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.markmjw.platform.login.AuthResult;

public class LoginInfo implements Parcelable {


    public User user;
    public AuthResult auth;

    public LoginInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, 0);
        dest.writeParcelable(this.auth, 0);
    }

    /**
     * Reads user, then auth, the same order writeToParcel uses; either may be null when null was
     * written.
     */
    protected LoginInfo(Parcel in) {
        this.user = in.readParcelable(User.class.getClassLoader());
        this.auth = in.readParcelable(AuthResult.class.getClassLoader());
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        public LoginInfo createFromParcel(Parcel source) {
            return new LoginInfo(source);
        }

        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };

    @Override
    public String toString() {
        return "LoginInfo{" +
                "user=" + user +
                ", auth=" + auth +
                '}';
    }
}
