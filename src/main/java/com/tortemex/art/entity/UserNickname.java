/*
 * Plain holder for the user-name string returned in the uname field.
 */
package com.tortemex.art.entity;

/**
 * 修改昵称的返回
 */
public class UserNickname {

    public String uname;
}
