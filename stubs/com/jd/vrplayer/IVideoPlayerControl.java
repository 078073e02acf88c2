// Stand-in for the VR player's control interface and its options.
package com.jd.vrplayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IVideoPlayerControl {
    void startPlay();

    void startPlay(PlayerOptions options, String path);

    void stopPlay();

    void setOptions(PlayerOptions options);

    IMediaPlayer getMediaPlayer();

    // Kept as given: nothing decodes or buffers here.
    class PlayerOptions {
        boolean live, usingPacketBuffering, usingMediaCodec = true;
        int maxLiveDelay, waterMarkMillisecond, waterMarkBytes;

        public void setLive(boolean live) {
            this.live = live;
        }

        public void setMaxLiveDelay(int maxLiveDelay) {
            this.maxLiveDelay = maxLiveDelay;
        }

        public void setUsingPacketBuffering(boolean usingPacketBuffering) {
            this.usingPacketBuffering = usingPacketBuffering;
        }

        public void setWaterMarkMillisecond(int waterMarkMillisecond) {
            this.waterMarkMillisecond = waterMarkMillisecond;
        }

        public void setWaterMarkBytes(int waterMarkBytes) {
            this.waterMarkBytes = waterMarkBytes;
        }

        public void setUsingMediaCodec(boolean usingMediaCodec) {
            this.usingMediaCodec = usingMediaCodec;
        }
    }
}
