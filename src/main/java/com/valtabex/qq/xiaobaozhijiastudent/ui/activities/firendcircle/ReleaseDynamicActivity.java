/*
 * Lets the user write a new post, or edit an existing one, with text and either picked images or
 * one video, then hands it to DynamicPresenter. init reads the post being edited from the intent
 * extras. The grid's add cell opens a bottom sheet that launches the gallery picker, and
 * onActivityResult feeds the picks back into the grid lists or the video player. On release,
 * onViewClicked chooses between addDynamic, updatePics and updateSinglePic. The choice depends on
 * the edit state (id and imageType) and on the last picker choice (mType). The grid list mData
 * holds kept server images first, then new local paths.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicMessageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicStateEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.PageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.DynamicPresenter;
import com.valtabex.qq.xiaobaozhijiastudent.service.view.DynamicView;
import com.valtabex.qq.xiaobaozhijiastudent.utils.GlideEngine;
import com.valtabex.qq.xiaobaozhijiastudent.utils.GlideUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.StringToListUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * Acts as the presenter's DynamicView, but only the progress callbacks do anything on this screen.
 */
public class ReleaseDynamicActivity extends BaseActivity implements DynamicView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_release)
    ShapeTextView mTvRelease;
    @BindView(R.id.edt_input_what)
    EditText mEdtInputWhat;
    @BindView(R.id.gv_pic)
    GridView mGvPic;


    /**
     * Records which picker was last chosen in the sheet and stays 0 when none was opened. A later
     * choice overwrites an earlier one even if that picker was cancelled.
     */
    private int mType = 0;// 1为添加图片，2为添加视频
    /**
     * Every path or URL the grid shows, kept server images first and new local compressed paths
     * after them; its indices are the grid positions.
     */
    private List<String> mData;
    /**
     * Only the locally picked compressed paths that still need uploading, in the order they follow
     * the kept server images in mData.
     */
    private List<String> mDataPath;

    private Layer mAnyLayerSelect;

    private UriAdapter mUriAdapter;
    private DynamicPresenter mDynamicPresenter;
    @BindView(R.id.video_player)
    JzvdStd mDetailPlayer;

    /**
     * 0 means a new post; any other value, read from the extras, marks an edit of that post and is
     * passed to every presenter call.
     */
    private int id=0;//动态ID
    private String content="";
    /**
     * The post's original media string from the extras. When editing images it is rebuilt from
     * mEditorList at release, and deleting the video clears it.
     */
    private String imageOrAudioUrl="";
    private int imageType=0;//0为不带图片，1为带图片，2为带视频

    //视频的文件路径
    private String videoPath;

    @BindView(R.id.srl_release_video)
    CardView mSrlReleaseVideo;
    private OrientationUtils orientationUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_dynamic;
    }

    /**
     * Server image URLs kept from the edited post. Grid positions below its size map to it, and
     * the delete button removes from it in step with mData.
     */
    private List<String> mEditorList=new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {

        mDataPath = new ArrayList<>();
        mData = new ArrayList<>();
        // With no id extra the value is 0, so the screen opens as a new post and the edit extras
        // are never read.
        id=getIntent().getIntExtra("id",0);
        if (id!=0){
            imageType=getIntent().getIntExtra("imageType",0);
            content=getIntent().getStringExtra("content");
            imageOrAudioUrl=getIntent().getStringExtra("imageOrAudioUrl");
            mEdtInputWhat.setText(content);
            if(imageType==1){
                // mData takes the images through addAll, so local picks appended to mData later
                // never enter mEditorList.
                mEditorList=StringToListUtil.strToList(imageOrAudioUrl);
                mData.addAll(StringToListUtil.strToList(imageOrAudioUrl));
            }else if(imageType==2){
                // An edited video post shows its remote video in the player and hides the grid, so
                // the add cell cannot be reached until the video is deleted.
                initVideoUrl(imageOrAudioUrl);
                mSrlReleaseVideo.setVisibility(View.VISIBLE);
                mGvPic.setVisibility(View.GONE);
            }
        }

        mDynamicPresenter = new DynamicPresenter(this);
        mDynamicPresenter.onCreate();
        mDynamicPresenter.attachView(this);
        mUriAdapter = new UriAdapter();
        mGvPic.setAdapter(mUriAdapter);
        mGvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add cell, which follows the images, opens the picker; with 9 images
                // getCount drops the add cell, so no cell opens it.
                if (position == mData.size()) {
                    popSelectWay();
                }
            }
        });


    }


    /**
     * Handles all three click targets; the release case first checks for content, then picks one
     * presenter call.
     */
    @OnClick({R.id.iv_back, R.id.iv_delete_video, R.id.tv_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Clears both the remote URL and the local path but leaves mType as it was, so a later
            // release falls into the no-video branches.
            case R.id.iv_delete_video:
                mSrlReleaseVideo.setVisibility(View.GONE);
                mGvPic.setVisibility(View.VISIBLE);
                imageOrAudioUrl="";
                videoPath=null;
                break;
            case R.id.tv_release:
                String content = mEdtInputWhat.getText().toString();

                // Only new local images, a new video or text count here; kept server images alone
                // with empty text are refused.
                if (content.isEmpty() && mDataPath.size() == 0 && videoPath==null) {
                    ToastUtil.showToast("无内容暂不能发布!");
                    return;
                }

                // New post: the last argument is 1 for images, 2 for video and 3 when no media
                // goes along. Picking a type but ending with no new file still sends a text-only
                // post with type 3.
                if(id==0) {
                    //判断发朋友圈的类型
                    switch (mType) {
                      //未添加图片或视频
                        case 0:
                            mDynamicPresenter.addDynamic(id,content, "", "", 3);
                            break;
                        //添加图片
                        case 1:
                            if(mDataPath.size()!=0){
                           // Sends the local paths for upload together with mEditorList, which is
                           // empty for a new post.
                           mDynamicPresenter.updatePics(mDataPath, id,content, "", 1,mEditorList);}
                           else{
                                mDynamicPresenter.addDynamic(id,content, "", "", 3);
                          }
                            break;
                         //添加视频
                        case 2:
                            if (videoPath == null) {
                                mDynamicPresenter.addDynamic(id, content, "", "",3 );
                            } else {
                                //上传视频
                                mDynamicPresenter.updateSinglePic(videoPath, id,content, "" ,2);
                            }
                            break;
                    }
                }
                //重新提交动态的情况
                else {
                    // Editing: imageType tells what the post had and mType what was picked now.
                    // Old media is resent by URL only when nothing new replaces it.
                    switch (imageType){
                        //不带图片或视频
                        default:
                            switch (mType){
                            //未添加图片或视频
                                case 0:
                                    // A post that had no media passes its original string along
                                    // with type 3.
                                    mDynamicPresenter.addDynamic(id,content, "", imageOrAudioUrl, 3);
                                    break;
                                    //添加图片
                                case 1:
                                    if(mDataPath.size()!=0){
                                       mDynamicPresenter.updatePics(mDataPath, id,content, "", 1,mEditorList);}
                                    else{
                                        mDynamicPresenter.addDynamic(id,content, "", "", 3);
                                    }
                                    break;
                                    //添加视频
                                case 2:
                                    if (videoPath == null) {
                                        mDynamicPresenter.addDynamic(id,content, "", "", 3);
                                    } else {
                                        //上传视频
                                        mDynamicPresenter.updateSinglePic(videoPath, id,content, "",2);
                                    }
                                    break;
                            }
                            break;
                        //添加图片
                        case 1:
                            // Rebuilds the media string from the images left after deletions. With
                            // none left, the post goes out as type 3 unless new files are
                            // uploaded.
                            if(mEditorList.size()==0){
                                imageOrAudioUrl="";
                            }else{
                                imageOrAudioUrl=StringToListUtil.listToStr(mEditorList);
                            }

                            switch (mType) {
                                //未添加图片或视频
                                case 0:
                                    if(imageOrAudioUrl.isEmpty()) {
                                        mDynamicPresenter.addDynamic(id,content, "", imageOrAudioUrl, 3);
                                    }
                                    else{
                                        // Example: a post with two images, one deleted and nothing
                                        // picked, sends a one-entry string with type 1.
                                        mDynamicPresenter.addDynamic(id,content, "", imageOrAudioUrl, 1);
                                    }
                                    break;
                                //添加图片
                                case 1:
                                    if(mDataPath.size()!=0){
                                       mDynamicPresenter.updatePics(mDataPath, id,content, "", 1,mEditorList);}
                                    else{
                                        if(imageOrAudioUrl.isEmpty()) {
                                            mDynamicPresenter.addDynamic(id,content, "", imageOrAudioUrl, 3);
                                        }
                                        else{
                                            mDynamicPresenter.addDynamic(id, content, "", imageOrAudioUrl, 1);
                                        }
                                    }
                                    break;
                                //添加视频
                                case 2:
                                    // Picking video while the post had images: if no video was
                                    // chosen, fall back to the kept images with type 1.
                                    if (videoPath == null) {
                                        if(imageOrAudioUrl.isEmpty()) {
                                            mDynamicPresenter.addDynamic(id,content, "", imageOrAudioUrl, 3);
                                        }
                                        else{
                                            mDynamicPresenter.addDynamic(id, content, "", imageOrAudioUrl,1);
                                        }
                                    } else {
                                        //上传视频
                                        mDynamicPresenter.updateSinglePic(videoPath, id,content, "",2);
                                    }
                                    break;
                            }
                            break;
                        //添加视频
                        case 2:
                            // imageOrAudioUrl still holds the original video URL unless the delete
                            // button cleared it, and a cleared URL turns the update into type 3.
                            switch (mType) {
                                //未添加图片或视频
                                case 0:
                                    if(imageOrAudioUrl.isEmpty()) {
                                        mDynamicPresenter.addDynamic(id,content, "", imageOrAudioUrl, 3);
                                    }
                                    else{
                                        mDynamicPresenter.addDynamic(id,content, "", imageOrAudioUrl, 2);
                                    }
                                    break;
                                //添加图片
                                case 1:
                                    if(mDataPath.size()!=0){
                                       mDynamicPresenter.updatePics(mDataPath, id,content, "", 1,mEditorList);}
                                    else{
                                        if(imageOrAudioUrl.isEmpty()) {
                                            mDynamicPresenter.addDynamic(id,content, "", imageOrAudioUrl, 3);
                                        }
                                        else{
                                            mDynamicPresenter.addDynamic(id, content, "", imageOrAudioUrl, 2);
                                        }
                                    }
                                    break;
                                //添加视频
                                case 2:
                                    // A new video replaces the old one by upload; without one, the
                                    // old URL is resent as type 2.
                                    if (videoPath == null) {
                                        if(imageOrAudioUrl.isEmpty()) {
                                            mDynamicPresenter.addDynamic(id,content, "", imageOrAudioUrl, 3);
                                        }
                                        else{
                                            mDynamicPresenter.addDynamic(id, content, "", imageOrAudioUrl,2);
                                        }
                                    } else {
                                        //上传视频
                                        mDynamicPresenter.updateSinglePic(videoPath, id,content, "",2);
                                    }
                                    break;
                            }
                            break;
                    }
                }

                break;
        }


    }

    /*选择图片或视频*/
    private void popSelectWay() {
        // Builds a new bottom sheet on every tap of the add cell; its buttons are looked up and
        // wired in onShow each time the sheet appears.
        mAnyLayerSelect = AnyLayer.dialog(this)
                .contentView(R.layout.pop_select_way)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.BOTTOM)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimatorHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimatorHelper.createBottomOutAnim(target);
                    }
                })
                .onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
                    @Override
                    public void onShow(Layer layer) {
                        TextView mTvUpdatePic = layer.getView(R.id.tv_update_pic);
                        TextView mTvUpdateVideo = layer.getView(R.id.tv_update_video);
                        TextView mTvCancel = layer.getView(R.id.tv_cancel);
                        mTvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layer.dismiss();
                            }
                        });
                        mTvUpdatePic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Set before the picker opens, so it stays 1 even if the picker is
                                // then cancelled.
                                mType = 1;

                                SelectUpdatePic();
                                layer.dismiss();
                            }
                        });
                        mTvUpdateVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mType = 2;

                                SelectUpdateVideo();
                                layer.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onDismiss(Layer layer) {

                    }
                })
                .show();
    }

    public void SelectUpdatePic() {
        // Allows up to nine per pick, whatever the grid already holds. After several picks the
        // grid can pass nine, and getCount then drops the add cell.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(9)
                .minSelectNum(1)// 最小选择数量
                .selectionMode(PictureConfig.MULTIPLE)
                .isEnableCrop(false)
                .isCompress(true)
                .isPreviewImage(true)
                .minimumCompressSize(100)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void SelectUpdateVideo() {
        // Uses request code 166, which onActivityResult matches to route the single picked video.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)// 最大选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)
                .isCompress(true)
                .isPreviewVideo(true)
                .minimumCompressSize(100)
                .forResult(166);
    }

    /*选择图片、视频返回结果*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no result, so the lists and the player stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 166:
                    List<LocalMedia> selectVideos = PictureSelector.obtainMultipleResult(data);
                    // A picked video replaces the grid with the player; images already in mData
                    // stay in the list but are hidden.
                    mSrlReleaseVideo.setVisibility(View.VISIBLE);
                    mGvPic.setVisibility(View.GONE);
                    // getRealPath gives a file path that MediaMetadataRetriever can open for the
                    // thumbnail.
                    videoPath = selectVideos.get(0).getRealPath();
                    initVideo(videoPath);
                    Log.i("path12", videoPath);
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> picSelectData = PictureSelector.obtainMultipleResult(data);
                    for (int i = 0; i < picSelectData.size(); i++) {
                        // The compressed path is read because the picker was opened with
                        // isCompress(true). Each path goes to both lists, so mDataPath stays the
                        // tail of mData.
                        String path = picSelectData.get(i).getCompressPath();
                        Log.i("path123", path);
                        mDataPath.add(path);
                        mData.add(path);
                    }
                    mUriAdapter.setData();
                    break;
            }
        }
    }

    @Override
    public void showProgress() {
        // The dialog comes from BaseActivity; hideProgress dismisses the same instance.
        mCustomDialogOne.show();
    }

    /**
     * This and the following DynamicView callbacks are left empty: this screen acts on none of
     * these results.
     */
    @Override
    public void getDynamicDataSuccess(PageEntity<DynamicEntity> entities) {

    }

    @Override
    public void addDynamicCommentSuccess(List<DynamicEntity.CommentListBean> commentListBeans, int position) {

    }

    @Override
    public void addDynamicThumbSuccess(DynamicEntity.ThumbsUpListBean thumbsUpListBean, int position) {

    }

    @Override
    public void getDynamicMessageDataSuccess(PageEntity<DynamicMessageEntity> dynamicMessageEntityPageEntity) {

    }

    @Override
    public void getDynamicStateNumber(DynamicStateEntity dynamicStateEntities) {

    }

    @Override
    public void getReportReasonSuccess(List<String> reasonData) {

    }

    @Override
    public void deleteDynamicSuccess(String data, int position) {

    }

    @Override
    public void hideProgress() {
        mCustomDialogOne.dismiss();
    }


    /**
     * Shows mData as thumbnails plus a trailing add cell; deletes change the activity's lists
     * directly.
     */
    private class UriAdapter extends BaseAdapter {
        private GlideUtil mGlideUtil = new GlideUtil();

        /**
         * Only triggers a redraw; the caller has already updated the lists.
         */
        public void setData() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Example: 4 images give 5 cells, the last one being the add cell; 9 or more give
            // exactly mData.size() cells.
            if (mData.size() < 9) {
                return mData != null ? mData.size() + 1 : 0;
            } else {
                return mData != null ? mData.size() : 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new view and holder are made for every position and the recycled view is ignored,
            // so each cell's listeners capture its current position.
            final ViewHolder holder = new ViewHolder();

            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grid_picture, null);
            holder.imgUrl = view.findViewById(R.id.img_url);
            holder.deleteImg = view.findViewById(R.id.delete_picture);
            if (position < mData.size()) {
                mGlideUtil.attach(holder.imgUrl).loadRectangleWithNull(mData.get(position), ReleaseDynamicActivity.this);
                Log.i("uri", mData.get(position));
            } else {
                // The add cell has no image to delete, so its delete button is hidden.
                holder.imgUrl.setImageResource(R.mipmap.icon_add);
                holder.deleteImg.setVisibility(View.GONE);
            }
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Positions below mEditorList.size() are kept server images; the rest map into
                    // mDataPath, shifted by that size. Example: with 2 server images and 3 local
                    // ones, deleting position 3 removes mDataPath index 1.
                    if(position<mEditorList.size()){
                        mData.remove(position);
                        mEditorList.remove(position);
                    }else{
                        mData.remove(position);
                        mDataPath.remove(position-mEditorList.size());
                    }
                    // The refresh rebuilds every cell, so the shifted positions are captured
                    // again.
                    notifyDataSetChanged();
                }
            });
            if (position < mDataPath.size()) {
                holder.imgUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
            return view;
        }


        class ViewHolder {
            ImageView deleteImg;
            ImageView imgUrl;
        }
    }

    /**
     * Used for the edited post's remote video. The thumbnail comes from the server through an
     * image-processing query appended to the URL, so no frame is decoded on the device.
     */
    private void initVideoUrl(String videoUrl) {

        Log.i("pathAudio", videoUrl);
        mDetailPlayer.setUp(videoUrl, "", Jzvd.SCREEN_NORMAL);
        loadImage(videoUrl + "?x-oss-process=video/snapshot,t_7000,f_jpg,w_800,h_600,m_fast", mDetailPlayer.thumbImageView);
        mDetailPlayer.startVideo();
    }


    /**
     * Used for a newly picked local video; its thumbnail is decoded on the device from the file.
     */
    private void initVideo(String videoUrl) {

        Log.i("pathAudio", videoUrl);
        mDetailPlayer.setUp(videoUrl, "", Jzvd.SCREEN_NORMAL);
        mDetailPlayer.thumbImageView.setImageBitmap(getVideoThumb(videoUrl));
        mDetailPlayer.startVideo();
    }

    /**
     * 获取视频缩略图
     */
    private Bitmap getVideoThumb(String path) {
        // getFrameAtTime with no time argument returns a representative frame, or null when none
        // can be retrieved.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        return media.getFrameAtTime();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player, so the video does not keep playing once the screen
        // leaves the foreground.
        Jzvd.releaseAllVideos();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 视频的
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
