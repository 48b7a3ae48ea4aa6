// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the play manager on Android's own MediaPlayer, the only one this stand-in has.
package com.shuyu.gsyvideoplayer.player;

public class SystemPlayerManager {
}
