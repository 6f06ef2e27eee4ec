package com.tortemex.art.entity;

/**
 * 版本更新信息：is_upgrade 为 "1" 表示有新版本，version 形如 x.y.z，message 是更新说明
 */
public class UpdateEntity {

    public String is_upgrade;

    public String version;

    public String download_url;

    public String message;
}
