/*
 * Holds one log upload request: its options and caller listener are fixed at construction. Only
 * the cancel flag changes afterwards.
 */
package com.braroto.cmf.log;

import com.lecloud.uploadservice.UploadStatusListener;

public class LogReportRequest {

    public final boolean internal;
    public final String contact;
    public final String remarks;
    public final String uploadId;
    public final UploadStatusListener listener;

    /**
     * Volatile so that cancel() on one thread is visible to isCanceled() on another without
     * locking.
     */
    private volatile boolean mCanceled = false;

    public LogReportRequest(boolean internal, String contact, String remarks, String uploadId, UploadStatusListener listener) {
        this.internal = internal;
        // Null contact or remarks become the empty string, so readers never need a null check.
        this.contact = contact == null ? "" : contact;
        this.remarks = remarks == null ? "" : remarks;
        this.uploadId = uploadId;
        this.listener = listener;
    }

    public final void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }
}
