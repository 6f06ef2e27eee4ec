/*
 * Holds the signing secret in the SECRET field of its one constant, ART.
 */
package com.tortemex.art.constant;

/**
 * 请求签名用的密钥。真实密钥不在本工程中，这里是本构建的占位值（替身后端不校验签名）。
 */
public enum AppKey {

    ART("placeholder-secret-for-this-build");

    public final String SECRET;

    AppKey(String secret) {
        SECRET = secret;
    }
}
