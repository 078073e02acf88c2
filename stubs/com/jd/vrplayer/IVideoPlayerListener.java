// Stand-in for the VR player's listener interface, as GvrPlayerListener implements it.
package com.jd.vrplayer;

public interface IVideoPlayerListener {
    void onReadied();

    boolean onInfo(int what, int extra);

    boolean onError(int what, int extra);

    void onPrepared();

    void onCompletion();
}
