/*
 * Declares, on top of BaseView, the callbacks a screen implements to receive paged DynamicEntity
 * and DynamicMessageEntity data, report reasons and a DynamicStateEntity. It also receives the
 * results of the thumb, comment and delete actions.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.view;

import com.valtabex.qq.xiaobaozhijiastudent.base.BaseView;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicMessageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.DynamicStateEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.PageEntity;

import java.util.List;

/*
 * 功能描述：动态--view
 */
public interface DynamicView extends BaseView {
    void getDynamicDataSuccess(PageEntity<DynamicEntity> dynamicEntityPageEntity);

    /**
     * Pairs the new ThumbsUpListBean with an int position, so the implementer can tell which item
     * it belongs to.
     */
    void addDynamicThumbSuccess(DynamicEntity.ThumbsUpListBean thumbsUpListBean, int position);

    /**
     * Delivers a whole List of CommentListBean for the position, not a single comment.
     */
    void addDynamicCommentSuccess(List<DynamicEntity.CommentListBean> commentListBeans, int position);

    /**
     * position identifies the removed item, and message is the text to show for it.
     */
    void deleteDynamicSuccess(String message, int position);

    void getDynamicMessageDataSuccess(PageEntity<DynamicMessageEntity> dynamicMessageEntityPageEntity);

    void getReportReasonSuccess(List<String> list);

    void getDynamicStateNumber(DynamicStateEntity dynamicStateEntity);
}
