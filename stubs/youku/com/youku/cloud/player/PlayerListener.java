/*
 * Stand-in for the Youku cloud player's PlayerListener (com.youku.cloud.player), part of the plain
 * stand-in of the player written for this project from the app's calls. The player calls, in
 * order: onVideoInfoGetted when it has looked the video up, onVideoStart when playing begins and
 * onComplete at the end; or onError when the video id is unknown. Each does nothing unless
 * overridden.
 */
package com.youku.cloud.player;

import com.youku.cloud.module.PlayerErrorInfo;
import com.youku.cloud.module.VideoInfo;

public abstract class PlayerListener {

    public void onVideoInfoGetted(boolean success, VideoInfo videoInfo) {
    }

    public void onVideoStart() {
    }

    public void onComplete() {
    }

    public void onError(int code, PlayerErrorInfo errorInfo) {
    }
}
