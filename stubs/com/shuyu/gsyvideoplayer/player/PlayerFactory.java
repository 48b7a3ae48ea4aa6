// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): the choice of play manager; every player here plays through Android's MediaPlayer (SystemPlayerManager), whatever is chosen.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    public static void setPlayManager(Class<?> manager) {
    }
}
