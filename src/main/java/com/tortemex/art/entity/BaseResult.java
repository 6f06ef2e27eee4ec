package com.tortemex.art.entity;

/**
 * 接口统一返回：code 为 0 表示成功，失败时 message 为提示文字，data 为数据
 */
public class BaseResult<T> {

    public int code;

    public String message;

    public T data;
}
