// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): keeps the players that are playing, to stop them all.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final List<StandardGSYVideoPlayer> PLAYING = new ArrayList<>();

    /** Called by a player when it starts. */
    public static void playing(StandardGSYVideoPlayer player) {
        if (!PLAYING.contains(player)) {
            PLAYING.add(player);
        }
    }

    public static void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : PLAYING) {
            player.release();
        }
        PLAYING.clear();
    }
}
