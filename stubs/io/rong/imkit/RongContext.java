// Stand-in for RongCloud IMKit 2.x (io.rong, not served; the IM service is not rebuilt): the group info already known.
package io.rong.imkit;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Group;

public class RongContext {
    private static final RongContext INSTANCE = new RongContext();

    public static RongContext getInstance() {
        return INSTANCE;
    }

    public Group getGroupInfoFromCache(String groupId) {
        return RongUserInfoManager.getInstance().getCachedGroup(groupId);
    }
}
