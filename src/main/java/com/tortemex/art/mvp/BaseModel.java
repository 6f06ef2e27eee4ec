package com.tortemex.art.mvp;

/**
 * Description: 基类Model
 */

public interface BaseModel {
}
