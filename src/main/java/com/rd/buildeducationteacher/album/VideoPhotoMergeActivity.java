package com.rd.buildeducationteacher.album;

/**
 * 选择照片或视频 (结果 "selectPhoto"): 与 PhotoAndVideoActivity 相同
 */
public class VideoPhotoMergeActivity extends PhotoAndVideoActivity {
}
