/*
 * Keeps one process-wide reporter that starts and stops log uploads through UploadService once
 * init has parsed its parameters. startUpload records each request in mReportRequestMap under a
 * fresh id, then submits a LogReportTask with a status listener chosen by the internal flag.
 * Internal requests are only logged, and are dropped from the map when they end. External ones are
 * posted to MainHandle, which calls the caller's listener on the main looper and then drops ended
 * requests. In client-report mode, or when no log directory was found, the map and handler are
 * never created, so the upload methods test those flags before touching them.
 */
package com.braroto.cmf.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lecloud.uploadservice.UploadService;
import com.lecloud.uploadservice.UploadStatusListener;
import com.braroto.cmf.CmfHelper;
import com.braroto.cmf.common.TaskEngine;
import com.braroto.cmf.task.LogReportTask;
import com.braroto.cmf.utils.Logger;
import com.braroto.cmf.utils.SPHelper;
import com.braroto.cmf.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 日志上报器，需要先初始化参数
 */
public class LogReporter {

    /**
     * 上传目录的key
     */
    public static final String OTHER_LOG_DIRS = "other_log_dirs";
    /**
     * 是否是客户端自主上报日志
     */
    public static final String CLIENT_REPORT_LOG = "client_report_log";

    /**
     * Keys read from the init parameter map, alongside the public OTHER_LOG_DIRS and
     * CLIENT_REPORT_LOG keys.
     */
    private static final String UID = "uid";
    private static final String APP_ID = "app_id";
    private static final String APP_CHANNEL = "app_channel";

    /**
     * True only when client_report_log is exactly "1". Parsing then stops, and every upload method
     * returns without doing anything.
     */
    private boolean mClientReport;
    private String mUid;
    private String mAppId;
    private String mAppChannel;
    /**
     * Built by parseParams with the stored log_dir first and the other directories after it; stays
     * null when neither is set.
     */
    private String[] mLogDirs;
    /**
     * True only when at least one directory source was non-empty. It also decides whether the map,
     * UploadService and handler are set up.
     */
    private boolean mLogDirsValid;

    /**
     * Message codes for MainHandle. handleMessage treats every code at or above MSG_ON_ERROR as
     * the end of an upload, so the two non-ending codes must stay below 3.
     */
    private static final int MSG_ON_GET_HELP_NUMBER = 1;
    private static final int MSG_ON_PROGRESS = 2;
    private static final int MSG_ON_ERROR = 3;
    private static final int MSG_ON_COMPLETED = 4;
    private static final int MSG_ON_CANCELLED = 5;
    /**
     * Bundle keys shared by the external listener, which writes them, and MainHandle, which reads
     * them.
     */
    private static final String KEY_HELP_NUMBER = "help_number";
    private static final String KEY_ERR_CODE = "err_code";
    private static final String KEY_ERR_MSG = "err_msg";
    /**
     * Used for internal requests, such as the one the broadcast receiver starts. It only logs and
     * removes ended requests, so a listener passed with internal true is never called from here.
     */
    private final UploadStatusListener mInternalUploadStatusListener = new UploadStatusListener() {

        @Override
        public void onGetHelpNumber(String uploadId, String helpNumber) {
            Logger.i("internal uploadId(%s), helpNumber(%s)", uploadId, helpNumber);
        }

        @Override
        public void onProgress(String uploadId, int percent) {
            Logger.i("internal uploadId(%s), progress(%s)", uploadId, percent);
        }

        @Override
        public void onError(String uploadId, int errCode, String errMsg) {
            Logger.i("internal uploadId(%s), errCode(%s), errMsg(%s)", uploadId, errCode, errMsg);
            if (mReportRequestMap.containsKey(uploadId)) {
                mReportRequestMap.remove(uploadId);
            }
        }

        @Override
        public void onCompleted(String uploadId) {
            Logger.i("internal uploadId(%s)", uploadId);
            if (mReportRequestMap.containsKey(uploadId)) {
                mReportRequestMap.remove(uploadId);
            }
        }

        @Override
        public void onCancelled(String uploadId) {
            Logger.i("internal uploadId(%s)", uploadId);
            if (mReportRequestMap.containsKey(uploadId)) {
                mReportRequestMap.remove(uploadId);
            }
        }
    };
    /**
     * Listener for external requests. It posts each event to mMainHandle so the caller's listener
     * runs on the main looper. Requests without a caller listener are removed from the map as soon
     * as they end, the others once MainHandle has delivered the end.
     */
    private final UploadStatusListener mExternalUploadStatusListener = new UploadStatusListener() {

        @Override
        public void onGetHelpNumber(String uploadId, String helpNumber) {
            Logger.i("external uploadId(%s), helpNumber(%s)", uploadId, helpNumber);
            if (mReportRequestMap.containsKey(uploadId)) {
                if (mReportRequestMap.get(uploadId).listener != null) {
                    // The upload id travels in obj, so the help number goes in a Bundle.
                    Message message = mMainHandle.obtainMessage(MSG_ON_GET_HELP_NUMBER, uploadId);
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_HELP_NUMBER, helpNumber);
                    message.setData(bundle);
                    mMainHandle.sendMessage(message);
                }
            }
        }

        @Override
        public void onProgress(String uploadId, int percent) {
            Logger.i("external uploadId(%s), progress(%s)", uploadId, percent);
            if (mReportRequestMap.containsKey(uploadId)) {
                if (mReportRequestMap.get(uploadId).listener != null) {
                    Message message = mMainHandle.obtainMessage(MSG_ON_PROGRESS, uploadId);
                    // The percentage rides in arg1, avoiding a Bundle for a single int.
                    message.arg1 = percent;
                    mMainHandle.sendMessage(message);
                }
            }
        }

        @Override
        public void onError(String uploadId, int errCode, String errMsg) {
            Logger.i("external uploadId(%s), errCode(%s), errMsg(%s)", uploadId, errCode, errMsg);
            if (mReportRequestMap.containsKey(uploadId)) {
                if (mReportRequestMap.get(uploadId).listener != null) {
                    Message message = mMainHandle.obtainMessage(MSG_ON_ERROR, uploadId);
                    Bundle bundle = new Bundle();
                    bundle.putInt(KEY_ERR_CODE, errCode);
                    bundle.putString(KEY_ERR_MSG, errMsg);
                    message.setData(bundle);
                    mMainHandle.sendMessage(message);
                } else {
                    mReportRequestMap.remove(uploadId);
                }
            }
        }

        @Override
        public void onCompleted(String uploadId) {
            Logger.i("external uploadId(%s)", uploadId);
            if (mReportRequestMap.containsKey(uploadId)) {
                if (mReportRequestMap.get(uploadId).listener != null) {
                    mMainHandle.sendMessage(mMainHandle.obtainMessage(MSG_ON_COMPLETED, uploadId));
                } else {
                    mReportRequestMap.remove(uploadId);
                }
            }
        }

        @Override
        public void onCancelled(String uploadId) {
            Logger.i("external uploadId(%s)", uploadId);
            if (mReportRequestMap.containsKey(uploadId)) {
                if (mReportRequestMap.get(uploadId).listener != null) {
                    mMainHandle.sendMessage(mMainHandle.obtainMessage(MSG_ON_CANCELLED, uploadId));
                } else {
                    mReportRequestMap.remove(uploadId);
                }
            }
        }
    };
    /**
     * Keyed by upload id and null when uploads are disabled. A ConcurrentHashMap because the
     * listeners and MainHandle change it outside the synchronized methods.
     */
    Map<String, LogReportRequest> mReportRequestMap;
    /**
     * Bound to the main looper, so callers' listeners for external requests always run on the main
     * thread.
     */
    MainHandle mMainHandle;
    /**
     * Volatile so the unlocked first check in init and getInstance sees a fully built instance.
     */
    private static volatile LogReporter sSingleton;
    private LogTaskBroadcastReceiver mLogTaskBroadcastReceiver;

    /**
     * Parameters are parsed first because the resulting flags decide whether the map,
     * UploadService and handler are created at all.
     */
    private LogReporter(Context context, HashMap<String, String> params) {
        parseParams(context, params);
        if (!mClientReport && mLogDirsValid) {
            mReportRequestMap = new ConcurrentHashMap<String, LogReportRequest>();
            UploadService.doInit(context, null);
            mMainHandle = new MainHandle(Looper.getMainLooper(), this);
        }
    }

    /**
     * A null map leaves uploads disabled. Otherwise the directory list is built from two sources:
     * the stored log_dir preference and the other_log_dirs parameter.
     */
    private void parseParams(Context context, HashMap<String, String> params) {
        if (params == null) {
            mLogDirsValid = false;
            return;
        }
        String client_report = params.get(CLIENT_REPORT_LOG);
        // Returns before uid, app id or directories are read, so mLogDirsValid stays false in this
        // mode.
        if ("1".equals(client_report)) {
            mClientReport = true;
            return;
        }
        mUid = params.get(UID);
        mAppId = params.get(APP_ID);
        mAppChannel = params.get(APP_CHANNEL);
        // A missing or empty app id falls back to "0".
        if (StringUtils.isEmpty(mAppId)) {
            mAppId = "0";
        }
        // The primary directory comes from stored preferences, not from params.
        String logDir = SPHelper.getInstance(context).getString("log_dir");
        String otherLogDirs = params.get(OTHER_LOG_DIRS);
        String[] otherLogDirArray = null;
        if (!StringUtils.isEmpty(otherLogDirs)) {
            // Splits on commas: "a,,b" gives ["a", "", "b"], keeping the empty entry. ",," gives
            // an empty array, which the length checks below treat as no other directories.
            otherLogDirArray = otherLogDirs.split(",");
        }
        // Three cases set a valid list: only log_dir, only other directories, or both. If neither
        // is set, mLogDirs stays null and mLogDirsValid stays false.
        if (!StringUtils.isEmpty(logDir) && (otherLogDirArray == null || otherLogDirArray.length == 0)) {
            mLogDirs = new String[1];
            mLogDirs[0] = logDir;
            mLogDirsValid = true;
        } else if (StringUtils.isEmpty(logDir) && otherLogDirArray != null && otherLogDirArray.length > 0) {
            mLogDirs = otherLogDirArray;
            mLogDirsValid = true;
        } else if (!StringUtils.isEmpty(logDir) && otherLogDirArray != null && otherLogDirArray.length > 0) {
            // For example, log_dir "/x" and other_log_dirs "a,b" give ["/x", "a", "b"], with
            // length 2 + 1.
            mLogDirs = new String[otherLogDirArray.length + 1];
            mLogDirs[0] = logDir;
            for (int i = 0; i < otherLogDirArray.length; i++) {
                mLogDirs[i + 1] = otherLogDirArray[i];
            }
            mLogDirsValid = true;
        }
    }

    /**
     * 初始化，初始化不重复执行
     *
     * @param context      上下文
     * @param params       参数表，可含uid、app_id、app_channel、client_report_log及other_log_dirs（多个目录以英文逗号分隔）；传null则日志目录无效
     */
    public static void init(Context context, HashMap<String, String> params) {
        // Double-checked locking creates the instance once. Parameters from any later call are
        // ignored, even if the first call passed null.
        if (sSingleton == null) {
            synchronized (LogReporter.class) {
                if (sSingleton == null) {
                    sSingleton = new LogReporter(context, params);
                }
            }
        }
    }

    /**
     * Throws IllegalStateException until init has run.
     */
    public static LogReporter getInstance() {
        if (sSingleton != null) {
            return sSingleton;
        }
        throw new IllegalStateException("Not initialized");
    }

    /**
     * Replaces the uid given at init; not synchronized.
     */
    public void setUid(String uid) {
        mUid = uid;
    }

    public String getUid() {
        return mUid;
    }

    public String getAppid() {
        return mAppId;
    }

    public String getAppChannel() {
        return mAppChannel;
    }

    /**
     * Returns the array itself, not a copy, or null when no directory was found.
     */
    public String[] getLogDirs() {
        return mLogDirs;
    }

    /**
     * Registers at most once, using CmfHelper's context rather than the one given to init.
     * Exceptions are logged and swallowed.
     */
    public void registerLogTaskReceiver() {
        if (mLogTaskBroadcastReceiver == null) {
            try {
                mLogTaskBroadcastReceiver = new LogTaskBroadcastReceiver();
                CmfHelper.getInstance().getContext().registerReceiver(mLogTaskBroadcastReceiver,
                        new IntentFilter(LogTaskBroadcastReceiver.ACTION_QUERY_LOG_TASK));
            } catch (Exception e) {
                Logger.e(e, null);
            }
        }
    }

    public void unregisterLogTaskReceiver() {
        if (mLogTaskBroadcastReceiver != null) {
            try {
                // The field is cleared only after unregisterReceiver returns, so
                // registerLogTaskReceiver can register a fresh receiver afterwards.
                CmfHelper.getInstance().getContext().unregisterReceiver(mLogTaskBroadcastReceiver);
                mLogTaskBroadcastReceiver = null;
            } catch (Exception e) {
                Logger.e(e, null);
            }
        }
    }

    /**
     * Non-static inner class, so each receiver instance keeps a reference to the reporter that
     * created it.
     */
    public class LogTaskBroadcastReceiver extends BroadcastReceiver {

        public static final String ACTION_QUERY_LOG_TASK = "com.letv.pp.action.QUERY_LOG_TASK";
        public static final String KEY_BROADCAST_FLAG = "broadcast_flag";
        private String mAction;

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Acts only when the broadcast_flag extra equals this app's package name. A
                // missing extra or any other value is ignored.
                if (intent != null && context.getPackageName().equals(intent.getStringExtra(KEY_BROADCAST_FLAG))) {
                    mAction = intent.getAction();
                    Logger.i("action(%s)", mAction);
                    if (ACTION_QUERY_LOG_TASK.equals(mAction)) {
                        // Starts an internal upload with no caller listener, so only the internal
                        // listener sees its progress.
                        LogReporter.getInstance().startUpload(true, null, "日志上报任务定时自动上报", null);
                    }
                }
            } catch (Exception e) {
                Logger.e(e, null);
            }
        }
    }

    /**
     * @param internal 是否是内部的（即非客户端自己的）
     * @param contact  传null则使用空字符""
     * @param remarks  传null则使用空字符""
     * @param listener 监听器
     * @return 成功返回uploadId，否则返回null
     */
    public synchronized String startUpload(boolean internal, String contact, String remarks, UploadStatusListener listener) {
        // Null is returned in client-report mode, silently, and when directories are invalid,
        // after notifying the listener.
        String uploadId = null;
        if (mClientReport) {
            return uploadId;
        }
        if (!mLogDirsValid) {
            Logger.i("log directory is invalid, do not support the upload log.");
            if (listener != null) {
                // Reported synchronously on the caller's thread, with a null upload id and error
                // code 1.
                listener.onError(null, 1, "上传目录为空");
            }
        } else {
            // A random UUID with its four dashes removed, leaving 32 lowercase hex characters.
            uploadId = UUID.randomUUID().toString().replace("-", "");
            LogReportRequest request = new LogReportRequest(internal, contact, remarks, uploadId, listener);
            // Stored before submitting, so that status callbacks for this id find the request.
            mReportRequestMap.put(uploadId, request);
            UploadStatusListener uploadStatusListener = internal ? mInternalUploadStatusListener : mExternalUploadStatusListener;
            TaskEngine.getInstance().submit(new LogReportTask(request, uploadStatusListener));
        }
        return uploadId;
    }

    /**
     * @param uploadId 停止上传，通过该id，调用startUpload时会返回该id
     */
    public synchronized void stopUpload(String uploadId) {
        // Both flags are checked before mReportRequestMap, which is null in either state.
        if (mClientReport) return;
        if (!mLogDirsValid) return;
        // Unknown or already finished ids are ignored. A null id makes
        // ConcurrentHashMap.containsKey throw NullPointerException. The entry itself stays until a
        // status callback removes it.
        if (mReportRequestMap.containsKey(uploadId)) {
            mReportRequestMap.get(uploadId).cancel();
            UploadService.stopUpload(uploadId);
        }
    }

    /**
     * 取消所有非内部的日志上报请求，并停止所有上传
     */
    public synchronized void stopAllUploads() {
        if (mClientReport) return;
        if (!mLogDirsValid) return;
        if (mReportRequestMap.isEmpty()) return;
        // ConcurrentHashMap iteration is weakly consistent, so entries that listeners remove
        // meanwhile cause no ConcurrentModificationException.
        Iterator<LogReportRequest> iterator = mReportRequestMap.values().iterator();
        while (iterator.hasNext()) {
            LogReportRequest request = iterator.next();
            // Internal requests keep their flag unset, yet UploadService.stopAllUploads below
            // still stops every upload.
            if (!request.internal) {
                request.cancel();
            }
        }
        UploadService.stopAllUploads();
    }

    class MainHandle extends Handler {

        /**
         * Holds the reporter to reach its request map.
         */
        private final LogReporter mLogUploader;

        public MainHandle(Looper looper, LogReporter logUploader) {
            super(looper);
            mLogUploader = logUploader;
        }

        @Override
        public void handleMessage(Message msg) {
            // The request is read back from the map here, so the external listener must not remove
            // it before this runs; an error, completion or cancel removes it after the caller's
            // listener has it.
            String uploadId = (String) msg.obj;
            LogReportRequest request = mLogUploader.mReportRequestMap.get(uploadId);
            UploadStatusListener listener = request.listener;
            switch (msg.what) {
                case MSG_ON_GET_HELP_NUMBER:
                    Bundle bundle = msg.getData();
                    listener.onGetHelpNumber(uploadId, bundle.getString(KEY_HELP_NUMBER));
                    break;
                case MSG_ON_PROGRESS:
                    listener.onProgress(uploadId, msg.arg1);
                    break;
                case MSG_ON_ERROR:
                    bundle = msg.getData();
                    listener.onError(uploadId, bundle.getInt(KEY_ERR_CODE), bundle.getString(KEY_ERR_MSG));
                    break;
                case MSG_ON_COMPLETED:
                    listener.onCompleted(uploadId);
                    break;
                case MSG_ON_CANCELLED:
                    listener.onCancelled(uploadId);
                    break;
                default:
                    break;
            }
            // Error, completed and cancelled (codes 3 to 5) end an upload, so the entry is
            // dropped. Help-number and progress messages keep it.
            if (msg.what >= MSG_ON_ERROR) {
                mLogUploader.mReportRequestMap.remove(uploadId);
            }
        }
    }
}
