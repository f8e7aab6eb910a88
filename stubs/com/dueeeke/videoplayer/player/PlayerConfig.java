// Stand-in for DKVideoPlayer 2.x PlayerConfig (com.dueeeke.videoplayer.player), written from the app's calls.
package com.dueeeke.videoplayer.player;

/**
 * 播放器设置，用 Builder 构造。
 */
public class PlayerConfig {

    final boolean mLooping;

    private PlayerConfig(Builder builder) {
        mLooping = builder.mLooping;
    }

    public static class Builder {

        private boolean mLooping;

        /** 循环播放 */
        public Builder setLooping() {
            mLooping = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
