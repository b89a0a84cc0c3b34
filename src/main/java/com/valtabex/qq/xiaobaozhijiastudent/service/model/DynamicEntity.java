/*
 * One campus post as Gson reads it: author details, a status int with a refusal text, content and
 * image, the like summary and the comment list. Most fields are read-only. The like summary, the
 * comment list and hideOrShow have setters, so code holding a loaded post can replace them without
 * fetching it again.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

import java.util.List;

/**
 * 校园动态
 */
public class DynamicEntity {
    private int id;
    private int userId;
    private String userName;
    private String headImage;
    private int sex;
    private String schoolName;
    private int status;
    private String refuseReason;
    private String content;
    /**
     * This is kept as the string sent; no date parsing happens here.
     */
    private String time;
    private String image;
    private int imgType;
    /**
     * This is null when the key is missing, so a reader must check it before calling getType or
     * getList.
     */
    private ThumbsUpListBean thumbsUpList;
    private List<CommentListBean> commentList;
    /**
     * Gson sets this only when a hideOrShow key is present; otherwise it is false after parsing,
     * and a setter changes it afterwards.
     */
    private boolean hideOrShow;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public int getSex() {
        return sex;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getStatus() {
        return status;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getImage() {
        return image;
    }

    public int getImgType() {
        return imgType;
    }

    public ThumbsUpListBean getThumbsUpList() {
        return thumbsUpList;
    }

    public void setThumbsUpList(ThumbsUpListBean thumbsUpList) {
        this.thumbsUpList = thumbsUpList;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    public boolean isHideOrShow() {
        return hideOrShow;
    }

    public void setHideOrShow(boolean hideOrShow) {
        this.hideOrShow = hideOrShow;
    }

    /**
     * 点赞：type 1 = 我已点赞，list 为点赞人昵称
     */
    public static class ThumbsUpListBean {
        /**
         * A missing key reads as 0, which is not the liked value 1.
         */
        private int type;
        private List<String> list;

        public int getType() {
            return type;
        }

        public List<String> getList() {
            return list;
        }
    }

    /**
     * 评论（replyUserName 为空时不是回复）
     */
    public static class CommentListBean {
        private int userId;
        private String userName;
        /**
         * Check for both null and empty before treating a comment as a plain one: Gson gives null
         * for a missing key and an empty string for an empty one.
         */
        private String replyUserName;
        private String content;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public String getContent() {
            return content;
        }
    }
}
