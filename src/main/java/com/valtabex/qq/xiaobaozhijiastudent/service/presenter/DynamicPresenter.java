/*
 * Drives the dynamic-post screens: it loads paged post and message lists, posts, comments on,
 * likes, deletes, hides and reports posts, and fetches an unread count, report reasons and state
 * counts. It also uploads one or several images before posting. Each method sends one DataManager
 * request on the IO scheduler and gets callbacks on the main thread. onNext stores the payload in
 * a field, and onComplete hands it to the attached DynamicView, updates a TextView, or toasts and
 * finishes the Activity. onCreate must run before any request, and attachView before any request
 * whose callbacks use the view. The upload methods chain into addDynamic, which on code 1000
 * toasts, sets ConstantInfo.isReleaseSuccess and finishes the Activity.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.presenter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.valtabex.qq.xiaobaozhijiastudent.base.BasePresenter;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseResultEntity;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseView;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.manager.DataManager;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicMessageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicStateEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.PageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.DynamicView;
import com.valtabex.qq.xiaobaozhijiastudent.utils.StringToListUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DynamicPresenter implements BasePresenter {

    /**
     * Created in onCreate, so onCreate has to run before any request method.
     */
    private   DataManager mDataManager;
    /**
     * Kept as an Activity because addDynamic and reportDynamic call finish on it after a code-1000
     * answer. It is also the context given to the DataManager.
     */
    private Activity mContext;

    /**
     * Set by attachView and nulled by onStop; most request callbacks call it.
     */
    private DynamicView mDynamicView;

    /**
     * Each of these fields holds the last payload of one request kind. It is written in onNext and
     * read in onComplete, and keeps its value until that kind of request answers again.
     */
    private PageEntity<DynamicEntity> mDynamicEntityPageEntity;
    private BaseResultEntity<Object> mAddDynamicJson;
    /**
     * The URL string from the last upload. updateSinglePic and updatePics both write and read this
     * one field before passing it to addDynamic.
     */
    private String mImageUrl;
    private List<DynamicEntity.CommentListBean> mAddDynamicCommentJson;
    private DynamicEntity.ThumbsUpListBean mAddDynamicThumbJson;
    private PageEntity<DynamicMessageEntity> mDynamicMessageEntityPageEntity;
    private BaseResultEntity<Object> mDynamicDeleteJson;
    private BaseResultEntity<Object> mDynamicShieldJson;
    private BaseResultEntity<Object> mDynamicReportJson;
    /**
     * Every request still pending; onStop cancels them, so no answer reaches a view after that.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * The page request (list or messages) still pending; the next page request cancels it, so a
     * late page of an earlier refresh, tab or load-more never lands in the newer list.
     */
    private final SerialDisposable mPageRequest = new SerialDisposable();

    public DynamicPresenter(Activity context) {
        mContext = context;
    }

    @Override
    public void onCreate() {
        // The DataManager is built with the Activity as its context.
        mDataManager = new DataManager(mContext);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Pending requests are cancelled before the view reference is cleared, so no answer reaches
        // the view after stop. A new view has to be attached with attachView before new requests.
        mCompositeDisposable.clear();
        mDynamicView = null;
    }

    @Override
    public void pause() {

    }

    @Override
    public void attachView(BaseView baseView) {
        // The given view must implement DynamicView, or this cast throws a ClassCastException.
        mDynamicView = (DynamicView) baseView;
    }

    /**
     * 获取动态列表
     */
    public void getDynamicListData(int pageNo,int schoolId,int type) {
        // pageNo, schoolId and type go to the DataManager unchanged. Each call stores the
        // returned page and hands it to the view on completion, unless a newer page request
        // replaced it.
        mDataManager.getDynamicList(pageNo,schoolId,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mPageRequest::set)
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<PageEntity<DynamicEntity>>>() {
                    // The subscription goes into mPageRequest, which disposes the page request it
                    // replaces, and into mCompositeDisposable, so onStop cancels it too. A
                    // replaced request therefore gets none of these callbacks.
                    @Override
                    public void onNext(BaseResultEntity<PageEntity<DynamicEntity>> pageEntityBaseResultEntity) {
                        mDynamicEntityPageEntity = pageEntityBaseResultEntity.getData();
                    }

                    // A failure is only logged: the view gets no call, and this request uses no
                    // progress indicator.
                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // The code field is not checked; any non-null page reaches the view, and a
                        // null page gives no callback.
                        if (mDynamicEntityPageEntity != null) {
                            mDynamicView.getDynamicDataSuccess(mDynamicEntityPageEntity);
                        }
                    }
                });
    }

    /**
     * 动态消息列表
     * @param pageNum
     */
    public void getDynamicMessageData(int pageNum){
        // Shares mPageRequest with getDynamicListData, so starting a message page cancels a
        // pending post-list page, and the reverse.
        mDataManager.getDynamicMessageData(pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mPageRequest::set)
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<PageEntity<DynamicMessageEntity>>>() {
                    @Override
                    public void onNext(BaseResultEntity<PageEntity<DynamicMessageEntity>> pageEntityBaseResultEntity) {
                        mDynamicMessageEntityPageEntity = pageEntityBaseResultEntity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // Delivered only when the page data is non-null, whatever the answer's
                        // code.
                        if (mDynamicMessageEntityPageEntity != null) {
                            mDynamicView.getDynamicMessageDataSuccess(mDynamicMessageEntityPageEntity);
                        }
                    }
                });
    }

    /**
     * 新增动态
     * @param id
     * @param content
     * @param coverImage
     * @param image
     * @param imgType
     */
    public void addDynamic(int id, String content, String coverImage, String image, int imgType){
        // addDynamic never calls showProgress itself, yet both of its outcomes call hideProgress.
        // The upload methods show the indicator before they chain into here.
        mDataManager.addDynamic(id,content,coverImage,image,imgType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Object>>() {
                    @Override
                    public void onNext(BaseResultEntity<Object> baseResultEntity) {
                        mAddDynamicJson = baseResultEntity;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mDynamicView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        // Only code 1000 counts as posted. Any other code leaves the Activity
                        // open, shows no message, and only hides the progress indicator.
                        if (mAddDynamicJson != null &&mAddDynamicJson.getCode() ==1000){
                            ToastUtil.showToast("发布成功,等待平台审核！");
                            ConstantInfo.isReleaseSuccess = true;  //发布成功可以刷新动态列表
                            mContext.finish();
                        }
                        mDynamicView.hideProgress();
                    }
                });
    }

    /**
     * 添加评论
     */
    public void addDynamicComment(String content,int dynamicId,int userId,int clickPosition){
        // clickPosition is not sent. The observer captures it and hands it back unchanged with the
        // returned comment list.
        mDataManager.addDynamicComment(content,dynamicId,userId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<List<DynamicEntity.CommentListBean>>>() {
                    @Override
                    public void onNext(BaseResultEntity<List<DynamicEntity.CommentListBean>> baseResultEntity) {
                        mAddDynamicCommentJson = baseResultEntity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // The view gets the list only when data is non-null; the code is not
                        // checked. An error is only logged.
                        if (mAddDynamicCommentJson != null){
                           mDynamicView.addDynamicCommentSuccess(mAddDynamicCommentJson,clickPosition);
                        }
                    }
                });
    }

    /**
     * 点赞
     * @param dynamicId
     */
    public void gotoThumbsUp(int dynamicId,int clickPosition){
        // Like the comment request, clickPosition stays local and is returned with the like entry
        // in onComplete.
        mDataManager.gotoThumbsUp(dynamicId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<DynamicEntity.ThumbsUpListBean>>() {
                    @Override
                    public void onNext(BaseResultEntity<DynamicEntity.ThumbsUpListBean> baseResultEntity) {
                        mAddDynamicThumbJson = baseResultEntity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // Any non-null like entry is passed on, with no code check.
                        if (mAddDynamicThumbJson != null) {
                            mDynamicView.addDynamicThumbSuccess(mAddDynamicThumbJson,clickPosition);
                        }
                    }
                });
    }

    /**
     * 删除动态
     * @param dynamicId
     * @param mPosition
     */
    public void deleteDynamic(int dynamicId,int mPosition){
        // mPosition is not sent. It is passed back to the view with a fixed message after a
        // code-1000 answer.
        mDataManager.deleteDynamic(dynamicId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Object>>() {
                    @Override
                    public void onNext(BaseResultEntity<Object> baseResultEntity) {
                        mDynamicDeleteJson = baseResultEntity;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // Any other code, or an error, leaves the view without a callback.
                        if (mDynamicDeleteJson != null&&mDynamicDeleteJson.getCode() ==1000){
                            mDynamicView.deleteDynamicSuccess("删除动态成功",mPosition);
                        }
                    }
                });
    }

    /**
     * 屏蔽动态
     */
    public void shieldDynamic(int mShieldDynamicId, int mShieldPosition){
        // Hiding a post ends in the same deleteDynamicSuccess callback as deleting, with its own
        // message and position.
        mDataManager.shieldDynamic(mShieldDynamicId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Object>>() {
                    @Override
                    public void onNext(BaseResultEntity<Object> baseResultEntity) {
                        mDynamicShieldJson = baseResultEntity;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        if (mDynamicShieldJson != null  &&mDynamicShieldJson.getCode() ==1000){
                            mDynamicView.deleteDynamicSuccess("屏蔽动态成功！",mShieldPosition);
                        }
                    }
                });
    }

    /**
     * 举报动态
     * @param reportDynamicId
     * @param reportReason
     */
    public void reportDynamic(int reportDynamicId, String reportReason) {
        // A successful report ends in a toast and finishes the Activity instead of calling the
        // view. Any other code, or an error, leaves the screen as it is.
        mDataManager.reportDynamic(reportDynamicId, reportReason).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Object>>() {
                    @Override
                    public void onNext(BaseResultEntity<Object> baseResultEntity) {
                        mDynamicReportJson = baseResultEntity;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        if (mDynamicReportJson != null &&mDynamicReportJson.getCode() ==1000){
                            ToastUtil.showToast("举报动态成功，平台会尽快处理！");
                            mContext.finish();
                        }
                    }
                });
    }

    /**
     * 获取未读的动态消息数量
     */
    public void getDynamicMessageNum(TextView textNum){
        // The badge TextView is captured by the observer and only touched in onComplete. After an
        // error the badge keeps whatever it showed.
        mDataManager.getDynamicMessageNum().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<Integer>>() {
                    @Override
                    public void onNext(BaseResultEntity<Integer> baseResultEntity) {
                        // getData can return null, and messageNum then stays null, which the null
                        // check in onComplete handles.
                        messageNum = baseResultEntity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        // No count (e.g. not signed in) leaves the badge as it is. A count of 0
                        // hides the badge. Any other count makes it visible and shows the number as
                        // text, so 3 is shown as "3".
                        if (messageNum == null) {
                            return;
                        }
                        if (messageNum == 0) {
                            textNum.setVisibility(View.GONE);
                        }else {
                            textNum.setVisibility(View.VISIBLE);
                            textNum.setText(messageNum+"");
                        }
                    }
                });
    }
    /**
     * The count of the last response; null when it carried none.
     */
    private Integer messageNum;

    /**
     * The last list of report reasons; delivered to the view only when non-null.
     */
    private List<String> reportList;
    /**
     * 获取举报原因
     */
    public void getReportReason(){
        // The reasons are loaded with no progress indicator, and failures are only logged.
        mDataManager.getReportReason().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<List<String>>>() {
                    @Override
                    public void onNext(BaseResultEntity<List<String>> listBaseResultEntity) {
                        reportList = listBaseResultEntity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        if (reportList != null) {
                            mDynamicView.getReportReasonSuccess(reportList);
                        }
                    }
                });
    }

    /**
     * The last state-count payload; delivered to the view only when non-null.
     */
    private DynamicStateEntity mDynamicStateEntity;
    /**
     * 获取动态状态数量
     */
    public void getDynamicStateNumber(){
        // Works like the other fetches: no progress indicator, errors only logged, and no code
        // check before the callback.
        mDataManager.getDynamicStateNumber().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<DynamicStateEntity>>() {
                    @Override
                    public void onNext(BaseResultEntity<DynamicStateEntity> dynamicStateEntityBaseResultEntity) {
                        mDynamicStateEntity = dynamicStateEntityBaseResultEntity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        if (mDynamicStateEntity != null) {
                            mDynamicView.getDynamicStateNumber(mDynamicStateEntity);
                        }
                    }
                });
    }

    /**
     * 上传一个图片
     * @param imagePath   图片路径
     * @param id
     * @param content
     * @param coverImage
     * @param imgType
     */
    public void updateSinglePic(String imagePath,int id,String content,String coverImage,int imgType){
        // Shows progress for the whole upload-then-post sequence. The progress indicator is hidden
        // by an upload error, by an upload answered without a URL, or by addDynamic finishing.
        mDynamicView.showProgress();
        // File 类型封装成 RequestBody 类型
        File file = new File(imagePath);
        // The file is not read here. A File-based RequestBody streams the file when the body is
        // written, on the IO thread during the upload.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //最终封装成 MultipartBody.Part 类型
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The single part is sent under the form field name "file", with the file's own name as
        // its filename.
        mDataManager.updateSinglePic(part).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<String>>() {
                    @Override
                    public void onNext(BaseResultEntity<String> baseResultEntity) {
                        // The answer's data is taken as the image URL string, and it may be null.
                        mImageUrl = baseResultEntity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        mDynamicView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        // With a URL the chain goes on: the URL is shown as a toast and posted
                        // through addDynamic as the image, and the progress indicator stays up
                        // until that request ends. Without one, the indicator is hidden and
                        // nothing is posted.
                        if (mImageUrl != null){
                            ToastUtil.showToast(mImageUrl);
                            addDynamic(id, content,coverImage,mImageUrl, imgType);
                        } else {
                            mDynamicView.hideProgress();
                        }
                    }
                });
    }


    /**
     * A reused, package-visible list of upload parts. Each updatePics call empties it and refills
     * it.
     */
    List<MultipartBody.Part> parts = new ArrayList<>();
    /**
     * 上传多张图片
     * @param imagePaths
     * @param id
     * @param content
     * @param coverImage
     * @param imgType
     * @param editorList
     */
    public void updatePics(List<String> imagePaths,int id,String content,String coverImage,int imgType,List<String> editorList){
        mDynamicView.showProgress();
        // Clearing first stops parts from an earlier call from being sent again with this one.
        parts.clear();
        // One part is built per path, in path order, each under the field name "file"; for
        // example, three paths give three parts. An empty path list sends an empty part list.
        for (int i = 0; i < imagePaths.size(); i++) {
            // File 类型封装成 RequestBody 类型
            File file = new File(imagePaths.get(i));
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            //最终封装成 MultipartBody.Part 类型
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            parts.add(part);
        }
        // All parts go out in one request, and the answer carries a single string for all of them.
        mDataManager.updateImages(parts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(mCompositeDisposable::add)
                .subscribe(new DefaultObserver<BaseResultEntity<String>>() {
                    @Override
                    public void onNext(BaseResultEntity<String> baseResultEntity) {
                        // The single string from the answer is stored in the same field that
                        // updateSinglePic uses.
                        mImageUrl = baseResultEntity.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("error", String.valueOf(e.getMessage()));
                        // An upload error ends the chain here: the indicator is hidden and nothing
                        // is posted.
                        mDynamicView.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        if (mImageUrl != null){
                            // With an empty editorList, the upload's string is posted as the image
                            // value unchanged. Otherwise the new entries are merged with the kept
                            // ones first.
                            if (editorList.size() ==0){
                                addDynamic(id, content,coverImage,mImageUrl, imgType);
                            }else {
                                // editorList is modified in place, so the caller's list also gains
                                // the new entries. Example: with 2 kept images and a returned
                                // string for 3 new ones, strToList yields 3 entries, the list
                                // grows to 5 with the old ones first, and listToStr joins all 5
                                // into the posted value.
                                editorList.addAll(StringToListUtil.strToList(mImageUrl));
                                addDynamic(id, content,coverImage, StringToListUtil.listToStr(editorList), imgType);
                            }
                        } else {
                            // A null URL means no post is made, so the progress indicator shown at
                            // the start is hidden here.
                            mDynamicView.hideProgress();
                        }
                    }
                });
    }
}
