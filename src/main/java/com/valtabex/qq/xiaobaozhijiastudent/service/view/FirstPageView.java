/*
 * Declares, on top of BaseView, the callbacks a first-page screen implements. Each one passes a
 * single result type: banner, classify and filter-category lists, paged message and merchant data,
 * an AppUpdateEntity or a FirstPopEntity.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.view;

import com.valtabex.qq.xiaobaozhijiastudent.base.BaseView;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.AllFilterKindsEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.AppUpdateEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.FirstBannerEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.FirstClassifyEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.FirstMessageEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.FirstPopEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.MerchantEntity;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.PageEntity;

import java.util.List;

/*
 * 功能描述：首页--view
 */
public interface FirstPageView extends BaseView {
    void getFirstPageBannerListSuccess(List<FirstBannerEntity> bannerEntityList);

    void getFirstClassifyData(List<FirstClassifyEntity> classifyEntityList);

    /**
     * Message and merchant results arrive wrapped in PageEntity, unlike the plain lists in the
     * other callbacks, so each call carries one page wrapper rather than a bare list.
     */
    void getFirstMessageList(PageEntity<FirstMessageEntity> firstMessageEntityPageEntity);

    void getFirstMerchantData(PageEntity<MerchantEntity> merchantEntityPageEntity);

    void getAppUpdateData(AppUpdateEntity appUpdateEntity);

    void getFirstPageFilterCategory(List<AllFilterKindsEntity> filterKindsEntityList);

    void getFirstPopDataSuccess(FirstPopEntity popEntity);
}
