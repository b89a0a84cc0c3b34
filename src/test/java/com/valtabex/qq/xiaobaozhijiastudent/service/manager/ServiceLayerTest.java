/*
 * Shows that requests take the token that ConstantInfo holds when they are made. With a login,
 * getUserInfo answers code 1000 with the logged-in mobile number. Once the token is blanked, the
 * same DataManager gets code 1002 and null data.
 */
package com.valtabex.qq.xiaobaozhijiastudent.service.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valtabex.qq.xiaobaozhijiastudent.AppTestBase;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseResultEntity;
import com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo;
import com.valtabex.qq.xiaobaozhijiastudent.service.model.UserInfoEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ServiceLayerTest extends AppTestBase {

    @Test
    public void everyRequestCarriesTheCurrentLoginToken() {
        // The DataManager is built before the login, so the login's token reaching the server
        // shows it is read per request, not fixed at construction.
        DataManager dataManager = new DataManager(RuntimeEnvironment.getApplication());
        login("13800000001", "123456");
        BaseResultEntity<UserInfoEntity> mine = dataManager.getUserInfo().blockingFirst();
        assertEquals(1000, mine.getCode());
        assertEquals("13800000001", mine.getData().getUser().getMobile());

        ConstantInfo.user_token = "";
        BaseResultEntity<UserInfoEntity> nobody = dataManager.getUserInfo().blockingFirst();
        assertEquals(1002, nobody.getCode());
        assertNull(nobody.getData());
    }
}
