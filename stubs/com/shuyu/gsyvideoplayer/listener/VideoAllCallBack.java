// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the listener of a player's events; the screens only clear it, so it has no events here.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
