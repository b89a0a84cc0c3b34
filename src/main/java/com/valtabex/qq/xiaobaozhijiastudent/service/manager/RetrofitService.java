/*
 * Declares the app's HTTP API as a Retrofit service interface: each abstract method pairs one
 * relative endpoint path with its annotated arguments and returns an RxJava Observable whose reply
 * is typed as BaseResultEntity wrapping a specific payload. Arguments travel in four different
 * ways: URL query parameters, form-encoded fields, a caller-built RequestBody, or multipart image
 * parts. The encoding is fixed per endpoint, so the same kind of value, such as a mobile number,
 * is a query parameter in one call and a form field in another. The methods share no state, and
 * none of the declarations fixes an order of calls.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.manager;

import com.valtabex.qq.xiaobaozhijiastudent.base.BaseResultEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.AddSuccessEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.AdvertiseEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.AllFilterKindsEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.AppUpdateEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.CommitOrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ConfigEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DownOrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicMessageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicStateEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.FirstBannerEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.FirstClassifyEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.FirstMessageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.FirstPopEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.LoginEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MerchantDetailEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MerchantEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MyAddressEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MyOrderTypeNumEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.OrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.PageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.RegisterEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ReturnDetailEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.SchoolEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ThreeLevelEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ThreeLoginEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.ToPayEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.TrackingOrderEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.UserInfoEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface RetrofitService {

    /**
     * 获取apk信息
     *
     * @return
     */
    @GET("config/getApk")
    Observable<BaseResultEntity<AppUpdateEntity>> getAppUpdateInfo();


    /**
     * 登录
     *
     * @param userName
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("login")
    Observable<BaseResultEntity<LoginEntity>> gotoLogin(@Field("username") String userName,
                                                        @Field("password") String password);

    /**
     * 手机验证码登录
     *
     * @param code
     * @param phone
     * @return
     */
    @GET("login/authCodeLogin")
    Observable<BaseResultEntity<LoginEntity>> phoneCodeLoginApp(@Query("authCode") String code,
                                                                @Query("mobile") String phone);

    /**
     * 注册
     *
     * @param body
     * @return
     */
    @POST("login/register")
    Observable<BaseResultEntity<RegisterEntity>> registerAccount(@Body RequestBody body);


    /**
     * 获取学校列表
     *
     * @return
     */
    @GET("config/schoolList")
    Observable<BaseResultEntity<List<SchoolEntity>>> getSchoolNameList(@Query("searchName") String searchName,
                                                                       @Query("type") int type);

    /**
     * 忘记密码
     *
     * @param authCode 验证码
     * @param mobile   手机号
     * @param password 新密码
     * @return
     */
    @FormUrlEncoded
    @POST("login/updatePassword")
    Observable<BaseResultEntity<Object>> forgetPassword(@Field("authCode") String authCode,
                                                        @Field("mobile") String mobile,
                                                        @Field("password") String password);

    /**
     * 发送验证码
     *
     * @param mobile 手机号
     * @param type   验证码类型
     * @return
     */
    @GET("login/getVerficationCode")
    Observable<BaseResultEntity<Object>> sendVerificationCode(@Query("mobile") String mobile,
                                                              @Query("type") int type);


    /**
     * 获取首页广告图
     *
     * @return
     */
    @GET("index/getAdvert")
    Observable<BaseResultEntity<AdvertiseEntity>> getAdvertisePic(@Query("number") String number);


    /**
     * 获取app配置参数
     *
     * @return
     */
    @GET("config/index")
    Observable<BaseResultEntity<ConfigEntity>> getAppConfig();

    /**
     * 获取首页公告
     *
     * @param schoolId
     * @return
     */
    @GET("index/indexNotice")
    Observable<BaseResultEntity<FirstPopEntity>> getFirstPopData(@Query("number") String number,
                                                                 @Query("schoolId") int schoolId);

    /**
     * 根据学校id获取首页轮播数据列表
     *
     * @param schoolId
     * @return
     */
    @GET("index/indexImage")
    Observable<BaseResultEntity<List<FirstBannerEntity>>> getFirstPageBanners(@Query("schoolId") int schoolId);


    /**
     * 获取一级分类分类
     *
     * @return
     */
    @GET("index/zIndex/category")
    Observable<BaseResultEntity<List<FirstClassifyEntity>>> getFirstClassifyEntity();

    /**
     * 获取筛选分类
     *
     * @return
     */
    @GET("index/category")
    Observable<BaseResultEntity<List<AllFilterKindsEntity>>> getFilterCategory();

    /**
     * 首页的商家列表
     *
     * @param pageNo
     * @param schoolId
     * @param oneId
     * @param twoId
     * @return
     */
    @GET("index/shop/shopList")
    Observable<BaseResultEntity<PageEntity<MerchantEntity>>> getFirstMerchantListData(@Query("pageNo") int pageNo,
                                                                                      @Query("schoolId") int schoolId,
                                                                                      @Query("oneId") int oneId,
                                                                                      @Query("twoId") int twoId,
                                                                                      @Query("searchName") String searchName);


    /**
     * 首页的商家详情
     *
     * @param id
     * @return
     */
    @GET("index/shop/shopDetail")
    Observable<BaseResultEntity<MerchantDetailEntity>> getMerchantDetailData(@Query("id") int id);


    /**
     * 刷新个人信息
     *
     * @return
     */
    @GET("userInfo/refreshInfo")
    Observable<BaseResultEntity<UserInfoEntity>> getUserInfo();

    /**
     * 修改昵称
     *
     * @return
     */
    @POST("userInfo/name")
    Observable<BaseResultEntity<Object>> modifyNickName(@Query("name") String name);

    /**
     * 修改性别
     *
     * @param type
     * @return
     */
    @POST("userInfo/sex")
    Observable<BaseResultEntity<Object>> modifySex(@Query("type") int type);

    /**
     * 修改手机号前验证手机号
     *
     * @param phoneNum
     * @param code
     * @return
     */
    @POST("userInfo/updatePhone")
    Observable<BaseResultEntity<Object>> certificationAndBindNewPhone(@Query("authCode") String code,
                                                                      @Query("phone") String phoneNum,
                                                                      @Query("type") int type);

    /**
     * 修改头像
     *
     * @return
     */
    @POST("userInfo/headImage")
    Observable<BaseResultEntity<Object>> modifyHeadIcon(@Query("image") String imgUrl);

    /**
     * 修改密码
     *
     * @param newPassword
     * @param oldPassword
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("userInfo/updatePassword")
    Observable<BaseResultEntity<Object>> modifyPassword(@Field("newPassword") String newPassword,
                                                        @Field("oldPassword") String oldPassword,
                                                        @Field("type") int type);

    /**
     * 修改学校
     *
     * @param schoolId
     * @return
     */
    @POST("userInfo/school")
    Observable<BaseResultEntity<Object>> personalModifySchool(@Query("schoolId") int schoolId);

    /**
     * 意见反馈
     *
     * @param body
     * @return
     */
    @POST("userInfo/feedBack")
    Observable<BaseResultEntity<Object>> feedbackSuccess(@Body RequestBody body);

    /**
     * 注销用户
     *
     * @return
     */
    @POST("userInfo/cancellationUser")
    Observable<BaseResultEntity<Object>> cancellationUser();

    /**
     * 获取我的地址列表
     *
     * @return
     */
    @GET("address/findAll")
    Observable<BaseResultEntity<List<MyAddressEntity>>> getMyAddressList(@Query("schoolId") int schoolId);

    /**
     * Both query values are primitive ints, so every order-list request carries pageNo and type,
     * for example pageNo=1&type=0. Nothing in this declaration defines what each type code selects
     * or whether paging starts at 0 or 1; that meaning lives with the server and the callers. The
     * page wraps OrderEntity, the same model getOrderDetailData returns for a single order. A
     * change to that model therefore affects how both calls are decoded.
     */
    @GET("order/my/orderList")
    Observable<BaseResultEntity<PageEntity<OrderEntity>>> getMyOrderList(@Query("pageNo") int pageNo,
                                                                         @Query("type") int type);

    /**
     * Takes no argument, so nothing in this signature names the user whose orders are counted;
     * whatever identifies the caller reaches the server outside these parameters. The reply is one
     * MyOrderTypeNumEntity rather than a PageEntity, so it can be fetched without any paging
     * state. getMyOrderList, by contrast, needs pageNo and type.
     */
    @GET("order/my/orderCount")
    Observable<BaseResultEntity<MyOrderTypeNumEntity>> getOrderNumData();

    /**
     * 取消订单
     *
     * @param id
     * @return
     */
    @GET("order/my/cancelOrder")
    Observable<BaseResultEntity<String>> cancelOrder(@Query("id") int id);

    /**
     * 删除订单
     *
     * @param id
     * @return
     */
    @GET("order/my/deleteOrder")
    Observable<BaseResultEntity<String>> deleteOrder(@Query("id") int id);

    /**
     * 获取订单路径追踪
     *
     * @param id
     * @return
     */
    @GET("order/my/orderTrack")
    Observable<BaseResultEntity<List<TrackingOrderEntity>>> getOrderTrackData(@Query("id") int id);

    /**
     * 获取地址详情
     *
     * @return
     */
    @GET("address/addressDetailList")
    Observable<BaseResultEntity<List<ThreeLevelEntity>>> getThreeLevelAddressList(@Query("schoolId") int schoolId);

    /**
     * 添加新地址
     *
     * @return
     */
    @POST("address/add")
    Observable<BaseResultEntity<AddSuccessEntity>> addNewAddressData(@Body RequestBody body);

    /**
     * 删除地址
     *
     * @param addressId
     * @return
     */
    @GET("address/delete")
    Observable<BaseResultEntity<String>> deleteAddressSuccess(@Query("id") int addressId);

    /**
     * 查询订单支付状态
     *
     * @param orderId
     * @return
     */
    @POST("order/selectOrder")
    Observable<BaseResultEntity<Integer>> getLongPayState(@Query("orderId") int orderId);

    /**
     * Sends both ids as URL query parameters on a GET, so they appear in the request line and are
     * present even when zero. An addressId of 0 goes out literally as addressId=0, and the server
     * alone decides what that yields. The addressId here has the same int query form as
     * commitOrder's addressId, so one stored address id fits both calls. The reply is decoded as a
     * CommitOrderEntity.
     */
    @GET("order/submitOrderDetail")
    Observable<BaseResultEntity<CommitOrderEntity>> getSettlementDetail(@Query("id") int id, @Query("addressId") int addressId);

    /**
     * 去结算
     *
     * @return
     */
    @POST("order/addSettlement")
    Observable<BaseResultEntity<Integer>> goToSettlement(@Body RequestBody body);

    /**
     * 获取待支付详情
     *
     * @param settlementId
     * @return
     */
    @GET("order/my/payDetail")
    Observable<BaseResultEntity<ToPayEntity>> rightNowPay(@Query("id") int settlementId);

    /**
     * 获取订单详情
     *
     * @param orderId
     * @return
     */
    @GET("order/my/orderDetail")
    Observable<BaseResultEntity<OrderEntity>> getOrderDetailData(@Query("id") int orderId);

    /**
     * 提交订单
     *
     * @param addressId
     * @param payType
     * @param remark
     * @param shopId
     * @param totalPrice
     * @param deliverPrice
     * @return
     */
    @POST("order/submitOrder")
    Observable<BaseResultEntity<DownOrderEntity>> commitOrder(@Query("addressId") int addressId,
                                                              @Query("payType") int payType,
                                                              @Query("remark") String remark,
                                                              @Query("shopId") int shopId,
                                                              @Query("totalPrice") double totalPrice,
                                                              @Query("deliverPrice") double deliverPrice);

    /**
     * 申请退款
     *
     * @return
     */
    @POST("order/my/refund/applyRefund")
    Observable<BaseResultEntity<String>> applyReturnMoney(@Query("id") int orderId, @Query("reason") String reason);

    /**
     * 获取退款原因
     *
     * @return
     */
    @GET("order/my/refund/applyRefundList")
    Observable<BaseResultEntity<List<String>>> getReturnMoneyReason();

    /**
     * 订单消息数量
     *
     * @return
     */
    @GET("order/my/unreadMessage")
    Observable<BaseResultEntity<Integer>> getOrderMessageNum();

    /**
     * 获取消息
     *
     * @param pageNo
     * @return
     */
    @GET("order/my/message")
    Observable<BaseResultEntity<PageEntity<FirstMessageEntity>>> getFirstMessage(@Query("pageNo") int pageNo);


    /**
     * 获取退款详情
     *
     * @return
     */
    @GET("order/my/refund/refundDetail")
    Observable<BaseResultEntity<ReturnDetailEntity>> getReturnDetail(@Query("id") int orderId);


    // 动态模块接口

    @GET("dynamic/dynamicList")
    Observable<BaseResultEntity<PageEntity<DynamicEntity>>> getDynamicList(@Query("pageNo") int pageNo,
                                                                           @Query("schoolId") int schoolId,
                                                                           @Query("type") int type);

    /**
     * 点赞
     *
     * @param dynamicId
     * @return
     */
    @POST("dynamic/thumbsUp")
    Observable<BaseResultEntity<DynamicEntity.ThumbsUpListBean>> gotoThumbsUp(@Query("id") int dynamicId);

    /**
     * 添加动态的评论
     *
     * @return
     */
    @POST("dynamic/addComment")
    Observable<BaseResultEntity<List<DynamicEntity.CommentListBean>>> addDynamicComment(@Body RequestBody body);

    /**
     * 删除自己的动态
     *
     * @param id
     * @return
     */
    @POST("dynamic/deleteDynamic")
    Observable<BaseResultEntity<Object>> deleteDynamic(@Query("id") int id);

    /**
     * 添加动态
     *
     * @return
     */
    @POST("dynamic/addDynamic")
    Observable<BaseResultEntity<Object>> addDynamic(@Body RequestBody body);

    /**
     * 获取举报原因
     *
     * @return
     */
    @GET("dynamic/applyRefundList")
    Observable<BaseResultEntity<List<String>>> getReportReason();

    /**
     * 获取动态消息
     *
     * @param pageNo
     * @return
     */
    @GET("dynamic/getMessage")
    Observable<BaseResultEntity<PageEntity<DynamicMessageEntity>>> getDynamicMessageData(@Query("pageNo") int pageNo);

    /**
     * 获取动态消息数量
     *
     * @return
     */
    @GET("dynamic/getMessageNumber")
    Observable<BaseResultEntity<Integer>> getDynamicMessageNum();

    /**
     * 获取动态数量
     *
     * @return
     */
    @GET("dynamic/dynamicNumber")
    Observable<BaseResultEntity<DynamicStateEntity>> getDynamicStateNumber();

    /**
     * 举报动态
     *
     * @param id
     * @return
     */
    @GET("dynamic/report/addReport")
    Observable<BaseResultEntity<Object>> reportDynamic(@Query("id") int id, @Query("name") String name);

    /**
     * 屏蔽动态
     *
     * @param id
     * @return
     */
    @GET("dynamic/shieldDynamic")
    Observable<BaseResultEntity<Object>> shieldDynamic(@Query("id") int id);
    // 三方登录

    /**
     * 三方登录
     *
     * @param code
     * @param type
     * @return
     */
    @GET("login/weChatLogin")
    Observable<BaseResultEntity<ThreeLoginEntity>> threePartLoginApp(@Query("code") String code,
                                                                     @Query("type") int type);

    /**
     * 绑定手机号
     *
     * @param body
     * @return
     */
    @POST("login/bindingMobile")
    Observable<BaseResultEntity<ThreeLoginEntity>> threePartBindPhone(@Body RequestBody body);

    @POST("login/verificationMobile")
    Observable<BaseResultEntity<Object>> judgePhoneExist(@Query("mobile") String phone);


    // 上传操作
    @Multipart
    @POST("upload/uploadImage")
    Observable<BaseResultEntity<String>> uploadSingleImage(@Part MultipartBody.Part part);

    /**
     * Each element of the list becomes its own part of a single multipart request, added in list
     * order. The caller builds every MultipartBody.Part, including its form name, file name and
     * content, so those names must match what the server reads. An empty list makes OkHttp's
     * multipart builder throw IllegalStateException when the request is built, because a multipart
     * body needs at least one part. A caller with no images therefore has to skip this call. Both
     * upload methods declare a single String payload, however many images are sent.
     */
    @Multipart
    @POST("upload/uploadImages")
    Observable<BaseResultEntity<String>> updateImages(@Part List<MultipartBody.Part> list);

}
