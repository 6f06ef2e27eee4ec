/*
 * Holds the signed-in user's profile returned at login: identity, contact and location strings,
 * account flags and verification fields, plus two nested parcelables, AvatarUrl and UserNumber.
 * Every value stays a string, including sex and identity, so callers compare or split them
 * themselves using the encodings given in the field comments. The protected constructor and
 * writeToParcel handle twenty-one strings followed by the two nested objects, and both must keep
 * that order.
 */
package com.tortemex.art.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Desc : 用户登录
 */

public class LoginInfo implements Parcelable {
    public String uid;

    public String phone;

    public String uname;

    //    （0女性1男性-1未设置）
    public String sex;

    public String location;

    public String ctime;

    //    （身份数字，如有多身份，用英文符号“,”分割，例如：3,4）
    public String identity;

    public String province;

    public String city;

    public String area;

    public String lang;

    public String timezone;

    public String is_del;

    //    个人介绍
    public String intro;

    public String search_key;

    public String input_city;

    public String verified_type;

    public String verified_lifeGroupId;

    public String verified_organizationGroupId;

    public String verified_info;

    public String platform;

    public AvatarUrl avatar_url;

    public UserNumber number;

    protected LoginInfo(Parcel in) {
        uid = in.readString();
        phone = in.readString();
        uname = in.readString();
        sex = in.readString();
        location = in.readString();
        ctime = in.readString();
        identity = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        lang = in.readString();
        timezone = in.readString();
        is_del = in.readString();
        intro = in.readString();
        search_key = in.readString();
        input_city = in.readString();
        verified_type = in.readString();
        verified_lifeGroupId = in.readString();
        verified_organizationGroupId = in.readString();
        verified_info = in.readString();
        platform = in.readString();
        // The nested objects are read with their own class loaders after all the strings. A field
        // that was null when written is returned as null by readParcelable.
        avatar_url = in.readParcelable(AvatarUrl.class.getClassLoader());
        number = in.readParcelable(UserNumber.class.getClassLoader());
    }

    /**
     * Writes the fields in the same sequence the constructor reads them. A new field must be
     * inserted at the same position on both sides, or every value after it is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(phone);
        dest.writeString(uname);
        dest.writeString(sex);
        dest.writeString(location);
        dest.writeString(ctime);
        dest.writeString(identity);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(lang);
        dest.writeString(timezone);
        dest.writeString(is_del);
        dest.writeString(intro);
        dest.writeString(search_key);
        dest.writeString(input_city);
        dest.writeString(verified_type);
        dest.writeString(verified_lifeGroupId);
        dest.writeString(verified_organizationGroupId);
        dest.writeString(verified_info);
        dest.writeString(platform);
        // The flags given to this call are passed on to both nested objects.
        dest.writeParcelable(avatar_url, flags);
        dest.writeParcelable(number, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
}
