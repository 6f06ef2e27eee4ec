/*
 * Plain wrapper around a single AvatarUrl value in the avatar_url field.
 */
package com.tortemex.art.entity;

/**
 * 修改头像的返回
 */
public class UserAvatar {

    public AvatarUrl avatar_url;
}
