/*
 * Stores app settings and JSON-serialized objects in two private SharedPreferences files.
 * setting_pref holds general values, and long_article holds data chosen by the isArticle flag. The
 * scalar getters and setters read and write setting_pref directly, while the list and object
 * methods convert values to JSON strings with GsonUtil and back. The search-history methods build
 * on getDataList and saveListObject to keep a most-recent-first list of at most five strings under
 * the search_history key. Every write uses apply, so the in-memory values change at once and the
 * disk write happens in the background.
 */
package com.tortemex.art.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tortemex.art.YouYanApplication;

import java.util.ArrayList;
import java.util.List;

public class PreferenceUtil {
    private static final String PREF_NAME = "setting_pref";
    /**
     * A separate file for data flagged isArticle, so clearLongArticlePref can wipe it without
     * touching the settings.
     */
    private static final String PREF_NAME_ARTICLE = "long_article";

    /**
     * Removes any earlier copy of the item, puts the item first, and trims the list to five
     * entries. Saving f onto [a,b,c,d,e] gives [f,a,b,c,d,e], and then index 5 is dropped, leaving
     * [f,a,b,c,d]. Saving c onto the same list first gives [a,b,d,e] and then [c,a,b,d,e], which
     * needs no trim.
     */
    public static void saveSearchHistory(String item) {
        List<String> dataList = PreferenceUtil.getDataList("search_history", String.class, false);
        if (dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).equals(item)) {
                    dataList.remove(i);
                }
            }
        }
        dataList.add(0, item);
        // A single removal holds the cap only while the stored list has at most five entries
        // before this insert, which this method and clearSearchHistory keep.
        if (dataList.size() > 5) {
            dataList.remove(5);
        }
        PreferenceUtil.saveListObject("search_history", dataList, false);
    }

    /**
     * Writes back an emptied list instead of removing the key.
     */
    public static void clearSearchHistory(){
        List<String> dataList = PreferenceUtil.getDataList("search_history", String.class, false);
        dataList.clear();
        PreferenceUtil.saveListObject("search_history", dataList, false);
    }

    public static void saveString(String key, String value) {
        SharedPreferences sPref = YouYanApplication.youYanApplication.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences sPref = YouYanApplication.youYanApplication.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sPref.getString(key, defaultValue);
    }

    /**
     * A missing key reads as an empty string.
     */
    public static String getString(String key) {
        SharedPreferences sPref = YouYanApplication.youYanApplication.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sPref.getString(key, "");
    }

    public static void saveBoolean(String key, boolean value) {
        SharedPreferences sPref = YouYanApplication.youYanApplication.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sPref = YouYanApplication.youYanApplication.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sPref.getBoolean(key, defaultValue);
    }

    public static void saveFloat(String key, float value) {
        SharedPreferences sPref = YouYanApplication.youYanApplication.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    public static float getFloat(String key, float defaultValue) {
        SharedPreferences sPref = YouYanApplication.youYanApplication.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sPref.getFloat(key, defaultValue);
    }

    /**
     * Serializes the whole list into one JSON string under the key, and isArticle picks the
     * long_article file instead of setting_pref. Both files are opened on every call, but only one
     * is written.
     */
    public static <T> void saveListObject(String key, List<T> objs, boolean isArticle) {
        SharedPreferences sPref = YouYanApplication.youYanApplication.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences sPref_article = YouYanApplication.youYanApplication.getSharedPreferences(PREF_NAME_ARTICLE, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit;
        if (isArticle) {
            edit = sPref_article.edit();
        } else {
            edit = sPref.edit();
        }

        String json = GsonUtil.toJson(objs);
        edit.putString(key, json);
        edit.apply();
    }

    /**
     * Reads the JSON string for the key from the file that isArticle selects and rebuilds the list
     * from it. A missing or empty value gives a new empty list, never null. Each array element is
     * converted on its own with the given class, because T is erased at run time and cannot be
     * handed to Gson as the list's element type. A stored value that is not a JSON array makes
     * getAsJsonArray throw.
     */
    public static <T> List<T> getDataList(String key, Class<T> cls, boolean isArticle) {
        SharedPreferences sPref = YouYanApplication.youYanApplication.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences sPref_article = YouYanApplication.youYanApplication.getSharedPreferences(PREF_NAME_ARTICLE, Context.MODE_PRIVATE);

        String json;
        if (isArticle) {
            json = sPref_article.getString(key, "");
        } else {
            json = sPref.getString(key, "");
        }

        List<T> list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement elem : array) {
                list.add(new Gson().fromJson(elem, cls));
            }
        }
        return list;
    }

    /**
     * Same file choice as saveListObject, but the object is serialized on its own rather than as
     * an array.
     */
    public static <T> void saveObject(String key, Object obj, boolean isArticle) {
        SharedPreferences sPref = YouYanApplication.youYanApplication.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences sPref_article = YouYanApplication.youYanApplication.getSharedPreferences(PREF_NAME_ARTICLE, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit;
        if (isArticle) {
            edit = sPref_article.edit();
        } else {
            edit = sPref.edit();
        }

        String json = GsonUtil.toJson(obj);
        edit.putString(key, json);
        edit.apply();
    }

    /**
     * A missing key reaches GsonUtil.fromJson as an empty string. The caller casts the returned
     * Object to clz's type.
     */
    public static Object getObject(String key, Class clz, boolean isArticle) {
        SharedPreferences sPref = YouYanApplication.youYanApplication.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences sPref_article = YouYanApplication.youYanApplication.getSharedPreferences(PREF_NAME_ARTICLE, Context.MODE_PRIVATE);

        String objectInfo;
        if (isArticle) {
            objectInfo = sPref_article.getString(key, "");
        } else {
            objectInfo = sPref.getString(key, "");
        }
        return GsonUtil.fromJson(objectInfo, clz);
    }

    /**
     * Removes every key in the long_article file only; setting_pref is left as it is.
     */
    public static void clearLongArticlePref() {
        SharedPreferences sPref_article = YouYanApplication.youYanApplication.getSharedPreferences(PREF_NAME_ARTICLE, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sPref_article.edit();
        edit.clear();
        edit.apply();
    }
}
