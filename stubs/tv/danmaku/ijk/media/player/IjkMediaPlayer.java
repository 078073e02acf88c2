// Stand-in for the ijk media player. It decodes nothing: prepareAsync GETs the data source URL, whose JSON answer
// {"width","height","duration"} describes the stream, and the clock (SystemClock.uptimeMillis) plays it.
// A stream's "stall": [at, length] (ms of play) gives one buffering start and end. Every listener call is posted to
// the main looper.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private String path;
    private int width, height;
    private org.json.JSONArray stall;
    private long duration, position, playStart;
    private volatile long tcpSpeed;
    private boolean prepared, playing, startOnPrepared, rendered;
    private volatile boolean released;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnSeekCompleteListener onSeekComplete;

    // Nothing native to load, profile or log.
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public static void native_setLogLevel(int level) {
    }

    // Decoder tuning: nothing decodes here.
    public void setOption(int category, String name, long value) {
    }

    /**
     * Only stores the path, which load later fetches over HTTP. The library's setDataSource
     * declares checked exceptions such as IOException and passes the path to native code.
     */
    public void setDataSource(String path) {
        this.path = path;
    }

    public void prepareAsync() {
        final String url = path;
        Thread loader = new Thread(() -> load(url), "ijk-prepare");
        loader.setDaemon(true);
        loader.start();
    }

    private void load(String url) {
        JSONObject info = null;
        int what = MEDIA_ERROR_IO, extra = 0;
        long begin = System.nanoTime();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            extra = connection.getResponseCode();
            if (extra == 200) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                }
                tcpSpeed = body.size() * 1000000000L / Math.max(1, System.nanoTime() - begin);
                what = MEDIA_ERROR_UNKNOWN;
                info = new JSONObject(body.toString("UTF-8"));
            }
            connection.disconnect();
        } catch (IOException | JSONException | RuntimeException e) {
            info = null;
        }
        final JSONObject answer = info;
        final int errorWhat = what, errorExtra = extra;
        handler.post(() -> answer(answer, errorWhat, errorExtra));
    }

    private void answer(JSONObject info, int what, int extra) {
        if (released) return;
        if (info == null) {
            if (onError != null) onError.onError(this, what, extra);
            return;
        }
        width = info.optInt("width");
        height = info.optInt("height");
        duration = info.optLong("duration");
        stall = info.optJSONArray("stall");
        prepared = true;
        if (onPrepared != null) onPrepared.onPrepared(this);
        if (startOnPrepared) start();
    }

    public void start() {
        startOnPrepared = true;
        if (!prepared || playing || released) return;
        if (duration > 0 && position >= duration) position = 0;
        playing = true;
        playStart = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!rendered) {
            rendered = true;
            handler.post(() -> {
                if (!released && onInfo != null) onInfo.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            });
            if (stall != null) {
                handler.postDelayed(() -> info(MEDIA_INFO_BUFFERING_START), stall.optLong(0));
                handler.postDelayed(() -> info(MEDIA_INFO_BUFFERING_END), stall.optLong(0) + stall.optLong(1));
            }
        }
    }

    public void pause() {
        startOnPrepared = false;
        if (!playing) return;
        position = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public void seekTo(long msec) {
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        playStart = SystemClock.uptimeMillis();
        scheduleCompletion();
        handler.post(() -> {
            if (!released && onSeekComplete != null) onSeekComplete.onSeekComplete(this);
        });
    }

    private void info(int what) {
        if (!released && onInfo != null) onInfo.onInfo(this, what, 0);
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (playing && duration > 0) handler.postDelayed(completion, duration - position);
    }

    private void complete() {
        position = duration;
        playing = false;
        if (!released && onCompletion != null) onCompletion.onCompletion(this);
    }

    /**
     * Only marks the player released and stops the completion timer, so queued callbacks drop
     * themselves and getters keep their last values. The library's release frees the native player
     * and resets its listeners.
     */
    public void release() {
        released = true;
        playing = false;
        prepared = false;
        handler.removeCallbacks(completion);
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        long now = playing ? position + SystemClock.uptimeMillis() - playStart : position;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int getVideoWidth() {
        return width;
    }

    @Override
    public int getVideoHeight() {
        return height;
    }

    // Bytes per second of the last load, while playing.
    public long getTcpSpeed() {
        return playing ? tcpSpeed : 0;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }
}
