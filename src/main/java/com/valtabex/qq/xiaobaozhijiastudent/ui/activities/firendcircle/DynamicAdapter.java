/*
 * Binds a feed of posts into list rows. Each row shows an avatar, text that folds past ten lines,
 * one of three media layouts (one or two images, a three-column grid, or an inline video player),
 * a liked-by line, and a nested comment list. User actions go to DynamicPresenter along with a row
 * position. The adapter-level fields mPosition, dynamicId and userId carry the last-clicked row
 * into the comment send callback and into setPartData. Partial refreshes pass an Integer payload
 * of 1, 2 or 3, which the three-argument onBindViewHolder maps to a comment or like refresh.
 * Per-post fold state lives in mTextStateList, keyed by post id.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.shape.ShapeLinearLayout;
import com.allen.library.shape.ShapeTextView;
import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.presenter.DynamicPresenter;
import com.valtabex.qq.xiaobaozhijiastudent.ui.widgets.SampleCoverVideo;
import com.valtabex.qq.xiaobaozhijiastudent.ui.widgets.emotion.FeedCommentDialog;
import com.valtabex.qq.xiaobaozhijiastudent.utils.GlideImageEngine;
import com.valtabex.qq.xiaobaozhijiastudent.utils.GlideUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.PopDialogUtils;
import com.valtabex.qq.xiaobaozhijiastudent.utils.StringToListUtil;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ThreePartShareUtils;
import com.valtabex.qq.xiaobaozhijiastudent.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Align;
import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * Each row shows one post; the nested PicAdapter and CommentAdapter render the image grid and the
 * comment list inside a row.
 */
public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.ViewHolder> {

    public static final String TAG = "DynamicAdapter";
    private Activity mContext;//上下文
    private RecyclerView mRvDynamic;
    /**
     * Backing list, replaced wholesale by setData, setPartData and removeData. It is null until
     * the first of these runs, which getItemCount treats as zero rows.
     */
    private List<DynamicEntity> mData;
    /**
     * Row of the last like, comment-icon or reply action. setPartData refreshes this row and the
     * holder's send callback passes it to the presenter, so a later click on another row
     * overwrites it.
     */
    private int mPosition;
    private FeedCommentDialog mFeedCommentDialog;
    /**
     * dynamicId and userId are captured together with mPosition when a comment icon is tapped, and
     * read back when that comment is sent.
     */
    private int dynamicId;
    private int userId;
    private DynamicPresenter mDynamicPresenter;
    private Layer mAnyLayerDynamic;
    private GlideUtil mGlideUtil;
    private final int MAX_LINE_COUNT = 10;// 最大显示行数
    private final int STATE_UNKNOW = -1;// 未知状态
    private final int STATE_NOT_OVERFLOW = 1;// 文本行数未超出最大显示行数
    private final int STATE_COLLAPSED = 2;// 文本行数超出最大显示行数，且处于收起状态
    private final int STATE_EXPANDED = 3;// 文本行数超出最大显示行数，且处于展开状态
    /**
     * Fold state per post, keyed by post id rather than row position, so a measured state survives
     * recycling and row removal; ids not yet stored read as STATE_UNKNOW.
     */
    private SparseArray<Integer> mTextStateList;
    /**
     * Passed through to ThreePartShareUtils for the two share actions.
     */
    private IWXAPI mIWXAPI;

    public DynamicAdapter(IWXAPI api,Activity context, RecyclerView rvDynamic, DynamicPresenter dynamicPresenter) {
        mContext = context;
        mRvDynamic = rvDynamic;
        mIWXAPI=api;
        mDynamicPresenter = dynamicPresenter;
        // One loader shared by every row and by PicAdapter.
        mGlideUtil = new GlideUtil();
        mTextStateList = new SparseArray<>();
    }

    public void setData(List<DynamicEntity> data) {
        mData = data;
        // Full refresh: every visible row rebinds with no payload.
        notifyDataSetChanged();
    }

    public void setPartData(List<DynamicEntity> data, int partPosition) {
        mData = data;
        // Refreshes only the row stored in mPosition. partPosition is the payload that selects a
        // case in the three-argument onBindViewHolder (1 capped comments, 2 likes, 3 full
        // comments); any other Integer leaves only the full bind.
        notifyItemChanged(mPosition, partPosition);
    }

    /**
     * Swaps in the already shortened list, animates the removal and rebinds the later rows, whose
     * listeners captured their old positions.
     */
    public void removeData(List<DynamicEntity> data, int position) {
        mData = data;
        notifyItemRemoved(position);
        // Example: removing row 2 from six posts leaves five, so rows 2 to 4 (count 5 - 2 = 3)
        // rebind with their positions shifted down by one.
        notifyItemRangeChanged(position, mData.size() - position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the item's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_dynamic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Status 3 shows the refusal panel with its reason and hides the like and comment
        // controls. Every other status restores them, which a recycled holder needs because it may
        // still carry the previous post's visibility.
        if (mData.get(position).getStatus() == 3) {
            holder.sll_no_pass_text.setVisibility(View.VISIBLE);
            holder.ll_thumb_comments.setVisibility(View.GONE);
            holder.mDyIvComment.setVisibility(View.INVISIBLE);
            holder.mDyCbThumb.setVisibility(View.INVISIBLE);
            holder.tv_refuse_reason.setText(mData.get(position).getRefuseReason());
        } else {
            holder.sll_no_pass_text.setVisibility(View.GONE);
            holder.ll_thumb_comments.setVisibility(View.VISIBLE);
            holder.mDyIvComment.setVisibility(View.VISIBLE);
            holder.mDyCbThumb.setVisibility(View.VISIBLE);
        }
        //用户头像
        mGlideUtil.attach(holder.mDyUserIcon)
                .injectImageWithNull(mData.get(position).getHeadImage());
        //用户昵称
        holder.mDyUserNick.setText(mData.get(position).getUserName());
        //用户性别
        if (mData.get(position).getSex() == 1) {
            // Sex 1 picks one icon; any other value falls through to the other one.
            holder.mDySexIcon.setBackgroundResource(R.mipmap.sex_boy_icon);
        } else {
            holder.mDySexIcon.setBackgroundResource(R.mipmap.sex_girl_icon);
        }
        //用户点赞
        if (mData.get(position).getThumbsUpList().getType() == 1) {
            // The checkbox mirrors the like type for the current post; type 1 means checked.
            holder.mDyCbThumb.setChecked(true);
        } else {
            holder.mDyCbThumb.setChecked(false);
        }

        // Empty content hides the text view; getContent must not return null here.
        if (mData.get(position).getContent().isEmpty()) {
            holder.mDyTvReleaseContent.setVisibility(View.GONE);
        } else {
            holder.mDyTvReleaseContent.setVisibility(View.VISIBLE);
        }
        /**
         * 点赞数据刷新
         */
        holder.mDyCbThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the row before calling the presenter so a later setPartData refreshes
                // this row.
                mPosition = position;
                mDynamicPresenter.gotoThumbsUp(mData.get(position).getId(), mPosition);
            }
        });
        /**
         * 三个点详情
         */
        holder.mDyLookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Post fields are read at click time from mData using the position captured at
                // bind, which is why removeData rebinds the later rows.
                popDeleteEditor(holder.mDyLookMore, mData.get(position).getId(), position, mData.get(position).getUserId(), mData.get(position).getContent(), mData.get(position).getImage(), mData.get(position).getImgType());
            }
        });
        //发布时间
        holder.mDyReleaseTime.setText(mData.get(position).getTime());
        //发布的内容
        holder.mDyTvReleaseContent.setText(mData.get(position).getContent());
        // Lookup by post id; a post that has not been measured yet returns STATE_UNKNOW.
        int state = mTextStateList.get(mData.get(position).getId(), STATE_UNKNOW);
        // 第一次布局，获取正确行数，决定显示隐藏全文
        if (state == STATE_UNKNOW) {
            // The line count is known only after layout, so a one-shot pre-draw listener measures
            // it on the first frame.
            holder.mDyTvReleaseContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first so the listener runs only once for this bind.
                    holder.mDyTvReleaseContent.getViewTreeObserver().removeOnPreDrawListener(this);

                    // 如果内容显示不下，则记录为收起状态，同时显示全文按钮
                    if (holder.mDyTvReleaseContent.getLineCount() > MAX_LINE_COUNT) {
                        holder.mDyTvReleaseContent.setMaxLines(MAX_LINE_COUNT);
                        holder.expandOrFold.setVisibility(View.VISIBLE);
                        holder.expandOrFold.setText("全文");
                        mTextStateList.put(mData.get(position).getId(), STATE_COLLAPSED);
                    } else {
                        holder.expandOrFold.setVisibility(View.GONE);
                        mTextStateList.put(mData.get(position).getId(), STATE_NOT_OVERFLOW);
                    }
                    // Returning true lets the frame draw with the new max lines applied.
                    return true;
                }
            });
            // Runs right after registration and before that first draw, so the measured count is
            // the full one, not one clipped by a limit left on this recycled view.
            holder.mDyTvReleaseContent.setMaxLines(Integer.MAX_VALUE);
        } else {
            // Known states reapply the stored fold without measuring again.
            switch (state) {
                case STATE_COLLAPSED:
                    holder.mDyTvReleaseContent.setMaxLines(MAX_LINE_COUNT);
                    holder.expandOrFold.setVisibility(View.VISIBLE);
                    holder.expandOrFold.setText("全文");
                    break;
                case STATE_EXPANDED:
                    holder.mDyTvReleaseContent.setMaxLines(Integer.MAX_VALUE);
                    holder.expandOrFold.setVisibility(View.VISIBLE);
                    holder.expandOrFold.setText("收起");
                    break;
                case STATE_NOT_OVERFLOW:
                    holder.expandOrFold.setVisibility(View.GONE);
                    break;
            }
        }

        holder.expandOrFold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the state at click time; clicks in STATE_UNKNOW or STATE_NOT_OVERFLOW
                // do nothing.
                int state = mTextStateList.get(mData.get(position).getId(), STATE_UNKNOW);
                if (state == STATE_COLLAPSED) {
                    holder.mDyTvReleaseContent.setMaxLines(Integer.MAX_VALUE);
                    holder.expandOrFold.setText("收起");
                    mTextStateList.put(mData.get(position).getId(), STATE_EXPANDED);
                } else if (state == STATE_EXPANDED) {
                    holder.mDyTvReleaseContent.setMaxLines(MAX_LINE_COUNT);
                    holder.expandOrFold.setText("全文");
                    mTextStateList.put(mData.get(position).getId(), STATE_COLLAPSED);
                }
            }
        });

        //图片
        if (mData.get(position).getImgType() == 1) {
            // Image type 1 stores several image URLs in one string, which StringToListUtil splits
            // into a list.
            List<String> imgList = StringToListUtil.strToList(mData.get(position).getImage());
            holder.mDyIvSingleOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MNImageBrowser.with(mContext)
                            .setCurrentPosition(0)
                            .setImageEngine(new GlideImageEngine())
                            .setImageUrl(imgList.get(0))
                            .show(holder.mDyIvSingleOne);
                }
            });

            // Reaches get(1) only when two images show, because with one image this view is
            // hidden.
            holder.mDyIvSingleTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MNImageBrowser.with(mContext)
                            .setCurrentPosition(0)
                            .setImageEngine(new GlideImageEngine())
                            .setImageUrl(imgList.get(1))
                            .show(holder.mDyIvSingleTwo);
                }
            });

            holder.cvVideo.setVisibility(View.GONE);
            // One or two images use the fixed image views; anything else, zero or three and more,
            // goes to the grid.
            if (imgList.size() == 1) {
                holder.mDyLlSinglePic.setVisibility(View.VISIBLE);
                holder.mDyIvSingleTwo.setVisibility(View.GONE);
                holder.mRvMorePic.setVisibility(View.GONE);
                mGlideUtil.attach(holder.mDyIvSingleOne)
                        .injectImageWithNull(imgList.get(0));
            } else if (imgList.size() == 2) {
                holder.mDyLlSinglePic.setVisibility(View.VISIBLE);
                holder.mDyIvSingleTwo.setVisibility(View.VISIBLE);
                holder.mRvMorePic.setVisibility(View.GONE);
                mGlideUtil.attach(holder.mDyIvSingleOne)
                        .injectImageWithNull(imgList.get(0));
                mGlideUtil.attach(holder.mDyIvSingleTwo)
                        .injectImageWithNull(imgList.get(1));
            } else {
                holder.mDyLlSinglePic.setVisibility(View.GONE);
                holder.mRvMorePic.setVisibility(View.VISIBLE);
                // Example: five images lay out as two rows, three then two, in the three-column
                // grid.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                holder.mRvMorePic.setLayoutManager(gridLayoutManager);
                // A new grid adapter is built on every bind, so a recycled row never keeps another
                // post's images.
                PicAdapter picAdapter = new PicAdapter(R.layout.item_dynamic_mutil_pic, imgList);

                holder.mRvMorePic.setAdapter(picAdapter);
            }
        } else if (mData.get(position).getImgType() == 2) {//视频
            // Image type 2 treats getImage as a video URL.
            holder.mDyLlSinglePic.setVisibility(View.GONE);
            holder.mRvMorePic.setVisibility(View.GONE);
            holder.cvVideo.setVisibility(View.VISIBLE);
            // A new cover view per bind; its image comes from the video URL with a query string
            // appended that asks for a still frame.
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mGlideUtil.attach(imageView)
                    .injectImageWithNull(mData.get(position).getImage() + "?x-oss-process=video/snapshot,t_7000,f_jpg,w_800,h_600,m_fast");
            imageView.setImageResource(R.mipmap.ic_launcher);
            // The holder keeps one option builder and reconfigures it on each bind; the play tag
            // and position mark this row's player for the shared GSYVideoManager.
            holder.gsyVideoOptionBuilder
                    .setIsTouchWiget(false)
                    .setThumbImageView(imageView)
                    .setUrl(mData.get(position).getImage())
                    .setVideoTitle("")
                    .setAutoFullWithSize(true)
                    .setCacheWithPlay(false)
                    .setRotateViewAuto(false)
                    .setLockLand(true)
                    .setPlayTag(TAG)
                    .setShowFullAnimation(true)
                    .setNeedLockFull(true)
                    .setPlayPosition(position)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // Playback starts muted in the list; only a player that is already
                            // fullscreen keeps sound.
                            if (!holder.gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                                GSYVideoManager.instance().setNeedMute(true);
                            }
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            // Leaving fullscreen mutes again, and entering fullscreen below
                            // unmutes.
                            GSYVideoManager.instance().setNeedMute(true);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(false);
                            // Fills the fullscreen title from the first callback argument, which
                            // must be a String.
                            holder.gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }

                    })
                    .build(holder.gsyVideoPlayer);
            // A static setting, so this scale mode applies to every player, not just this row.
            GSYVideoType.setShowType(GSYVideoType.SCREEN_MATCH_FULL);
            holder.gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
            holder.gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
            holder.gsyVideoPlayer.getStartButton().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Waits 800 ms after the start tap so the player state has moved on. Handler()
                    // uses the current thread's looper, which is the UI thread during binding.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Log.i("statePla", holder.gsyVideoPlayer.getCurrentState() + "");
                            // If playback is preparing or playing and the player is still inline,
                            // it opens fullscreen, so tapping start in the list ends in
                            // fullscreen.
                            if (!holder.gsyVideoPlayer.getFullScreenState() && (holder.gsyVideoPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING || holder.gsyVideoPlayer.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PREPAREING)) {
                                resolveFullBtn(holder.gsyVideoPlayer);
                            }
                        }
                    }, 800);
                    // Returning false lets the touch continue to the start button's own click
                    // handling.
                    return false;
                }
            });
            holder.gsyVideoPlayer.setNeedShowWifiTip(false);
            // Replaces the player's fullscreen button action with the same fullscreen helper.
            holder.gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resolveFullBtn(holder.gsyVideoPlayer);
                }
            });
        } else {
            // Any other image type shows no media.
            holder.mDyLlSinglePic.setVisibility(View.GONE);
            holder.cvVideo.setVisibility(View.GONE);
            holder.mRvMorePic.setVisibility(View.GONE);
        }
        //点赞人
        if (mData.get(position).getThumbsUpList().getList().size() > 11) {
            holder.mLlThumb.setVisibility(View.VISIBLE);
            holder.v_thumb_line.setVisibility(View.VISIBLE);
            // Example: 15 likes show the first 10 names followed by 等15人觉得很赞. With 11 or fewer
            // likes, all names show without a count.
            holder.mTvThumbPeople.setText(StringToListUtil.listToStr(mData.get(position).getThumbsUpList().getList().subList(0, 10)) + "等" + mData.get(position).getThumbsUpList().getList().size() + "人" + "觉得很赞");
        } else if (mData.get(position).getThumbsUpList().getList().size() > 0) {
            holder.mLlThumb.setVisibility(View.VISIBLE);
            holder.v_thumb_line.setVisibility(View.VISIBLE);
            holder.mTvThumbPeople.setText(StringToListUtil.listToStr(mData.get(position).getThumbsUpList().getList()));
        } else {
            holder.mLlThumb.setVisibility(View.GONE);
            holder.v_thumb_line.setVisibility(View.GONE);
        }
        //评论列表
        if (mData.get(position).getCommentList().size() == 0) {
            holder.mRvComment.setVisibility(View.GONE);
        } else {
            holder.mRvComment.setVisibility(View.VISIBLE);
        }
        //发布的院校
        holder.mDyTvReleaseSchool.setText(mData.get(position).getSchoolName());
        //评论列表
        if (mData.get(position).getCommentList().size() == 0) {
            // No comments also hides the look-all label.
            holder.mRvComment.setVisibility(View.GONE);
            holder.tv_look_all.setVisibility(View.GONE);
        } else {
            holder.mRvComment.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            holder.mRvComment.setLayoutManager(linearLayoutManager);
            // Each bind builds a new comment adapter carrying this post's id and row, which the
            // reply path needs.
            CommentAdapter commentAdapter = new CommentAdapter(R.layout.item_dynamic_comment, mData.get(position).getId(), position);
            holder.mRvComment.setAdapter(commentAdapter);
            // Only posts with more than 10 comments get the look-all label. Example: 14 comments
            // show the first 10 when collapsed and all 14 when expanded.
            if (mData.get(position).getCommentList().size() > 10) {
                holder.tv_look_all.setVisibility(View.VISIBLE);
                if (mData.get(position).isHideOrShow()) {
                    commentAdapter.setList(mData.get(position).getCommentList());
                } else {
                    commentAdapter.setList(mData.get(position).getCommentList().subList(0, 10));
                }
            } else {
                holder.tv_look_all.setVisibility(View.GONE);
                commentAdapter.setList(mData.get(position).getCommentList());
            }

        }
        // The label text doubles as toggle state for the click handler below, so it must match
        // isHideOrShow here.
        if (mData.get(position).isHideOrShow()) {
            holder.tv_look_all.setText("收起");
        } else {
            holder.tv_look_all.setText("查看全部");
        }

        /**
         * 评论
         */
        holder.mDyIvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the post for the comment dialog; the holder's send callback reads these
                // adapter fields back.
                mPosition = position;
                dynamicId = mData.get(position).getId();
                userId = mData.get(position).getUserId();
                // A new dialog per tap, stored in the shared field, so only the latest dialog
                // stays referenced.
                mFeedCommentDialog = new FeedCommentDialog(mContext, holder.dialogStatusListener, holder.mOnClickSend);
                mFeedCommentDialog.show();
            }
        });
        /**
         * 评论
         */
        holder.mStvComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition = position;
                dynamicId = mData.get(position).getId();
                userId = mData.get(position).getUserId();
                mFeedCommentDialog = new FeedCommentDialog(mContext, holder.dialogStatusListener, holder.mOnClickSend);
                mFeedCommentDialog.show();
            }
        });
        holder.tv_look_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides from the label's current text; any other text does nothing.
                if ("查看全部".equals(holder.tv_look_all.getText().toString())) {
                    mData.get(position).setHideOrShow(true);
                    holder.tv_look_all.setText("收起");
                    // Payload 3 rebuilds the comment list with every comment.
                    notifyItemChanged(position, 3);
                } else if ("收起".equals(holder.tv_look_all.getText().toString())) {
                    mData.get(position).setHideOrShow(false);
                    holder.tv_look_all.setText("查看全部");
                    // Payload 1 rebuilds the comment list capped at the first 10.
                    notifyItemChanged(position, 1);
                }

            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // RecyclerView's default three-argument bind calls the two-argument one, so this line
        // already performs a full bind, and the cases below redo their part on top of it.
        super.onBindViewHolder(holder, position, payloads);
        // With no payload, the full bind runs again.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it must be an Integer; any further merged
            // payloads are ignored.
            int choose = (int) payloads.get(0);
            switch (choose) {
                // Case 1 shows at most 10 comments, whatever isHideOrShow holds.
                case 1:
                    if (mData.get(position).getCommentList().size() == 0) {
                        holder.mRvComment.setVisibility(View.GONE);
                    } else {
                        holder.mRvComment.setVisibility(View.VISIBLE);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                        holder.mRvComment.setLayoutManager(linearLayoutManager);
                        CommentAdapter commentAdapter = new CommentAdapter(R.layout.item_dynamic_comment, mData.get(position).getId(), position);
                        holder.mRvComment.setAdapter(commentAdapter);
                        if (mData.get(position).getCommentList().size() > 10) {
                            commentAdapter.setList(mData.get(position).getCommentList().subList(0, 10));
                        } else {
                            commentAdapter.setList(mData.get(position).getCommentList());
                        }
                    }
                    break;
                // Case 2 refreshes the liked-by text and the checkbox state from mData.
                case 2:
                    //点赞人
                    if (mData.get(position).getThumbsUpList().getList().size() > 11) {
                        holder.mTvThumbPeople.setText(StringToListUtil.listToStr(mData.get(position).getThumbsUpList().getList().subList(0, 10)) + "等" + mData.get(position).getThumbsUpList().getList().size() + "人" + "觉得很赞");
                    } else if (mData.get(position).getThumbsUpList().getList().size() > 0) {
                        holder.mLlThumb.setVisibility(View.VISIBLE);
                        holder.v_thumb_line.setVisibility(View.VISIBLE);
                        holder.mTvThumbPeople.setText(StringToListUtil.listToStr(mData.get(position).getThumbsUpList().getList()));
                    } else {
                        holder.mLlThumb.setVisibility(View.GONE);
                        holder.v_thumb_line.setVisibility(View.GONE);
                    }
                    //用户点赞
                    if (mData.get(position).getThumbsUpList().getType() == 1) {
                        holder.mDyCbThumb.setChecked(true);
                    } else {
                        holder.mDyCbThumb.setChecked(false);
                    }
                    break;
                // Case 3 shows every comment.
                case 3:
                    if (mData.get(position).getCommentList().size() == 0) {
                        holder.mRvComment.setVisibility(View.GONE);
                    } else {
                        holder.mRvComment.setVisibility(View.VISIBLE);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                        holder.mRvComment.setLayoutManager(linearLayoutManager);
                        CommentAdapter commentAdapter = new CommentAdapter(R.layout.item_dynamic_comment, mData.get(position).getId(), position);
                        holder.mRvComment.setAdapter(commentAdapter);
                        commentAdapter.setList(mData.get(position).getCommentList());
                    }
                    break;
            }
        }
        /**
         * 分享
         */
        holder.mDyIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share click is wired only here; RecyclerView calls this three-argument
                // version for each bind, so every row gets it.
                popShare(mData.get(position).getContent());
            }
        });
    }


    @Override
    public int getItemCount() {
        // Zero rows until data has been set.
        return mData == null ? 0 : mData.size();
    }

    /**
     * 自定义弹窗
     *
     * @param v
     */
    private void popDeleteEditor(View v, final int id, int position, final int userId, final String content, final String imageOrAudioUrl, final int imageType) {

        // Anchors the popup under the three-dot view, centered with a 10 dp horizontal offset. It
        // is rebuilt on each tap and kept in mAnyLayerDynamic.
        mAnyLayerDynamic = AnyLayer.popup(v)
                .direction(Align.Direction.VERTICAL)
                .horizontal(Align.Horizontal.CENTER)//水平居中
                .offsetXdp(10)//偏移量，可以是负数
                .vertical(Align.Vertical.BELOW)//弹窗出现在目标view下方
                .inside(true)
                .contentView(R.layout.pop_dynamic_three_point)
                .backgroundColorRes(R.color.transparent)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(@NonNull View target) {
                        return AnimatorHelper.createTopInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(@NonNull View target) {
                        return AnimatorHelper.createTopOutAnim(target);
                    }
                })
                .onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
                    @Override
                    public void onShow(@NonNull Layer layer) {
                        // Menu views are looked up on show, so the listeners below attach to this
                        // popup's own views.
                        TextView tvEditor = layer.getView(R.id.tv_editor);//编辑
                        TextView tvDelete = layer.getView(R.id.tv_delete);//删除
                        TextView tvReport = layer.getView(R.id.tv_report);//举报
                        TextView tvShield = layer.getView(R.id.tv_shield);//屏蔽
                        // The signed-in user's own post offers edit and delete; anyone else's post
                        // offers report and shield.
                        if (ConstantInfo.userId == userId) {
                            tvEditor.setVisibility(View.VISIBLE);
                            tvDelete.setVisibility(View.VISIBLE);
                            tvReport.setVisibility(View.GONE);
                            tvShield.setVisibility(View.GONE);
                        } else {
                            tvEditor.setVisibility(View.GONE);
                            tvDelete.setVisibility(View.GONE);
                            tvReport.setVisibility(View.VISIBLE);
                            tvShield.setVisibility(View.VISIBLE);
                        }
                        tvEditor.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the post's id, text, media string and media type so the
                                // editor opens prefilled.
                                Intent intentReleaseDynamic = new Intent(mContext, ReleaseDynamicActivity.class);
                                intentReleaseDynamic.putExtra("id", id);
                                intentReleaseDynamic.putExtra("content", content);
                                intentReleaseDynamic.putExtra("imageOrAudioUrl", imageOrAudioUrl);
                                intentReleaseDynamic.putExtra("imageType", imageType);
                                // The result returns to the hosting activity's onActivityResult
                                // under request code 1000.
                                mContext.startActivityForResult(intentReleaseDynamic, 1000);
                                layer.dismiss();
                            }
                        });

                        tvDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The popup closes before the confirm dialog opens; the presenter
                                // call happens only on confirm.
                                layer.dismiss();
                                PopDialogUtils.popCommonDialog(mContext, "温馨提示", "删除后无法恢复，确定删除吗？", 2, "再想想", new PopDialogUtils.OnConfirmClick() {
                                    @Override
                                    public void OnConfirmClickListener() {
                                        // position is the row captured when the popup was built.
                                        mDynamicPresenter.deleteDynamic(id, position);
                                    }
                                });
                            }
                        });

                        //屏蔽
                        tvShield.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layer.dismiss();
                                PopDialogUtils.popCommonDialog(mContext, "友情提示", "确定要屏蔽该动态吗？", 2, "再想想", new PopDialogUtils.OnConfirmClick() {
                                    @Override
                                    public void OnConfirmClickListener() {
                                        // Shield also goes through a confirmation and passes the
                                        // row position.
                                        mDynamicPresenter.shieldDynamic(id, position);
                                    }
                                });
                            }
                        });
                        //举报
                        tvReport.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Report opens its screen directly with the post id and leaves the
                                // popup open.
                                mContext.startActivity(new Intent(mContext, DynamicShieldActivity.class).putExtra("id", id));
                            }
                        });


                    }

                    @Override
                    public void onDismiss(@NonNull Layer layer) {

                    }
                });
        //弹出
        mAnyLayerDynamic.show();

    }

    /**
     * 弹出分享
     *
     * @param content
     */

    private void popShare(String content) {
        // A bottom sheet with two share targets and a cancel action; a new dialog is built on each
        // tap.
        AnyLayer.dialog(mContext)
                .contentView(R.layout.pop_share_panel)
                .backgroundColorRes(R.color.dialog_bg)
                .gravity(Gravity.BOTTOM)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(@NonNull View target) {
                        return AnimatorHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(@NonNull View target) {
                        return AnimatorHelper.createBottomOutAnim(target);
                    }
                })
                .onVisibleChangeListener(new Layer.OnVisibleChangeListener() {
                    @Override
                    public void onShow(@NonNull Layer layer) {
                        TextView tvFriend = layer.getView(R.id.tv_wechat_friend);//微信好友
                        TextView tvFriendCircle = layer.getView(R.id.tv_wechat_friend_circle);//朋友圈
                        TextView tvCollectionPop = layer.getView(R.id.tv_cancel_pop);//取消
                        tvFriend.setOnClickListener(new View.OnClickListener() {
                            //分享给微信朋友
                            @Override
                            public void onClick(View v) {
                                // Friend share passes 0 as the last argument and the moments share
                                // below passes 1; only the post text varies between posts.
                                ThreePartShareUtils.shareWxMessage(mContext,mIWXAPI,"小宝之家动态",content,"https://api.demo.example/image/logo.png","https://www.baidu.com/",0);
                            }
                        });

                        tvFriendCircle.setOnClickListener(new View.OnClickListener() {
                            //分享到朋友圈
                            @Override
                            public void onClick(View v) {
                                ThreePartShareUtils.shareWxMessage(mContext,mIWXAPI,"小宝之家动态",content,"https://api.demo.example/image/logo.png","https://www.baidu.com/",1);
                            }
                        });

                        tvCollectionPop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the sheet.
                                layer.dismiss();
                            }
                        });

                    }

                    @Override
                    public void onDismiss(@NonNull Layer layer) {

                    }
                })
                .show();
    }

    /**
     * 全屏播放
     *
     * @param player
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer player) {
        // Shared by the start-button timer and the fullscreen button; the activity serves as the
        // context for the fullscreen window.
        player.startWindowFullscreen(mContext, true, true);
    }

    /**
     * dp转px
     *
     * @param dpVal
     */
    public static int dp2px(Context context, float dpVal) {
        // density is pixels per dp. Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        float scale = context.getResources().getDisplayMetrics().density;
        int value;
        // Rounds the magnitude and then restores the sign, so negative values round away from zero
        // like positive ones. Example: -3.3 dp at density 2 gives -7, not -6.
        if (dpVal < 0) {
            value = (int) (-dpVal * scale + 0.5f);
            value = -value;
        } else {
            value = (int) (dpVal * scale + 0.5f);
        }

        return value;
    }

    /**
     * An inner class rather than a static one, so its callbacks reach the adapter's presenter and
     * shared fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dy_user_icon)
        ImageView mDyUserIcon;
        @BindView(R.id.cv_icon)
        CardView mCvIcon;
        @BindView(R.id.dy_user_nick)
        TextView mDyUserNick;
        @BindView(R.id.dy_release_time)
        TextView mDyReleaseTime;
        @BindView(R.id.dy_sex_icon)
        ImageView mDySexIcon;
        @BindView(R.id.dy_look_more)
        ImageView mDyLookMore;
        @BindView(R.id.dy_tv_release_content)
        TextView mDyTvReleaseContent;
        @BindView(R.id.dy_tv_hide_show_content)
        TextView expandOrFold;
        @BindView(R.id.dy_iv_single_one)
        ImageView mDyIvSingleOne;
        @BindView(R.id.dy_iv_single_two)
        ImageView mDyIvSingleTwo;
        @BindView(R.id.dy_ll_single_pic)
        LinearLayout mDyLlSinglePic;
        @BindView(R.id.rv_more_pic)
        RecyclerView mRvMorePic;
        @BindView(R.id.dy_iv_share)
        ImageView mDyIvShare;
        @BindView(R.id.dy_cb_thumb)
        CheckBox mDyCbThumb;
        @BindView(R.id.dy_iv_comment)
        ImageView mDyIvComment;
        @BindView(R.id.stv_comments)
        ShapeTextView mStvComments;
        @BindView(R.id.ll_thumb)
        LinearLayout mLlThumb;
        @BindView(R.id.tv_thumb_people)
        TextView mTvThumbPeople;
        @BindView(R.id.v_thumb_line)
        View v_thumb_line;
        @BindView(R.id.rv_comment)
        RecyclerView mRvComment;
        @BindView(R.id.dy_tv_release_school)
        TextView mDyTvReleaseSchool;
        @BindView(R.id.cv_video)
        CardView cvVideo;
        @BindView(R.id.video_item_player)
        SampleCoverVideo gsyVideoPlayer;
        @BindView(R.id.tv_look_all)
        TextView tv_look_all;
        @BindView(R.id.sll_no_pass_text)
        ShapeLinearLayout sll_no_pass_text;
        @BindView(R.id.ll_thumb_comments)
        LinearLayout ll_thumb_comments;
        @BindView(R.id.tv_refuse_reason)
        TextView tv_refuse_reason;
        /**
         * One builder per holder, reconfigured by each video bind.
         */
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }

        private Rect selectedItemRect = new Rect();
        private FeedCommentDialog.onDialogStatus dialogStatusListener = new FeedCommentDialog.onDialogStatus() {

            private boolean lastVisibleStatue = false;

            @Override
            public void onStatus(boolean visible, int softH) {
                // Repeated reports of the same visibility are ignored.
                if (lastVisibleStatue == visible) {
                    return;
                }
                lastVisibleStatue = visible;

                if (visible) {
                    int addY = selectedItemRect.bottom;
                }
            }
        };
        private FeedCommentDialog.onClickSend mOnClickSend = new FeedCommentDialog.onClickSend() {


            @Override
            public void onCLickSendListener(String content) {
                Log.i("content", content);
                // Empty text only shows a toast, and nothing is sent.
                if (content.isEmpty()) {
                    ToastUtil.showToast("请先输入评论内容吧！");
                } else {
                    // dynamicId, userId and mPosition are adapter fields set by the last
                    // comment-icon tap, not this holder's own post.
                    mDynamicPresenter.addDynamicComment(content, dynamicId, userId, mPosition);

                }
            }
        };
    }

    /**
     * Grid adapter for posts with three or more images.
     */
    private class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public PicAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, String url) {
            ImageView iv_mutil_pic = holder.getView(R.id.iv_mutil_pic);
            mGlideUtil.attach(iv_mutil_pic)
                    .injectImageWithNull(url);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the browser at the tapped image with the full list. The cast requires
                    // getData to be an ArrayList, which depends on what strToList returns.
                    MNImageBrowser.with(mContext)
                            .setCurrentPosition(holder.getAdapterPosition())
                            .setImageEngine(new GlideImageEngine())
                            .setImageList((ArrayList<String>) getData())
                            .show(iv_mutil_pic);
                }
            });
        }
    }

    /**
     * Lists one post's comments; tapping a comment opens a reply to its author.
     */
    private class CommentAdapter extends BaseQuickAdapter<DynamicEntity.CommentListBean, BaseViewHolder> {
        private Rect selectedItemRect = new Rect();
        private int mDynamicId;
        /**
         * Shadows the outer mPosition; it holds the row this list belongs to, fixed at
         * construction.
         */
        private int mPosition;
        /**
         * Set to the author of the tapped comment and then sent as the reply target.
         */
        private int mUserId;
        private FeedCommentDialog.onDialogStatus dialogStatusListener = new FeedCommentDialog.onDialogStatus() {

            private boolean lastVisibleStatue = false;

            @Override
            public void onStatus(boolean visible, int softH) {
                if (lastVisibleStatue == visible) {
                    return;
                }
                lastVisibleStatue = visible;

                if (visible) {
                    int addY = selectedItemRect.bottom;
                }
            }
        };

        public CommentAdapter(int layoutResId, int dynamicId, int position) {
            super(layoutResId);
            mDynamicId = dynamicId;
            mPosition = position;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, DynamicEntity.CommentListBean item) {
            //评论
            TextView tvComment = holder.getView(R.id.tv_comment_content);
            // A null reply name means a direct comment.
            if (item.getReplyUserName() == null) {
                String text = item.getUserName() + "：" + item.getContent();
                SpannableString ss = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5F7298"));
                // Colors the author name up to the colon. Example: in "Ann：hi" the span covers 0
                // to 3.
                ss.setSpan(colorSpan, text.indexOf(item.getUserName()), text.indexOf("："), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvComment.setText(ss);
            } else {
                String text = item.getUserName() + " 回复 " + item.getReplyUserName() + "：" + item.getContent();
                SpannableString ss = new SpannableString(text);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5F7298"));
                ss.setSpan(colorSpan, text.indexOf(item.getUserName()), text.indexOf(" 回复 "), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#5F7298"));
                // Example: in "Ann 回复 Bob：hi" the spans cover 0 to 3 and 7 to 10, the second one
                // being the reply name up to the colon.
                ss.setSpan(colorSpan2, text.indexOf(item.getReplyUserName()), text.indexOf("："), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvComment.setText(ss);
            }

            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUserId = item.getUserId();
                    // Uses this adapter's own callbacks, so the send carries its post id and row;
                    // the dialog is stored in the outer shared field.
                    mFeedCommentDialog = new FeedCommentDialog(mContext, dialogStatusListener, mOnClickSend);
                    mFeedCommentDialog.show();
                }
            });

        }


        private FeedCommentDialog.onClickSend mOnClickSend = new FeedCommentDialog.onClickSend() {

            @Override
            public void onCLickSendListener(String content) {

                Log.i("content", content);
                if (content.isEmpty()) {
                    ToastUtil.showToast("请先输入评论内容吧！");
                } else {
                    // setPartData redraws the adapter's row, so it must be the replied post's.
                    DynamicAdapter.this.mPosition = mPosition;
                    // mDynamicId and mPosition come from construction, and mUserId comes from the
                    // last tapped comment.
                    mDynamicPresenter.addDynamicComment(content, mDynamicId, mUserId, mPosition);

                }

            }
        };
    }

}
