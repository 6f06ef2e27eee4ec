/*
 * Receives picks from the three-level address list: two levels as names, the lowest as a County.
 */
package com.tortemex.art.adapter.addressadapter;

import com.tortemex.art.entity.County;

public interface OnclickPosition {
    void getCityName(String cityName);

    void getProvinceName(String provinceName);

    void getCountyName(County county);
}
