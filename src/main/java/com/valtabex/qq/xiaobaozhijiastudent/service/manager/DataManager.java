/*
 * Turns app-level calls into requests on one RetrofitService, fetched when the object is built,
 * and returns each call's Observable to the caller unchanged. Most methods pass their arguments to
 * the service method of the same purpose. A few (registration, phone binding, settlement,
 * addresses, dynamics, comments, feedback) first put named fields into a HashMap, serialize it
 * with a new Gson, and wrap the text in a JSON RequestBody. The only state the methods share is
 * the service reference, so once the constructor has run they can be called in any order. Nothing
 * here subscribes, picks threads or reads responses; that happens wherever the returned Observable
 * is consumed.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.manager;

import android.content.Context;
import android.util.Log;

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
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Each public method calls exactly one service method. The type argument of BaseResultEntity tells
 * callers the payload shape to expect: Object where the code names no payload type, Integer or
 * String for single values, and PageEntity for paged lists.
 */
public class DataManager {

    /**
     * Set once in the constructor and never reassigned. Every request method reads it, so a null
     * service from the helper would show up as a NullPointerException on the first request, not at
     * construction.
     */
    private RetrofitService mRetrofitService;

    /**
     * The Context is only handed to RetrofitHelper.getInstance; this class keeps no reference to
     * it.
     */
    public DataManager(Context context) {
        mRetrofitService = RetrofitHelper.getInstance(context).getService();
    }

    public Observable<BaseResultEntity<AppUpdateEntity>> getAppUpdateInfo() {
        return mRetrofitService.getAppUpdateInfo();
    }

    public Observable<BaseResultEntity<LoginEntity>> goToLogin(String mobile, String password) {
        return mRetrofitService.gotoLogin(mobile, password);
    }

    public Observable<BaseResultEntity<Object>> judgePhoneExist(String mobile) {
        return mRetrofitService.judgePhoneExist(mobile);
    }

    public Observable<BaseResultEntity<Object>> sendVerificationCode(String mobile,int type) {
        return mRetrofitService.sendVerificationCode(mobile,type);
    }

    /**
     * Fields are collected under fixed JSON key names. schoolId and type are boxed Integers and
     * always present. A null String such as authCode is left out of the JSON, because Gson skips
     * null values by default.
     */
    public Observable<BaseResultEntity<RegisterEntity>> registerApp(String authCode,String mobile, String password, int schoolId, int type) {
        Map<Object, Object> loginMap = new HashMap<>();
        loginMap.put("authCode", authCode);
        loginMap.put("mobile", mobile);
        loginMap.put("password", password);
        loginMap.put("schoolId", schoolId);
        loginMap.put("type", type);
        Gson gson = new Gson();
        // A HashMap keeps no key order, so the JSON fields may come out in any order and the
        // server must read them by name. For example, schoolId 5 and type 1 become "schoolId":5
        // and "type":1, written as JSON numbers, not strings.
        String gsonChange = gson.toJson(loginMap);
        // The media type names UTF-8, so OkHttp encodes the JSON text as UTF-8 bytes.
        RequestBody loginBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gsonChange);
        return mRetrofitService.registerAccount(loginBody);
    }

    public Observable<BaseResultEntity<List<SchoolEntity>>> getSchoolNameList(String keys) {
        // Only the search text comes from the caller; the second service argument is fixed at 1
        // for every search.
        return mRetrofitService.getSchoolNameList(keys, 1);
    }

    public Observable<BaseResultEntity<LoginEntity>> phoneCodeLoginApp(String authCode, String mobile) {
        return mRetrofitService.phoneCodeLoginApp(authCode, mobile);
    }

    public Observable<BaseResultEntity<ThreeLoginEntity>> threePartLoginApp(String code, int type) {
        return mRetrofitService.threePartLoginApp(code, type);
    }

    /**
     * Builds the same kind of JSON body as registerApp, with openId and unionId in place of
     * password, school and type.
     */
    public Observable<BaseResultEntity<ThreeLoginEntity>> threePartBindPhone(String authCode,String mobile, String openId, String unionId) {
        Map<Object, Object> loginMap = new HashMap<>();
        loginMap.put("authCode", authCode);
        loginMap.put("mobile", mobile);
        loginMap.put("openId", openId);
        loginMap.put("unionId", unionId);
        Gson gson = new Gson();
        String gsonChange = gson.toJson(loginMap);
        // Writes the whole serialized body, authCode included, to Logcat at info level under the
        // tag "json". registerApp builds its body the same way but does not log it.
        Log.i("json", gsonChange);
        RequestBody loginBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gsonChange);
        return mRetrofitService.threePartBindPhone(loginBody);
    }

    public Observable<BaseResultEntity<ConfigEntity>> getAppConfig() {
        return mRetrofitService.getAppConfig();
    }

    public Observable<BaseResultEntity<Object>> forgetPassword(String authCode, String mobile, String password) {
        return mRetrofitService.forgetPassword(authCode, mobile, password);
    }

    public Observable<BaseResultEntity<AdvertiseEntity>> getAdvertisePic(String number) {
        return mRetrofitService.getAdvertisePic(number);
    }

    public Observable<BaseResultEntity<List<FirstBannerEntity>>> getFirstPageBanners(int type) {
        return mRetrofitService.getFirstPageBanners(type);
    }

    public Observable<BaseResultEntity<List<AllFilterKindsEntity>>> getFilterCategory() {
        return mRetrofitService.getFilterCategory();
    }

    /**
     * All five filters are passed by position. page, schoolId, oneId and twoId are primitives, so
     * callers cannot leave them out and must pass whatever value the service treats as no filter.
     */
    public Observable<BaseResultEntity<PageEntity<MerchantEntity>>> getFirstMerchantListData(int page,int schoolId,int oneId, int twoId, String searchName) {
        return mRetrofitService.getFirstMerchantListData(page,schoolId,oneId, twoId, searchName);
    }

    public Observable<BaseResultEntity<List<FirstClassifyEntity>>> getFirstClassifyEntity() {
        return mRetrofitService.getFirstClassifyEntity();
    }

    public Observable<BaseResultEntity<MerchantDetailEntity>> getMerchantDetailData(int merchantId) {
        return mRetrofitService.getMerchantDetailData(merchantId);
    }

    /**
     * 去结算
     */
    public Observable<BaseResultEntity<Integer>> goToSettlement(int shopId,String shoppingCart
            ,Double totalPrice) {
        // totalPrice is a boxed Double, so a null total is left out of the JSON rather than sent
        // as 0. A total of 12.5 is written as the number 12.5.
        Map<Object, Object> loginMap = new HashMap<>();
        loginMap.put("shopId", shopId);
        // shoppingCart is a String, so Gson writes it as a quoted, escaped JSON string even when
        // it already holds JSON text. For example, a cart of [{"id":3}] arrives as the string
        // "[{\"id\":3}]", not as a nested array.
        loginMap.put("shoppingCart", shoppingCart);
        loginMap.put("totalPrice", totalPrice);
        Gson gson = new Gson();
        String gsonChange = gson.toJson(loginMap);
        Log.i("json", gsonChange);
        RequestBody loginBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gsonChange);
        return mRetrofitService.goToSettlement(loginBody);
    }

    public Observable<BaseResultEntity<CommitOrderEntity>> getSettlementDetail(int orderId,int addressId) {
     return mRetrofitService.getSettlementDetail(orderId,addressId);
    }

    public Observable<BaseResultEntity<List<MyAddressEntity>>> getMyAddressList(int schoolId) {
        return mRetrofitService.getMyAddressList(schoolId);
    }

    public Observable<BaseResultEntity<List<ThreeLevelEntity>>> getThreeLevelAddressList(int schoolId) {
        return mRetrofitService.getThreeLevelAddressList(schoolId);
    }

    public Observable<BaseResultEntity<AddSuccessEntity>> addNewAddressData(int categoryOneId,int isDefault
            ,String name,String phone,String area,int addressId,int type,String detailAddress) {
        Map<Object, Object> loginMap = new HashMap<>();
        // The id key is added only when type is 1. With any other type, addressId is ignored
        // entirely. For example, type 1 with addressId 7 sends "id":7, while type 0 with addressId
        // 7 sends no id.
        if (type==1){
            loginMap.put("id", addressId);
        }
        // isDefault and categoryOneId are ints, so they are always present. name, phone, area and
        // detailAddress are dropped when null.
        loginMap.put("isDefault", isDefault);
        loginMap.put("name", name);
        loginMap.put("phone", phone);
        // The area text is sent under the key "schoolName".
        loginMap.put("schoolName", area);
        loginMap.put("categoryOneId", categoryOneId);
        loginMap.put("detailAddress", detailAddress);
        Gson gson = new Gson();
        String gsonChange = gson.toJson(loginMap);
        Log.i("json", gsonChange);
        RequestBody loginBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gsonChange);
        return mRetrofitService.addNewAddressData(loginBody);
    }


    /**
     * 删除地址
     */
    public Observable<BaseResultEntity<String>> deleteAddress(int addressId) {
        // Calls the service method named deleteAddressSuccess and returns its String payload
        // untouched.
        return mRetrofitService.deleteAddressSuccess(addressId);
    }

    /**
     * Unlike goToSettlement, this passes the remark and amounts straight to the service as
     * separate arguments, with no JSON body built here.
     */
    public Observable<BaseResultEntity<DownOrderEntity>> commitOrder(int addressId,int payType,String  remark,
                                                                     int shopId,
                                                                     double totalPrice,double deliverPrice) {
        return mRetrofitService.commitOrder(addressId,payType,remark,shopId,
                totalPrice,deliverPrice);
    }

    /**
     * page and type are forwarded as given. Any mapping from UI tabs to types happens outside
     * this class.
     */
    public Observable<BaseResultEntity<PageEntity<OrderEntity>>> getMyOrderList(int page,int type) {
        return mRetrofitService.getMyOrderList(page,type);
    }

    public Observable<BaseResultEntity<String>> cancelOrder(int orderId) {
        return mRetrofitService.cancelOrder(orderId);
    }

    public Observable<BaseResultEntity<String>> deleteOrder(int orderId) {
        return mRetrofitService.deleteOrder(orderId);
    }

    public Observable<BaseResultEntity<OrderEntity>> getOrderDetailData(int orderId) {
        return mRetrofitService.getOrderDetailData(orderId);
    }

    public Observable<BaseResultEntity<List<String>>> getReturnMoneyReason() {
        return mRetrofitService.getReturnMoneyReason();
    }

    /**
     * reason is sent as free text. Nothing here checks it against the list that
     * getReturnMoneyReason returns.
     */
    public Observable<BaseResultEntity<String>> applyReturnMoney(int orderId,String reason) {
        return mRetrofitService.applyReturnMoney(orderId,reason);
    }

    public Observable<BaseResultEntity<MyOrderTypeNumEntity>> getOrderNumData() {
        return mRetrofitService.getOrderNumData();
    }

    public Observable<BaseResultEntity<List<TrackingOrderEntity>>> getOrderTrackData(int orderId) {
        return mRetrofitService.getOrderTrackData(orderId);
    }

    public Observable<BaseResultEntity<UserInfoEntity>> getUserInfo() {
        return mRetrofitService.getUserInfo();
    }

    public Observable<BaseResultEntity<Object>> modifyNickName(String nickName) {
        return mRetrofitService.modifyNickName(nickName);
    }

    public Observable<BaseResultEntity<PageEntity<DynamicEntity>>> getDynamicList(int page,int schoolId,int type){
        return mRetrofitService.getDynamicList(page,schoolId,type);
    }

    public Observable<BaseResultEntity<PageEntity<DynamicMessageEntity>>> getDynamicMessageData(int page){
        return mRetrofitService.getDynamicMessageData(page);
    }

    /**
     * The body takes one of two shapes depending on whether id is 0, as shown below. The other
     * fields are filled the same way in both cases.
     */
    public Observable<BaseResultEntity<Object>> addDynamic(int id,String content
            ,String coverImage
            ,String image,int sourceType){
        Map<Object, Object> loginMap = new HashMap<>();
       // id is added only when it is non-zero, so 0 means the body has no id key at all. For
       // example, id 42 sends "id":42 and id 0 leaves it out; negative ids are still sent.
       if (id!=0){
           loginMap.put("id", id);
       }
        loginMap.put("content", content);
        loginMap.put("coverImage", coverImage);
        loginMap.put("image", image);
        // sourceType goes out under the key imgType. content, coverImage and image are dropped
        // from the JSON when null.
        loginMap.put("imgType", sourceType);
        Gson gson = new Gson();
        String gsonChange = gson.toJson(loginMap);
        Log.i("json", gsonChange);
        RequestBody loginBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gsonChange);
        return mRetrofitService.addDynamic(loginBody);
    }

    /**
     * id and userId are primitives and always sent; content is the only field that can be left
     * out, when it is null. The result is typed as a list of comment beans, not a single comment.
     */
    public Observable<BaseResultEntity<List<DynamicEntity.CommentListBean>>> addDynamicComment(String content,
                                                                                               int  id,int
                                                                                                       userId){
        Map<Object, Object> loginMap = new HashMap<>();
        loginMap.put("content", content);
        loginMap.put("id", id);
        loginMap.put("userId", userId);
        Gson gson = new Gson();
        String gsonChange = gson.toJson(loginMap);
        Log.i("json", gsonChange);
        RequestBody loginBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gsonChange);
        return mRetrofitService.addDynamicComment(loginBody);
    }

    /**
     * Only the dynamic id is sent, and the response holds a single thumbs-up bean rather than a
     * list.
     */
    public Observable<BaseResultEntity<DynamicEntity.ThumbsUpListBean>> gotoThumbsUp(int dynamicId){
        return mRetrofitService.gotoThumbsUp(dynamicId);
    }

    public Observable<BaseResultEntity<Object>> deleteDynamic(int dynamicId){
        return mRetrofitService.deleteDynamic(dynamicId);
    }

    public Observable<BaseResultEntity<Object>> shieldDynamic(int dynamicId){
        return mRetrofitService.shieldDynamic(dynamicId);
    }

    public Observable<BaseResultEntity<DynamicStateEntity>> getDynamicStateNumber(){
        return mRetrofitService.getDynamicStateNumber();
    }

    public Observable<BaseResultEntity<Object>> reportDynamic(int dynamicId,String reportDesc){
        return mRetrofitService.reportDynamic(dynamicId,reportDesc);
    }

    public Observable<BaseResultEntity<Integer>> getDynamicMessageNum(){
        return mRetrofitService.getDynamicMessageNum();
    }

    public Observable<BaseResultEntity<List<String>>> getReportReason() {
        return mRetrofitService.getReportReason();
    }

    public Observable<BaseResultEntity<ReturnDetailEntity>> getReturnDetail(int orderId){
        return mRetrofitService.getReturnDetail(orderId);
    }

    public Observable<BaseResultEntity<ToPayEntity>> rightNowPay(int orderId){
        return mRetrofitService.rightNowPay(orderId);
    }

    public Observable<BaseResultEntity<Integer>> getOrderMessageNum() {
        return mRetrofitService.getOrderMessageNum();
    }

    public Observable<BaseResultEntity<PageEntity<FirstMessageEntity>>> getFirstMessage(int page) {
        return mRetrofitService.getFirstMessage(page);
    }

    /**
     * Wraps the single content field in a JSON object, for example {"content":"text"}. A null
     * content gives the empty object {}, because Gson drops the null entry.
     */
    public Observable<BaseResultEntity<Object>> feedbackSuccess(String content) {
        Map<Object, Object> loginMap = new HashMap<>();
        loginMap.put("content", content);
        Gson gson = new Gson();
        String gsonChange = gson.toJson(loginMap);
        Log.i("json", gsonChange);
        RequestBody loginBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gsonChange);
        return mRetrofitService.feedbackSuccess(loginBody);
    }

    public Observable<BaseResultEntity<Object>> cancellationUser() {
        return mRetrofitService.cancellationUser();
    }

    public Observable<BaseResultEntity<Object>> modifyHeadIcon(String headIcon){
        return mRetrofitService.modifyHeadIcon(headIcon);
    }

    public Observable<BaseResultEntity<Object>> modifySex(int sex){
        return mRetrofitService.modifySex(sex);
    }

    /**
     * The caller must build the MultipartBody.Part, including its form field name and content
     * type. It is passed unchanged to the service method named uploadSingleImage.
     */
    public Observable<BaseResultEntity<String>> updateSinglePic(MultipartBody.Part file) {
        return  mRetrofitService.uploadSingleImage(file);
    }

    /**
     * Each part is sent as given. An empty or null list is passed on as is, with no check here.
     */
    public Observable<BaseResultEntity<String>> updateImages(List<MultipartBody.Part> parts) {
        return  mRetrofitService.updateImages(parts);
    }

    public Observable<BaseResultEntity<Object>> certificationAndBindNewPhone(String mobile, String authCode,
                                                                             int type){
        // The parameters arrive as mobile then authCode, but the service receives authCode first.
        // Anyone changing either signature must keep this order matched.
        return mRetrofitService.certificationAndBindNewPhone(authCode,mobile,type);
    }

    public Observable<BaseResultEntity<Object>> modifyPassword(String newPassword, String oldPassword,
                                                               int type){
        // The arguments keep the caller's order: new password first, then old password, then type.
        return mRetrofitService.modifyPassword(newPassword,oldPassword,type);
    }

    /**
     * Returns the payment state as an Integer. Each call returns one service Observable with no
     * retry or repeat added here, so any polling must come from the caller.
     */
    public Observable<BaseResultEntity<Integer>> getLongPayState(int orderId){
        return mRetrofitService.getLongPayState(orderId);
    }

    /**
     * number and schoolId are passed together; getAdvertisePic takes the same kind of number
     * string on its own.
     */
    public Observable<BaseResultEntity<FirstPopEntity>> getFirstPopData(String number,int schoolId){
        return mRetrofitService.getFirstPopData(number,schoolId);
    }

    public Observable<BaseResultEntity<Object>> personalModifySchool(int schoolId){
        return mRetrofitService.personalModifySchool(schoolId);
    }

}
