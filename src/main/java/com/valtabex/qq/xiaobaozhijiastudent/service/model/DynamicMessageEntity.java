/*
 * One notification about a post, read by Gson: who acted and when, the kind of action, the comment
 * text and reply target, and the cover image and text of the post concerned.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.model;

/**
 * 动态消息（type 1 点赞，2 评论，3 回复）
 */
public class DynamicMessageEntity {
    private String headImage;
    private String userName;
    private String time;
    /**
     * This is an int. A value other than 1, 2 or 3, including the 0 a missing key gives, falls
     * outside the listed kinds.
     */
    private int type;
    private String commentContent;
    private String replyUserName;
    private int imgType;
    private String coverImage;
    private String dynamicContent;

    public String getHeadImage() {
        return headImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public int getImgType() {
        return imgType;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }
}
