/*
 * Sends the request that changes a child's growth-record cover. The map is a plain HashMap rather
 * than getHashMap or getHashMapWithUser, so it holds only the four given fields. It goes out under
 * R.id.grouthChangeChildCoverImage.
 */
package com.rd.buildeducationteacher.logic.growthrecord;

import android.content.Context;

import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseLogic;

import java.util.HashMap;
import java.util.Map;

/**
 * 成长档案的请求(旧版)
 */
public class GrowthRecordLogic extends MyBaseLogic {

    public GrowthRecordLogic(Object object, Context context) {
        super(object, context);
    }

    /**
     * 更换孩子成长档案的封面; coverImage 为已上传图片的地址
     */
    public void grouthChangeChildCoverImage(String userID, String childID, String uRole, String coverImage) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        map.put("childID", childID);
        map.put("uRole", uRole);
        map.put("coverImage", coverImage);
        sendRequest(highWayNewApi.grouthChangeChildCoverImage(getBodyWithHashMap(map)), R.id.grouthChangeChildCoverImage);
    }
}
