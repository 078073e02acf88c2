/*
 * Reports stream throughput to a monitoring service. start2 creates a ReportHandler, resets the
 * TrafficMeter baselines, launches a ParamFetcher thread that GETs the config, and records
 * startTime. On HTTP 200 the body goes to the handler, which may start the SpeedUploader. The
 * uploader then posts one sample per intervalSeconds with the measured speed, the constructor's
 * client fields and the seconds since start2. stop drops pending handler messages and clears the
 * uploader's running flag, and a later start2 builds a new uploader. currentSpeed, wsStatus and
 * upStatus are static, so every instance shares them.
 */
package com.jd.streamspeed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StreamSpeedReporter

{
    /**
     * Overwritten by each upload pass and sent as speed.
     */
    private static long currentSpeed = 0;

    /**
     * Each constructor overwrites it, so every uploader sends the most recently constructed
     * reporter's value as wsstatus.
     */
    private static String wsStatus = "";

    private static String upStatus = "";

    public StreamSpeedReporter(String param, String liveId, String appId, String netType, String lon, String lat, String clientVer, String token, String osVersion, String factory,
                               String wsStatus) {
        this.param = param;
        this.liveId = liveId;
        this.appId = appId;
        this.netType = netType;
        this.lon = lon;
        this.lat = lat;
        this.clientVer = clientVer;
        fixRate = "";
        curRate = "";
        this.token = token;
        this.osVersion = osVersion;
        this.factory = factory;
        StreamSpeedReporter.wsStatus = wsStatus;
        StreamSpeedReporter.upStatus = "0";
        // defaultType is 1, so samples report rxSpeed, the download speed.
        type = defaultType;
    }

    /**
     * Must be called on a thread with a Looper, because ReportHandler uses the no-argument Handler
     * constructor, which binds to the current thread's looper. Without one the constructor throws,
     * and the catch only prints the error.
     */
    public final void start2() {
        try {
            handler = new ReportHandler(this);
            // stopUpload sets uploader to null, and a Thread can be started only once, so a fresh
            // one is made for each restart.
            if (uploader == null) {
                uploader = new SpeedUploader();
            }
            // Baselines are taken here, so the first sample covers the time from start2 to the
            // first upload.
            trafficMeter.reset();
            ParamFetcher paramFetcher = new ParamFetcher();
            paramFetcher.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the config GET on its own thread. The body's lines are joined without line breaks and
     * passed to ReportHandler as message 0.
     */
    final class ParamFetcher extends Thread {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {

                URL url = new URL(paramUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Any other status sends no message, so nothing starts the uploader for this
                // start2.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)

                {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                    String line;
                    StringBuilder response = new StringBuilder();
                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                    in.close();
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        message.what = 0;
                        message.obj = response.toString();
                        handler.sendMessage(message);
                    }
                    Log.i(logTag, "response= " + conn.getResponseCode() + " Msg:" + conn.getResponseMessage() + "response:" + response.toString());
                }
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                conn.disconnect();
            }

        }
    }


    /**
     * Each pass posts one sample and then sleeps. A failed pass is logged, its connection closed,
     * and the loop goes on. Clearing running takes effect after the current pass and sleep end.
     */
    final class SpeedUploader extends Thread

    {
        public volatile boolean running;

        public SpeedUploader() {
            this.running = true;
        }

        @Override
        public void run() {
            // running is volatile, so the flag cleared by stopUpload on another thread is seen at
            // the next check.
            while (running) {

                HttpURLConnection conn = null;
                try {
                    URL url = new URL(monitorUrl);
                    conn = (HttpURLConnection) url.openConnection();

                    Log.i(logTag, "uploadStreamSpeed");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestMethod("POST");
                    conn.setUseCaches(false);
                    conn.setInstanceFollowRedirects(true);
                    // Only the connect timeout is set; reads use the connection's default.
                    conn.setConnectTimeout(5000);
                    OutputStream os = conn.getOutputStream();
                    String time = "";
                    long localTime = System.currentTimeMillis();
                    // upTime is the local wall-clock time as 14 digits, year through second, in
                    // the device's default time zone.
                    time = time + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(localTime);

                    // Whole seconds since start2; for example, 95400 ms elapsed gives 95.
                    long playTimes = (System.currentTimeMillis() - startTime) / 1000;
                    // type 0 reports the upload speed, any other type the download speed
                    if (type == 0)

                    {
                        currentSpeed = trafficMeter.txSpeed();
                    } else {
                        currentSpeed = trafficMeter.rxSpeed();
                    }

                    StringBuilder request = new StringBuilder();
                    // Values are appended exactly as stored. The version field is the literal
                    // Android followed by osVersion.
                    request.append("appid=").append(appId).append("&end=1&param=").append(param).append("&liveId=").append(liveId).append("&type=").append(type).append("&source=1").append("&speed=")
                            .append(currentSpeed).append("&jdspeed=").append(jdSpeed).append("&upTime=").append(time).append("&netType=").append(netType).append("&lon=").append(lon).append("&lat=").append(lat)
                            .append("&playTimes=").append(playTimes).append("&fixRate=").append(fixRate).append("&curRate=").append(curRate).append("&clientVer=").append(clientVer).append("&token=").append(token)
                            .append("&version=").append("Android").append(osVersion).append("&factory=").append(factory).append("&wsstatus=").append(wsStatus).append("&upstatus=").append(upStatus);

                    String postStr = request.toString();

                    // The token value is masked in the logged copy only; the posted body still
                    // carries it.
                    Log.i(logTag, "post request= " + postStr.replace("&token=" + token, "&token=***"));
                    os.write(postStr.getBytes());
                    os.flush();
                    // Getting the input stream makes the connection send the written body and wait
                    // for the reply.
                    InputStream is = conn.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                    String line;
                    StringBuilder response = new StringBuilder();
                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                    in.close();


                    Log.i(logTag, "upload response= " + conn.getResponseCode() + "  Msg:" + conn.getResponseMessage() + " response:" + response.toString());
                    conn.disconnect();
                    os.close();
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                try {
                    // intervalSeconds is read on each pass, so the pause always uses its current
                    // value. An interrupt only cuts the sleep short, and the loop then re-checks
                    // running.
                    sleep(intervalSeconds * 1000);
                } catch (InterruptedException e2) {
                }

            }

        }
    }


    /**
     * Queued messages 0 and 1 are dropped before the uploader is stopped, so they no longer reach
     * ReportHandler.
     */
    public final void stop() {
        try {
            handler.removeMessages(0);
            handler.removeMessages(1);
            stopUpload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the flag and forgets the thread without interrupting or joining it.
     */
    private synchronized void stopUpload()

    {
        if (uploader != null) {
            try {
                uploader.running = false;
                Log.i(logTag, "stopUploadStreamspeed");
            } catch (Exception e) {
                e.printStackTrace();
            }
            uploader = null;
        }
    }

    /**
     * Config endpoint read by ParamFetcher.
     */
    private final String paramUrl = "https://live.example/l/getParam";

    /**
     * Endpoint each upload pass posts to.
     */
    private final String monitorUrl = "https://live.example/l/monitorUp";

    private long startTime;

    private long jdSpeed = 0;

    private double speedRatio = 0;

    private Handler handler;

    private static final String logTag = StreamSpeedReporter.class.getSimpleName();

    private final int statusIdle = 0;

    private final int statusActive = 1;

    private String param;

    private String appId;

    private String netType;

    private String lon;

    private String lat;

    /**
     * Set from android_open; only the value 1 lets the handler start the uploader.
     */
    int openAndroid = 0;

    /**
     * Seconds between upload passes, taken from the config's time key; 0 keeps the uploader from
     * being started.
     */
    int intervalSeconds = 0;

    String url;

    private String fixRate = "";

    private String curRate = "";

    private String token = "";

    private String osVersion = "";

    private String factory = "";

    private String liveId;

    private int type = 1;

    private final int defaultType = 1;

    /**
     * Reset by start2 and read once per upload pass.
     */
    private final TrafficMeter trafficMeter = new TrafficMeter();

    private String clientVer;

    /**
     * Created together with the reporter, and again by start2 after stop, but started only by
     * ReportHandler.
     */
    SpeedUploader uploader = new SpeedUploader();
}
