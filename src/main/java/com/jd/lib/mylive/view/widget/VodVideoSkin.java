/*
 * Overlay controls for replayed live video: a play/pause button, a seek bar, a time label and a
 * goods button with a count badge. The setters chain by returning this. The seek bar and time
 * label are driven from outside through setProgress, setSecondaryProgress and updateProgress. Taps
 * either notify the PlaybackCallback and flip the play icon, or open the goods list through
 * EventBus. show and hide post their tasks on the Handler that each constructor creates.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.live.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.BasePlayerSeekBar;
import com.jd.lib.mylive.help.PlaybackCallback;
import com.jd.lib.mylive.model.event.MessageEvent;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 直播回放皮肤
 */
public class VodVideoSkin extends RelativeLayout implements View.OnClickListener {
    /**
     * Created in every constructor before initViews runs, and used by show and hide to post the
     * skin tasks.
     */
    private Handler handler;

    private Context context;

    private String mtaPage;

    private ImageButton playButton;

    private BasePlayerSeekBar seekBar;

    private TextTimerView timer;

    private TextView goodsCountView;

    private PlaybackCallback playerListener;

    /**
     * Unlike the other views here it is not private, so code in the same package can reach it.
     */
    LinearLayout loadingLayout;

    private int liveType;

    private boolean playing = false;

    public VodVideoSkin(Context context) {
        super(context);
        this.handler = new Handler();
        this.initViews(context);
    }

    public VodVideoSkin(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler();
        this.initViews(context);
    }

    public VodVideoSkin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.handler = new Handler();
        this.initViews(context);
    }

    private void initViews(Context c) {
        this.context = c;
        inflate(this.context, R.layout.activity_video_vod_room_skin, this);

        loadingLayout = (LinearLayout) this.findViewById(R.id.leplayer_vod_loading_layout);
        playButton = (ImageButton) this.findViewById(R.id.play);
        seekBar = (BasePlayerSeekBar) this.findViewById(R.id.play_bar);
        timer = (TextTimerView) this.findViewById(R.id.time);
        goodsCountView = (TextView) this.findViewById(R.id.counts);

        playButton.setOnClickListener(this);
        this.findViewById(R.id.goods).setOnClickListener(this);
        setBackgroundColor(Color.TRANSPARENT);
        // Starts GONE over a transparent background.
        setVisibility(View.GONE);
    }

    public final VodVideoSkin setGoodsCount(int count) {
        // Counts of zero or less leave the badge untouched, so a badge shown earlier stays as it
        // was. Above 99 the badge reads 99+: 150 shows 99+, while 7 shows 7. onClick checks this
        // badge's visibility to choose between opening the list and showing the toast.
        if (goodsCountView != null && count > 0) {
            goodsCountView.setVisibility(View.VISIBLE);
            String text = count > 99 ? "99+" : String.valueOf(count);
            goodsCountView.setText(text);
        }
        return this;
    }

    public final VodVideoSkin setMtaPage(String mtaPage) {
        this.mtaPage = mtaPage;
        return this;
    }

    public final VodVideoSkin setLiveType(int liveType) {
        this.liveType = liveType;
        return this;
    }

    @Override
    public void onClick(View view) {
        // onReady is called on every tap, before the icon flips, and the callback is not told
        // whether the tap meant play or pause. Only the local playing flag decides the new icon.
        if (view.getId() == R.id.play) { // 播放/暂停
            if (playerListener != null) {
                playerListener.onReady();
            }
            setPlaying(!playing);
        } else if (view.getId() == R.id.goods) {
            // Whether the host has shared goods is judged only by the badge's visibility, which
            // setGoodsCount sets.
            if (goodsCountView.getVisibility() == View.VISIBLE) { // 查看主播商品列表
                EventBus.getDefault().post(new MessageEvent("EVENTTYPE_GO_TO_ITEM_LIST"));
            } else {
                ToastUtils.shortToast(context, "主播尚未分享商品");
            }

            // The click is logged in both branches. A liveType of 2 prefixes the event name with
            // Sec, giving SecLiveVideo_ProductList; otherwise the name is LiveVideo_ProductList.
            String page = VideoLiveRoomActivity.class.getSimpleName();
            String event = new StringBuilder(liveType == 2 ? "Sec" : "").append("LiveVideo_ProductList").toString();
            JDMtaUtils.onClick(context, event, page, mtaPage);
        }
    }

    public final void updateProgress(long time, long duration) {
        timer.updateTime(time, duration);
    }

    /**
     * 设置播放回调。拖动进度条回调、暂停播放回调。
     */
    public final void setPlayerListener(PlaybackCallback listener) {
        // The same callback also goes to the seek bar, so seek events and play taps reach one
        // listener.
        this.playerListener = listener;
        seekBar.setListener(this.playerListener);
    }

    /**
     * 设置播放进度
     */
    public final void setProgress(long position) {
        seekBar.setPosition(position);
    }

    /**
     * 设置总时长
     */
    public final void setSecondaryProgress(long duration) {
        seekBar.setDuration(duration);
    }

    public final void setPlaying(boolean isPlaying) {
        if (!isPlaying) { // 暂停
            playButton.setBackgroundResource(R.drawable.icon_live_play);
            playing = false;
        } else { // 播放中
            playButton.setBackgroundResource(R.drawable.icon_live_pause);
            playing = true;
        }
    }

    public final void show() {
        if (handler != null) {
            handler.post(new ShowSkinTask(this));
        }
    }

    public final void hide() {
        if (handler != null) {
            handler.post(new HideSkinTask(this));
        }
    }

    public final String getMtaPage() {
        return this.mtaPage;
    }

    public final int getLiveType() {
        return this.liveType;
    }
}
