package com.tortemex.art.entity;

/**
 * 修改密码的返回：status 为 "1" 表示成功
 */
public class StatusBean {

    public String status;
}
