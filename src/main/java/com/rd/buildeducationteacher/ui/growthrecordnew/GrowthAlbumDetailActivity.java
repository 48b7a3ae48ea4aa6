/*
 * Shows one group of album media in a three-column grid. The MediaType extra, a number from 0 to
 * 3, picks both the title and which extra list to read. Every source is flattened through add()
 * into one list of photo or video items for GrowthPhotoAdapter.
 */
package com.rd.buildeducationteacher.ui.growthrecordnew;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baseline.framework.ui.activity.annotations.ViewInject;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.AppBasicActivity;
import com.rd.buildeducationteacher.model.AlbumChildInfo;
import com.rd.buildeducationteacher.model.AllAlbumInfo;
import com.rd.buildeducationteacher.model.AllVideoInfo;
import com.rd.buildeducationteacher.model.MediaInfo;
import com.rd.buildeducationteacher.model.PhotoInfo;
import com.rd.buildeducationteacher.model.VideoInfo;
import com.rd.buildeducationteacher.model.growth.GrowthPhotoVideo;
import com.rd.buildeducationteacher.ui.growthrecordnew.adapter.GrowthPhotoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册的一组照片或视频: MediaType "0" 全部照片, "1" 全部视频, "2" 最近上传, "3" 历史相册的一组
 */
public class GrowthAlbumDetailActivity extends AppBasicActivity {
    private static final String[] TITLES = {"照片", "视频", "最近上传", "相册"};
    @ViewInject(R.id.rv_photos)
    RecyclerView rvPhotos;
    private final List<GrowthPhotoVideo> media = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_album_detail;
    }

    @Override
    protected void initView() {
        // A MediaType outside 0 to 3 fails when indexing TITLES, and a missing or non-numeric one
        // fails in parseInt.
        int type = Integer.parseInt(getIntent().getStringExtra("MediaType"));
        setTitleBar(true, TITLES[type], false);
        if (type == 0) {
            for (AllAlbumInfo photo : (List<AllAlbumInfo>) getIntent().getSerializableExtra("ImageList")) {
                add(photo.getImageUrl(), null);
            }
        } else if (type == 1) {
            for (AllVideoInfo video : (List<AllVideoInfo>) getIntent().getSerializableExtra("VideoList")) {
                add(null, video.getVideoInfo());
            }
        } else {
            // Types 2 and 3 share the same nested shape: groups hold PhotoInfo entries, which in
            // turn hold the media items.
            for (AlbumChildInfo group : (List<AlbumChildInfo>) getIntent().getSerializableExtra(type == 2 ? "RecentList" : "HistoryList")) {
                for (PhotoInfo photos : group.getPhotoListData()) {
                    for (MediaInfo item : photos.getMediaList()) {
                        // A media item marked "0" is added as a photo by its image URL; any other
                        // item is added with a null URL, so add() treats it as a video.
                        add("0".equals(item.getMediaType()) ? item.getImageUrl() : null, item.getVideo());
                    }
                }
            }
        }
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        rvPhotos.setAdapter(new GrowthPhotoAdapter(this, media, R.layout.adapter_photo_video_item));
    }

    private void add(String imageUrl, VideoInfo video) {
        GrowthPhotoVideo item = new GrowthPhotoVideo();
        item.setImageUrl(imageUrl);
        item.setVideo(video);
        // The type is inferred from the URL alone, so a null image URL always yields a video item.
        item.setMediaType(imageUrl != null ? "0" : "1");
        media.add(item);
    }

    @Override
    protected void initData() {
    }
}
