/*
 * Declares the app's server calls as form-encoded POSTs in Retrofit's asynchronous style. Each
 * method sends its params map as URL-encoded form fields and the sign string as the SIGN header,
 * returns nothing, and hands the parsed BaseResult to the given Callback. All methods take the
 * same three arguments and differ only in path and result type, so a caller builds the params,
 * signs them, then picks the call. In this document, AgencyActivity and ApplyUserActivity reach
 * placeDetail and signList through ArtServiceProvider, passing a map from
 * RequestSigner.createParams and the signature computed from it.
 */
package com.tortemex.art.network.retrofit;

import com.tortemex.art.data.model.Agency;
import com.tortemex.art.data.model.Art;
import com.tortemex.art.data.model.BaseResult;
import com.tortemex.art.data.model.Cate;
import com.tortemex.art.data.model.Handpick;
import com.tortemex.art.data.model.Huodong;
import com.tortemex.art.data.model.Site;
import com.tortemex.art.data.model.Special;
import com.tortemex.art.data.model.User;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

public interface ArtService {
    @FormUrlEncoded
    @POST("/city/getList")
    void siteList(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<List<Site>>> callback);

    @FormUrlEncoded
    @POST("/user/login")
    void login(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<User>> callback);

    @FormUrlEncoded
    @POST("/artist/detail")
    void artistDetail(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<List<Art>>> callback);

    @FormUrlEncoded
    @POST("/selection/search")
    void handpickList(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<List<Handpick>>> callback);

    /**
     * Unlike artistDetail, which yields a list of Art, specialDetail yields a single Special
     * inside the BaseResult.
     */
    @FormUrlEncoded
    @POST("/special/detail")
    void specialDetail(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<Special>> callback);

    @FormUrlEncoded
    @POST("/act/search")
    void huodongList(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<List<Huodong>>> callback);

    @FormUrlEncoded
    @POST("/act/getCateList")
    void getCateList(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<List<Cate>>> callback);

    @FormUrlEncoded
    @POST("/act/getListByFav")
    void huodongListByFav(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<List<Huodong>>> callback);

    @FormUrlEncoded
    @POST("/act/getListBysigned")
    void huodongListBySigned(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<List<Huodong>>> callback);

    @FormUrlEncoded
    @POST("/act/detail")
    void huodongDetail(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<Huodong>> callback);

    @FormUrlEncoded
    @POST("/artist/search")
    void artistSearch(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<List<Art>>> callback);

    @FormUrlEncoded
    @POST("/place/detail")
    void placeDetail(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<Agency>> callback);

    /**
     * The fav and signup calls expect a BaseResult wrapping a plain String rather than a model
     * object.
     */
    @FormUrlEncoded
    @POST("/userfav/favNews")
    void collectNews(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<String>> callback);

    @FormUrlEncoded
    @POST("/userfav/favAct")
    void collectActivity(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<String>> callback);

    @FormUrlEncoded
    @POST("/act/signup")
    void actSignup(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<String>> callback);

    /**
     * signList is the paged call: ApplyUserActivity puts page and pageLen into the map alongside
     * id and site, and asks for 10 rows per page.
     */
    @FormUrlEncoded
    @POST("/act/getSignedList")
    void signList(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<List<User>>> callback);

    @FormUrlEncoded
    @POST("/act/getListByTag")
    void huodongListByTag(@Header("SIGN") String sign, @FieldMap Map<String, String> params, Callback<BaseResult<List<Huodong>>> callback);
}
