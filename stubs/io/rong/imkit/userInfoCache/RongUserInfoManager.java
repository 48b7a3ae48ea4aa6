// Stand-in for RongCloud IMKit 2.x (io.rong, not served; the IM service is not rebuilt): group info, asked of the app's GroupInfoProvider and kept once known.
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /** The group as known, else as the app's provider gives it (null without one). */
    public Group getGroupInfo(String groupId) {
        Group group = groups.get(groupId);
        RongIM.GroupInfoProvider provider = RongIM.groupInfoProvider();
        if (group == null && provider != null) {
            group = provider.getGroupInfo(groupId);
            if (group != null) {
                groups.put(groupId, group);
            }
        }
        return group;
    }

    /** The group only if already known. */
    public Group getCachedGroup(String groupId) {
        return groups.get(groupId);
    }
}
