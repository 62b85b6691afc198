/*
 * Stand-in for the AliVc player SDK's MediaPlayer types (not served by a registry): the listener interfaces
 * and option enums that HgAliVcMediaPlayerImpl uses.
 */
package com.alivc.player;

public interface MediaPlayer {

    enum MediaType {Live, Vod}

    enum VideoScalingMode {VIDEO_SCALING_MODE_SCALE_TO_FIT, VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING}

    enum VideoRotate {ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270}

    enum VideoMirrorMode {VIDEO_MIRROR_MODE_NONE}

    interface MediaPlayerCompletedListener {
        void onCompleted();
    }

    interface MediaPlayerErrorListener {
        void onError(int code, String message);
    }

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerInfoListener {
        void onInfo(int what, int extra);
    }

    interface MediaPlayerFrameInfoListener {
        void onFrameInfoListener();
    }

    interface MediaPlayerSeekCompleteListener {
        void onSeekCompleted();
    }
}
