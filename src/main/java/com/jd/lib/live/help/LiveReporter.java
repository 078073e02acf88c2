/*
 * Collects timing and stall data for one live playback session in a process-wide singleton and
 * sends it as JSON through ExceptionReporter. Callers fill fields with setters as events happen
 * (enter, SDK finish, pre-play, start, stalls, end), then call one of three reports: reportError
 * with the last mapped event, reportSummary with times and the stall list, or reportSdkLoad with
 * derived durations. reset clears most fields between sessions. Times are decimal strings that the
 * load report multiplies by 1000 before subtracting.
 */
package com.jd.lib.live.help;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.lib.mylive.model.entity.ReporterEntity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;

import java.util.ArrayList;

public class LiveReporter {
    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile LiveReporter mDefault;
    /**
     * Counts every recordStuck call, including those past the 100-entry list cap, so errNum can
     * exceed the stall list size.
     */
    private int mErrorCount = 0;
    private String mEventStatus;
    private String mRoomNumber;
    private String mEnterTime;
    private String mStartTime;
    private String mStuckStart;
    private String mStuckEnd;
    private String mEndTime;
    private String mSDKFinishTime;
    private String mPrePlayTime;
    private String mPlayType;
    private String mStatus;
    private ArrayList<ReporterEntity.StuckEntity> mStuckList = new ArrayList<>();
    private ReporterEntity mReporterEntity;

    private LiveReporter() {
    }

    public static LiveReporter getInstance() {
        // Reads the volatile field once into a local; the lock is taken only while the instance is
        // still missing, and the second check inside stops two threads from each creating one.
        LiveReporter helper = mDefault;
        if (helper == null) {
            synchronized (LiveReporter.class) {
                helper = mDefault;
                if (helper == null) {
                    helper = new LiveReporter();
                    mDefault = helper;
                }
            }
        }
        return helper;
    }

    public final void setRoomNumber(String roomNumber) {
        mRoomNumber = roomNumber;
    }

    public final void setEnterTime(String enterTime) {
        mEnterTime = enterTime;
    }

    public final void setStartTime(String startTime) {
        // Keeps the first start time of a session: later calls are ignored until reset sets it
        // back to "".
        if (TextUtils.isEmpty(mStartTime)) {
            mStartTime = startTime;
        }
    }

    public final void setEndTime(String endTime) {
        mEndTime = endTime;
    }

    public final String getEndTime() {
        return mEndTime;
    }

    public final void setSdkFinishTime(String SDKFinishTime) {
        mSDKFinishTime = SDKFinishTime;
    }
    public final void setPlayType(String type) {
        mPlayType = type;
    }

    public final void setPrePlayTime(String prePlayTime) {
        mPrePlayTime = prePlayTime;
    }

    public final void setStatus(String status) {
        mStatus = status;
    }

    /**
     * Maps known player and status codes to readable names; an unlisted code leaves the previous
     * value in place, so reportError then sends whatever was set before, or null.
     */
    public final void setEventStatus(int eventStatus) {
        switch (eventStatus) {
            case 200:
                mEventStatus = "PlayerEvent.PLAY_INIT";
                break;

            case 208:
                mEventStatus = "PlayerEvent.PLAY_PREPARED";
                break;
            case 205:
                mEventStatus = "PlayerEvent.PLAY_ERROR";
                break;
            case 600003:
                mEventStatus = "StatusCode.MEDIADATA_SERVER_ERROR";
                break;
            case 600004:
                mEventStatus = "StatusCode.MEDIADATA_NETWORK_ERROR";
                break;
            case 600005:
                mEventStatus = "StatusCode.MEDIADATA_INTERNAL_ERROR";
                break;
        }
    }

    /**
     * Uses the current stuck start and end values, so setStuckStart and setStuckEnd must be called
     * first for the entry to hold this stall. Beyond 100 entries the stall is only counted.
     */
    public final void recordStuck() {
        if (mStuckList.size() < 100) {
            ReporterEntity entity = new ReporterEntity();
            // StuckEntity is an inner class, so it needs an enclosing ReporterEntity instance that
            // is otherwise unused.
            ReporterEntity.StuckEntity stuck = entity.new StuckEntity();
            stuck.Start = mStuckStart;
            stuck.End = mStuckEnd;
            mStuckList.add(stuck);
        }
        mErrorCount++;
    }

    public final void setStuckStart(String stuckStart) {
        mStuckStart = stuckStart;
    }

    public final void setStuckEnd(String stuckEnd) {
        mStuckEnd = stuckEnd;
    }

    public final void reportError() {
        mReporterEntity = new ReporterEntity();
        mReporterEntity.roomNumber = mRoomNumber;
        mReporterEntity.errorInfo = mEventStatus;
        mReporterEntity.playType = mPlayType;
        if (Log.D) {
            Log.d("MMM", "mReporterEntity : " + JDJSON.toJSONString(mReporterEntity));
        }
        ExceptionReporter.reportLive("905", JDJSON.toJSONString(mReporterEntity), "");
    }

    public final void reportSummary() {
        mReporterEntity = new ReporterEntity();
        mReporterEntity.startTime = mStartTime;
        mReporterEntity.enterTime = mEnterTime;
        mReporterEntity.endTime = mEndTime;
        mReporterEntity.errNum = mErrorCount + "";
        mReporterEntity.roomNumber = mRoomNumber;
        // Hands over the live list, and the whole entity is serialized immediately below.
        mReporterEntity.stuckTime = mStuckList;
        mReporterEntity.playType = mPlayType;

        if (Log.D) {
            Log.d("MMM", "mReporterEntity : " + JDJSON.toJSONString(mReporterEntity));
        }
        ExceptionReporter.reportLive("906", JDJSON.toJSONString(mReporterEntity), "");
    }

    public final void reportSdkLoad() {
        // Without an enter time there is no base for any duration, so nothing is reported.
        mReporterEntity = new ReporterEntity();
        if (TextUtils.isEmpty(mEnterTime)) {
            if (Log.D) {
                Log.d("MMM", "mEnterTime is empty");
            }
            return;
        }
        mReporterEntity.enterTime = mEnterTime;
        mReporterEntity.status = mStatus;
        int prePlayTime = 0;
        if (!TextUtils.isEmpty(mSDKFinishTime)) {
            // Both times are scaled by 1000 and subtracted: enter "10.5" and SDK finish "11.25"
            // give 11250 - 10500 = 750.
            int SDKLoadTime = (int) ((Double.parseDouble(mSDKFinishTime) * 1000.0) - (Double.parseDouble(mEnterTime) * 1000.0));
            mReporterEntity.SDKLoadTime = String.valueOf(SDKLoadTime);
            if (Log.D) {
                Log.d("MMM", "mSDKFinishTime : " + mSDKFinishTime + " mEnterTime : " + mEnterTime + "SDKLoadTime : " + SDKLoadTime);
            }

            if (!TextUtils.isEmpty(mPrePlayTime)) {
                // Same base: pre-play "11.5" gives 1000, and waitTime becomes 1000 - 750 = 250,
                // the gap between SDK finish and pre-play.
                prePlayTime = (int) ((Double.parseDouble(mPrePlayTime) * 1000.0) - (Double.parseDouble(mEnterTime) * 1000.0));
                mReporterEntity.prePlayTime = String.valueOf(prePlayTime);
                if (Log.D) {
                    Log.d("MMM", "mPrePlayTime : " + mPrePlayTime + " mEnterTime : " + mEnterTime + "prePlayTime : " + prePlayTime);
                }
                int waitTime = prePlayTime - SDKLoadTime;
                mReporterEntity.waitTime = String.valueOf(waitTime);
            }

            // prePlayTime stays 0 unless the pre-play branch ran; this condition also needs
            // mPrePlayTime, so that 0 is never compared below.
            if (!TextUtils.isEmpty(mSDKFinishTime) && !TextUtils.isEmpty(mPrePlayTime) && !TextUtils.isEmpty(mStartTime)) {
                int renderTime;
                // Render time is measured from whichever came later, pre-play or SDK finish: with
                // start "12.0" and the values above, 1000 > 750, so 12000 - 11500 = 500.
                if (prePlayTime > SDKLoadTime) {
                    renderTime = (int) ((Double.parseDouble(mStartTime) * 1000.0) - (Double.parseDouble(mPrePlayTime) * 1000.0));
                } else {
                    renderTime = (int) ((Double.parseDouble(mStartTime) * 1000.0) - (Double.parseDouble(mSDKFinishTime) * 1000.0));
                }
                mReporterEntity.renderTime = String.valueOf(renderTime);
            }

            if (Log.D) {
                Log.d("MMM", "mReporterEntity : " + JDJSON.toJSONString(mReporterEntity));
            }

            ExceptionReporter.reportLive("954", JDJSON.toJSONString(mReporterEntity), "1");
        } else if (Log.D) {
            Log.d("MMM", "mSDKFinishTime is empty");
        }
    }

    /**
     * Leaves play type, event status and the pending stuck start and end untouched, so they carry
     * into the next session until set again.
     */
    public final void reset() {
        mStuckList.clear();
        mErrorCount = 0;
        mStartTime = "";
        mEnterTime = "";
        mEndTime = "";
        mRoomNumber = "";
        mStatus = "";
        mSDKFinishTime = "";
        mPrePlayTime = "";
    }
}
