/*
 * Declares the Retrofit endpoints for the app's backend: login and registration, account and
 * address edits, events, feeds with likes, comments and collections, ticket purchase and orders,
 * e-tickets, search and following. Every method takes a "SIGN" header string, sent unchanged, and
 * returns an unexecuted Call that the caller must enqueue or execute. Parameters travel as query
 * strings for GET, as url-encoded form fields for @FormUrlEncoded POST, or as multipart parts for
 * @Multipart POST. YouYanFactory's Gson converter parses replies into BaseResult wrappers, except
 * for setDefaultAddress and deleteAddress, which hand back the raw ResponseBody.
 */
package com.tortemex.art.network;

import com.tortemex.art.entity.Activites;
import com.tortemex.art.entity.BannerEntity;
import com.tortemex.art.entity.BaseResult;
import com.tortemex.art.entity.CityLocationList;
import com.tortemex.art.entity.ClassifyActivitesList;
import com.tortemex.art.entity.CollectionActivitesList;
import com.tortemex.art.entity.Comment;
import com.tortemex.art.entity.CommentList;
import com.tortemex.art.entity.DigBean;
import com.tortemex.art.entity.DigListBean;
import com.tortemex.art.entity.Discovery;
import com.tortemex.art.entity.ETicketDetail;
import com.tortemex.art.entity.FeedBean;
import com.tortemex.art.entity.FeedFollowList;
import com.tortemex.art.entity.FeedList;
import com.tortemex.art.entity.FeedListCollect;
import com.tortemex.art.entity.FollowHandler;
import com.tortemex.art.entity.HandPickList;
import com.tortemex.art.entity.LoginInfo;
import com.tortemex.art.entity.Message;
import com.tortemex.art.entity.MessageCommentList;
import com.tortemex.art.entity.MessageSystemList;
import com.tortemex.art.entity.MessageYouyanList;
import com.tortemex.art.entity.MineOrderList;
import com.tortemex.art.entity.ResetPassword;
import com.tortemex.art.entity.ScrollHeader;
import com.tortemex.art.entity.SearchActivitesList;
import com.tortemex.art.entity.SellerPage;
import com.tortemex.art.entity.SeminarList;
import com.tortemex.art.entity.SmsCode;
import com.tortemex.art.entity.StatusBean;
import com.tortemex.art.entity.TicketTypeDetail;
import com.tortemex.art.entity.TopicList;
import com.tortemex.art.entity.TopicListBean;
import com.tortemex.art.entity.UpdateArticleImage;
import com.tortemex.art.entity.UpdateEntity;
import com.tortemex.art.entity.UserArea;
import com.tortemex.art.entity.UserAvatar;
import com.tortemex.art.entity.UserETicketList;
import com.tortemex.art.entity.UserFeed;
import com.tortemex.art.entity.UserHome;
import com.tortemex.art.entity.UserHomeActivitesList;
import com.tortemex.art.entity.UserNickname;
import com.tortemex.art.entity.UserSex;
import com.tortemex.art.entity.UserSign;
import com.tortemex.art.entity.YouyanChannel;
import com.tortemex.art.entity.YouyanList;
import com.tortemex.art.entity.activites.ActivitesBuy;
import com.tortemex.art.entity.activites.Address;
import com.tortemex.art.entity.activites.CollectionBean;
import com.tortemex.art.entity.activites.DiscoverEntity;
import com.tortemex.art.entity.activites.Feed;
import com.tortemex.art.entity.activites.FollowIngList;
import com.tortemex.art.entity.activites.FollowerList;
import com.tortemex.art.entity.activites.Order;
import com.tortemex.art.entity.activites.OrderPay;
import com.tortemex.art.entity.activites.PartenerList;
import com.tortemex.art.entity.activites.Question;
import com.tortemex.art.entity.activites.QuestionList;
import com.tortemex.art.entity.activites.SearchUserList;
import com.tortemex.art.entity.activites.SeminarDeatil;
import com.tortemex.art.entity.activites.WrapperAddress;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * Retrofit implements this interface with a runtime proxy, obtained through
 * YouYanFactory.getYouYanApi rather than built directly. The paths have no leading slash, so each
 * one resolves relative to the base URL's path. Retrofit throws on a null key or value in a
 * QueryMap, FieldMap or PartMap, so callers must leave out absent parameters rather than put nulls
 * in. Two methods, getCollectionActivites and getCollectionSalt, hit the same
 * account/getCollection path but parse the reply into different types, so the params map decides
 * which shape the server sends. deleteFeed and setMessageRead change server state through GET.
 */
public interface YouYanService {


    /**
     * 检测版本更新
     *
     * @return
     */
    @GET("version/getVersion")
    Call<BaseResult<UpdateEntity>> getVersionUpdate(@Header("SIGN") String sign,
                                                    @QueryMap Map<String, String> params);

    /**
     * 用户登录
     *
     * @param sign
     * @param params
     * @return
     */

    @FormUrlEncoded
    @POST("passport/loginByPhone")
    Call<BaseResult<LoginInfo>> loginByPhone(@Header("SIGN") String sign,
                                             @FieldMap Map<String, String> params);

    /**
     * Sibling of loginByPhone, with the same signing header, form-encoded field map and LoginInfo
     * result, but it posts to passport/loginByThird. The server, not this interface, decides which
     * fields the map must carry.
     */
    @FormUrlEncoded
    @POST("passport/loginByThird")
    Call<BaseResult<LoginInfo>> loginByThird(@Header("SIGN") String sign,
                                             @FieldMap Map<String, String> params);

    /**
     * 用户注册
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("register/doRegister")
    Call<BaseResult<LoginInfo>> register(@Header("SIGN") String sign,
                                         @FieldMap Map<String, String> params);

    /**
     * 发送短信验证码
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("passport/sendSmsCode")
    Call<BaseResult<SmsCode>> sendSmsCode(@Header("SIGN") String sign,
                                          @FieldMap Map<String, String> params);

    /**
     * 重置密码
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("passport/resetPassword")
    Call<BaseResult<ResetPassword>> resetPassword(@Header("SIGN") String sign,
                                                  @FieldMap Map<String, String> params);

    /**
     * 修改密码
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("passport/modifyPassword")
    Call<BaseResult<StatusBean>> changePassword(@Header("SIGN") String sign,
                                                @FieldMap Map<String, String> params);

    /**
     * 验证发到原手机号的短信验证码（更换手机号的第一步）
     */
    @FormUrlEncoded
    @POST("passport/checkSmsCode")
    Call<BaseResult<StatusBean>> checkSmsCode(@Header("SIGN") String sign,
                                              @FieldMap Map<String, String> params);

    /**
     * 更换绑定的手机号
     */
    @FormUrlEncoded
    @POST("passport/modifyPhone")
    Call<BaseResult<LoginInfo>> changePhone(@Header("SIGN") String sign,
                                            @FieldMap Map<String, String> params);

    /**
     * 获取Activites详情
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("event/getEventDetail")
    Call<BaseResult<Activites>> getActiviesInfo(@Header("SIGN") String sign,
                                                @QueryMap Map<String, String> params);

    /**
     * 获取Activites的问题列表
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("question/getQuestionList")
    Call<BaseResult<QuestionList>> getActiviesQuestion(@Header("SIGN") String sign,
                                                       @QueryMap Map<String, String> params);

    /**
     * 向Activites提问
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("question/addQuestion")
    Call<BaseResult<Question>> addActiviesQuestion(@Header("SIGN") String sign,
                                                   @FieldMap Map<String, String> params);


    /**
     * 获取Activites的合作人列表
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("collection/getCollectionList")
    Call<BaseResult<PartenerList>> getActiviesPartener(@Header("SIGN") String sign,
                                                       @QueryMap Map<String, String> params);

    /**
     * 获取用户的地址列表
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("account/getAddressList")
    Call<BaseResult<WrapperAddress>> getUserAddressList(@Header("SIGN") String sign,
                                                        @QueryMap Map<String, String> params);

    /**
     * 获取用户主页数据
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("account/getUserProfile")
    Call<BaseResult<UserHome>> getUserHome(@Header("SIGN") String sign,
                                           @QueryMap Map<String, String> params);


    /**
     * 获取用户主页->动态
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("account/getFeedList")
    Call<BaseResult<UserFeed>> getUserHomeSaltList(@Header("SIGN") String sign,
                                                   @QueryMap Map<String, String> params);

    /**
     * 获取用户主页->发布的Activites
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("account/getEventList")
    Call<BaseResult<UserHomeActivitesList>> getUserHomeActivitesList(@Header("SIGN") String sign,
                                                                     @QueryMap Map<String, String> params);

    /**
     * 编辑用户地址
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("account/modifyAddress")
    Call<BaseResult<Address>> editAddress(@Header("SIGN") String sign,
                                          @FieldMap Map<String, String> params);

    /**
     * 新增用户地址
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("account/addAddress")
    Call<BaseResult<Address>> newAddress(@Header("SIGN") String sign,
                                         @FieldMap Map<String, String> params);

    /**
     * 设置默认地址
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("account/setDefaultAddress")
    Call<ResponseBody> setDefaultAddress(@Header("SIGN") String sign,
                                         @FieldMap Map<String, String> params);

    /**
     * 删除地址
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("account/deleteAddress")
    Call<ResponseBody> deleteAddress(@Header("SIGN") String sign,
                                     @FieldMap Map<String, String> params);

    /**
     * 获取用户参加Activites列表
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("account/getAttendEventList")
    Call<BaseResult<ClassifyActivitesList>> getUserAttendActivites(@Header("SIGN") String sign,
                                                                   @QueryMap Map<String, String> params);

    /**
     * 获取用户发起Activites列表
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("account/getInitiatedEventList")
    Call<BaseResult<ClassifyActivitesList>> getUserActivites(@Header("SIGN") String sign,
                                                             @QueryMap Map<String, String> params);

    /**
     * 获取me的系统Message
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("Notify/getSysNotifyList")
    Call<BaseResult<MessageSystemList>> getMessageSystem(@Header("SIGN") String sign,
                                                         @QueryMap Map<String, String> params);

    /**
     * 获取me的Message
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("Notify/getYouyanNotifyList")
    Call<BaseResult<MessageYouyanList>> getMessageYouyan(@Header("SIGN") String sign,
                                                         @QueryMap Map<String, String> params);

    /**
     * 获取评论详情
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("feed/getCommentDetail")
    Call<BaseResult<MessageCommentList>> getUserCommentMessage(@Header("SIGN") String sign,
                                                               @QueryMap Map<String, String> params);

    /**
     * 设置已读
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("Notify/setRead")
    Call<BaseResult<Message>> setMessageRead(@Header("SIGN") String sign,
                                             @QueryMap Map<String, String> params);

    /**
     * 推荐栏目列表
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("feed/getChannelList")
    Call<BaseResult<YouyanChannel>> getYouyanChannel(@Header("SIGN") String sign,
                                                     @QueryMap Map<String, String> params);

    /**
     * 推荐栏目下feed
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("feed/getFeedList")
    Call<BaseResult<YouyanList>> getYouyanList(@Header("SIGN") String sign,
                                               @QueryMap Map<String, String> params);


    /**
     * 获取用户收藏的Activites
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("account/getCollection")
    Call<BaseResult<CollectionActivitesList>> getCollectionActivites(@Header("SIGN") String sign,
                                                                     @QueryMap Map<String, String> params);


    /**
     * 首页精选
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("index/getConcentration")
    Call<BaseResult<HandPickList>> getHomeHandPick(@Header("SIGN") String sign,
                                                   @QueryMap Map<String, String> params);


    /**
     * 获取本周的activites
     * 首页
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("discover/getListByWeek")
    Call<BaseResult<ClassifyActivitesList>> getThisWeekList(@Header("SIGN") String sign,
                                                            @QueryMap Map<String, String> params);

    /**
     * 获取分类
     * 首页
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("index/getCategory")
    Call<BaseResult<ScrollHeader>> getHomeScrollImage(@Header("SIGN") String sign,
                                                      @QueryMap Map<String, String> params);

    /**
     * 获取全部城市
     * 选择city的时候获取
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("index/getCityList")
    Call<BaseResult<CityLocationList>> getCityList(@Header("SIGN") String sign,
                                                   @QueryMap Map<String, String> params);


    /**
     * 获取分类下的activites列表
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("index/getCategoryDetailList")
    Call<BaseResult<ClassifyActivitesList>> getClassify(@Header("SIGN") String sign,
                                                        @QueryMap Map<String, String> params);


    /**
     * 首页
     * dicover activites calendar
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("discover/getListByDate")
    Call<BaseResult<ClassifyActivitesList>> getCalendarList(@Header("SIGN") String sign,
                                                            @QueryMap Map<String, String> params);

    /**
     * 首页
     * dicover activites home
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("discover/getDisCoverList")
    Call<BaseResult<DiscoverEntity>> getDiscoverList(@Header("SIGN") String sign,
                                                     @QueryMap Map<String, String> params);

    /**
     * 首页
     * dicover activites LBS
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("discover/getLbsList")
    Call<BaseResult<SearchActivitesList>> getMapInfo(@Header("SIGN") String sign,
                                                     @QueryMap Map<String, String> params);

    /**
     * 首页
     * dicover activites Seminar
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("discover/getSpecialList")
    Call<BaseResult<SeminarList>> getSeminarList(@Header("SIGN") String sign,
                                                 @QueryMap Map<String, String> params);

    /**
     * 首页
     * Seminar detail
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("discover/getSpecialDetail")
    Call<BaseResult<SeminarDeatil>> getSeminarDetail(@Header("SIGN") String sign,
                                                     @QueryMap Map<String, String> params);

    /**
     * 点赞
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("feed/addDig")
    Call<BaseResult<DigBean>> toAddGood(@Header("SIGN") String sign,
                                        @FieldMap Map<String, String> params);

    /**
     * 取消点赞
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("feed/cancelDig")
    Call<BaseResult<DigBean>> toCancelGood(@Header("SIGN") String sign,
                                           @FieldMap Map<String, String> params);

    /**
     * 收藏
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("feed/addCollection")
    Call<BaseResult<CollectionBean>> toCollection(@Header("SIGN") String sign,
                                                  @FieldMap Map<String, String> params);

    /**
     * 取消收藏
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("feed/channelCollection")
    Call<BaseResult<CollectionBean>> deleteCollection(@Header("SIGN") String sign,
                                                      @FieldMap Map<String, String> params);

    /**
     * 评论
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("feed/addComment")
    Call<BaseResult<Comment>> toComment(@Header("SIGN") String sign,
                                        @FieldMap Map<String, String> params);

    /**
     * 删除评论
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("feed/deleteComment")
    Call<BaseResult<Comment>> deleteComment(@Header("SIGN") String sign,
                                            @FieldMap Map<String, String> params);

    /**
     * 获得评论列表
     * 评论
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("feed/getCommentUserList")
    Call<BaseResult<CommentList>> getCommentList(@Header("SIGN") String sign,
                                                 @QueryMap Map<String, String> params);

    /**
     * 获取点赞用户列表
     * 点赞
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("feed/getDiggUserList")
    Call<BaseResult<DigListBean>> getDigList(@Header("SIGN") String sign,
                                             @QueryMap Map<String, String> params);

    /**
     * forwarding
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("feed/addFeedCount")
    Call<BaseResult<FeedBean>> addRepostCount(@Header("SIGN") String sign,
                                              @FieldMap Map<String, String> params);


    /**
     * 删除feed
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("feed/removeFeed")
    Call<BaseResult<FeedBean>> deleteFeed(@Header("SIGN") String sign,
                                          @QueryMap Map<String, String> params);


    /**
     * 获取feed detail
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("feed/getFeedDetail")
    Call<BaseResult<Feed>> getFeedDetail(@Header("SIGN") String sign,
                                         @QueryMap Map<String, String> params);


    /**
     * 上传文章feed
     *
     * @param sign
     * @param params
     * @return
     */
    @Multipart
    @POST("feed/addArticleFeed")
    Call<BaseResult<Feed>> updateContentArticle(@Header("SIGN") String sign,
                                                @PartMap Map<String, RequestBody> params);


    /**
     * 上传图文feed
     *
     * @param sign
     * @param params
     * @return
     */
    @Multipart
    @POST("feed/addPostFeed")
    Call<BaseResult<Feed>> updatePicTextImage(@Header("SIGN") String sign,
                                              @PartMap Map<String, RequestBody> params);


    /**
     * 社交首页我关注的
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("feed/getFollowList")
    Call<BaseResult<FeedFollowList>> getSaltFollowList(@Header("SIGN") String sign,
                                                       @QueryMap Map<String, String> params);

    /**
     * 社交首页 收藏
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("account/getCollection")
    Call<BaseResult<FeedListCollect>> getCollectionSalt(@Header("SIGN") String sign,
                                                        @QueryMap Map<String, String> params);

    /**
     * 社交首页 发现
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("feed/getDiscoverList")
    Call<BaseResult<Discovery>> getSaltDiscoverList(@Header("SIGN") String sign,
                                                    @QueryMap Map<String, String> params);

    /**
     * 上传文章内容图片
     *
     * @return
     */
    @Multipart
    @POST("feed/uploadArticleImage")
    Call<BaseResult<UpdateArticleImage>> updatePicArticle(@Header("SIGN") String sign,
                                                          @Part("uid") String uid,
                                                          @PartMap Map<String, RequestBody> parts);

    /**
     * 上传头像图片
     *
     * @return
     */
    @Multipart
    @POST("account/modifyUserAvatar")
    Call<BaseResult<UserAvatar>> updateAvatar(@Header("SIGN") String sign,
                                              @Part("uid") String uid,
                                              @PartMap Map<String, RequestBody> parts);

    /**
     * 修改用户昵称
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("account/modifyUserNickname")
    Call<BaseResult<UserNickname>> changeNickname(@Header("SIGN") String sign,
                                                  @FieldMap Map<String, String> params);

    /**
     * 修改用户性别
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("account/modifyUserSex")
    Call<BaseResult<UserSex>> changeSex(@Header("SIGN") String sign,
                                        @FieldMap Map<String, String> params);

    /**
     * 修改用户签名
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("account/modifyUserIntro")
    Call<BaseResult<UserSign>> changeSign(@Header("SIGN") String sign,
                                          @FieldMap Map<String, String> params);

    /**
     * 获取详情seller
     * 商品购买
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("seller/getSellerDetail")
    Call<BaseResult<SellerPage>> getSellerInfo(@Header("SIGN") String sign,
                                               @QueryMap Map<String, String> params);

    /**
     * 获取票务分类  默认时间
     * 商品购买
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("event/getGamesTicket")
    Call<BaseResult<ActivitesBuy>> getActivitesBuyDefault(@Header("SIGN") String sign,
                                                          @QueryMap Map<String, String> params);

    /**
     * 根据场次获取信息
     * 商品购买
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("event/getTicketByGames")
    Call<BaseResult<ActivitesBuy>> getActivitesBuyByGame(@Header("SIGN") String sign,
                                                         @QueryMap Map<String, String> params);

    /**
     * 根据时间获取信息
     * 商品购买
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("event/getGamesTicketByDate")
    Call<BaseResult<ActivitesBuy>> getActivitesBuyByTime(@Header("SIGN") String sign,
                                                         @QueryMap Map<String, String> params);


    /**
     * 获取地区信息
     * 商品购买
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("event/getAreaList")
    Call<BaseResult<UserArea>> getAddressList(@Header("SIGN") String sign,
                                              @QueryMap Map<String, String> params);


    /**
     * 获取票务配送方式
     * 商品购买
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("event/getTicketDelivery")
    Call<BaseResult<OrderPay>> getActivitesOrderDelivery(@Header("SIGN") String sign,
                                                         @QueryMap Map<String, String> params);


    /**
     * 提交订单确认
     * 商品购买
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("order/submitOrder")
    Call<BaseResult<Order>> submitOrder(@Header("SIGN") String sign,
                                        @FieldMap Map<String, String> params);

    /**
     * 确认订单提交
     * 商品购买
     *
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("order/orderPay")
    Call<BaseResult<Order>> submitOrderDetail(@Header("SIGN") String sign,
                                              @FieldMap Map<String, String> params);

    /**
     * 获取订单列表
     * 商品购买
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("order/orderList")
    Call<BaseResult<MineOrderList>> getMyOrder(@Header("SIGN") String sign,
                                               @QueryMap Map<String, String> params);

    /**
     * 获取订单详情
     * 商品购买
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("order/orderDetail")
    Call<BaseResult<TicketTypeDetail>> getOrderDetail(@Header("SIGN") String sign,
                                                      @QueryMap Map<String, String> params);

    /**
     * 推荐话题
     * 主题列表
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("topic/getFeedList")
    Call<BaseResult<TopicListBean>> getHotTopicList(@Header("SIGN") String sign,
                                                    @QueryMap Map<String, String> params);

    /**
     * 获取未使用的ETicket
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("ticket/getUnusedTicketList")
    Call<BaseResult<UserETicketList>> getUserUnUsedEticketList(@Header("SIGN") String sign,
                                                               @QueryMap Map<String, String> params);

    /**
     * 获取已使用的ETicket
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("ticket/getUsedTicketList")
    Call<BaseResult<UserETicketList>> getUserUsedEticketList(@Header("SIGN") String sign,
                                                             @QueryMap Map<String, String> params);


    /**
     * 获取ETicket详情
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("ticket/getTicketDetail")
    Call<BaseResult<ETicketDetail>> getUserEticketDetail(@Header("SIGN") String sign,
                                                         @QueryMap Map<String, String> params);


    /**
     * 获取搜索Activites
     * 搜索
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("search/Event")
    Call<BaseResult<SearchActivitesList>> searchActivites(@Header("SIGN") String sign,
                                                          @QueryMap Map<String, String> params);

    /**
     * 获取搜索Salt
     * 搜索
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("search/Feed")
    Call<BaseResult<FeedList>> searchSalt(@Header("SIGN") String sign,
                                          @QueryMap Map<String, String> params);

    /**
     * 获取搜索User
     * 搜索
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("search/User")
    Call<BaseResult<SearchUserList>> searchUser(@Header("SIGN") String sign,
                                                @QueryMap Map<String, String> params);


    /**
     * 获取搜索topic
     * 主题
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("feed/topicSearchByName")
    Call<BaseResult<TopicList>> searchTopic(@Header("SIGN") String sign,
                                            @QueryMap Map<String, String> params);

    /**
     * 获取标签详情列表
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("discover/getTagDetail")
    Call<BaseResult<ClassifyActivitesList>> getTagDetailList(@Header("SIGN") String sign,
                                                             @QueryMap Map<String, String> params);


    /**
     * 获取打折列表
     * 福利
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("discover/getListByDiscount")
    Call<BaseResult<ClassifyActivitesList>> getWelfareList(@Header("SIGN") String sign,
                                                           @QueryMap Map<String, String> params);

    /**
     * 获取首页开屏广告
     *
     * @param sign
     * @param params
     * @return
     */
    @GET("advertising/getOpenScreen")
    Call<BaseResult<BannerEntity>> getBanner(@Header("SIGN") String sign,
                                             @QueryMap Map<String, String> params);


    /**
     * 关注
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("follow/doFollow")
    Call<BaseResult<FollowHandler>> toFollowUser(@Header("SIGN") String sign,
                                                 @FieldMap Map<String, String> params);


    /**
     * 取消关注
     * @param sign
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("follow/unFollow")
    Call<BaseResult<FollowHandler>> toCancelFollowUser(@Header("SIGN") String sign,
                                                       @FieldMap Map<String, String> params);

    /**
     * 获取关注的人列表
     * @param sign
     * @param params
     * @return
     */
    @GET("follow/getFollowingList")
    Call<BaseResult<FollowIngList>> getUserFollowIng(@Header("SIGN") String sign,
                                                     @QueryMap Map<String, String> params);

    /**
     * 获取粉丝的人列表
     * @param sign
     * @param params
     * @return
     */
    @GET("follow/getFollowerList")
    Call<BaseResult<FollowerList>> getUserFollower(@Header("SIGN") String sign,
                                                   @QueryMap Map<String, String> params);
}
