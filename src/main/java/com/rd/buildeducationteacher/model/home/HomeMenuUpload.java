/*
 * A write-only body with setters only: the user, the user type, the module type and the chosen
 * menu list.
 */
package com.rd.buildeducationteacher.model.home;

import java.io.Serializable;
import java.util.List;

/**
 * 保存用户首页应用菜单的请求体 (updateAppMenus), 以 Gson 序列化后整体发送
 */
public class HomeMenuUpload implements Serializable {
    private String userId;
    private String userType;
    private String moduleType;
    /**
     * Holds the menu list by reference with no copy. Changes made to the list after setting but
     * before serialization will appear in the body.
     */
    private List<HomeMenuInfo> userCustomizeMenus;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setUserCustomizeMenus(List<HomeMenuInfo> userCustomizeMenus) {
        this.userCustomizeMenus = userCustomizeMenus;
    }
}
