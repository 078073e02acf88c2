/*
 * Runs on the looper of the thread that created it and turns the reporter's config fetch into a
 * start of its upload thread. Message 0 carries the fetched body: a non-empty body is parsed into
 * url, openAndroid and intervalSeconds. Then, as with message 1, the uploader is started only when
 * android_open is 1 and time is positive. Other message codes are ignored, and exceptions are
 * printed rather than thrown.
 */
package com.jd.streamspeed;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportHandler extends Handler {
    final StreamSpeedReporter reporter;

    ReportHandler(StreamSpeedReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            switch (message.what) {
                case 0: {
                    try {
                        String response = (String) message.obj;
                        JSONObject jsonObject;
                        // An empty body skips parsing and keeps the previous settings. Those start
                        // at 0, so the uploader stays stopped.
                        if (!response.isEmpty()) {
                            try {
                                jsonObject = new JSONObject(response);
                                reporter.url   = jsonObject.optString("url");
                                reporter.openAndroid   = jsonObject.optInt("android_open");
                                // optInt gives 0 for a missing or non-numeric key, which fails the
                                // check below.
                                reporter.intervalSeconds = jsonObject.optInt("time");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (1 == reporter.openAndroid && reporter.intervalSeconds > 0 ) {
                            reporter.uploader.running = true;
                            reporter.uploader.start();
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }

                case 1: {
                    if (1 == reporter.openAndroid && reporter.intervalSeconds > 0 ) {
                        reporter.uploader.running = true;
                        reporter.uploader.start();
                    }
                    break;
                }

                default: {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.handleMessage(message);
        }
    }
}
