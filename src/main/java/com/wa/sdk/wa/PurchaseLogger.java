/*
 * Records purchase events as timestamped text and either reports each one to a server at once or,
 * when that is switched off or fails, appends it to a per-day log file that is uploaded later.
 * logPurchase builds the message. enqueue queues it, and writeNextLog drains the queue one entry
 * at a time on a fresh thread, registering each written file in fileLocks. init picks the
 * directory and marks the logger ready; cleanOldLogs then deletes week-old files, registers the
 * rest and starts uploadNextLogFile, which sends the newest registered file, deletes it on success
 * and chains to the next. A TRUE value in fileLocks marks a file under upload, and writes to it
 * wait until the upload ends. Nothing is written, cleaned or uploaded before init succeeds; logs
 * just stay queued.
 */
package com.wa.sdk.wa;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.wa.sdk.common.WAExecutor;
import com.wa.sdk.common.http.HttpRequest;
import com.wa.sdk.common.http.HttpResult;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.StringUtil;
import com.wa.sdk.common.utils.WAUtil;
import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.wa.core.WASdkOnlineParameter;
import com.wa.sdk.wa.core.model.WAParameterResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Purchase logger
 */
public class PurchaseLogger {
    /**
     * Lazily created by getInstance.
     */
    private static PurchaseLogger instance;

    /**
     * Messages waiting to be appended to files. Filled by enqueue and by writeNextLog re-adding
     * entries whose file is locked; drained only by writeNextLog.
     */
    private final ArrayDeque<PayLog> pendingLogs = new ArrayDeque<>();
    /**
     * Builds the log file name: the day in yyyy-MM-dd form plus ".log", so every message logged on
     * one calendar day lands in the same file.
     */
    private final DateFormat fileDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Millisecond timestamp placed at the head of each message.
     */
    private final DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    /**
     * Keyed by log file name: TRUE while that file is being uploaded, FALSE when it is only known
     * to exist. Because it is sorted, lastKey yields the greatest name, which with yyyy-MM-dd
     * names is the most recent day.
     */
    private final SortedMap<String, Boolean> fileLocks = new TreeMap<>();

    /**
     * Set by init; stays null until the directory exists.
     */
    private File logDir = null;
    /**
     * True while an entry is being taken or a write thread runs, so at most one write is in
     * flight; the running writer continues draining the queue itself.
     */
    private boolean writing = false;
    /**
     * Set only by init once the directory exists; gates writing, cleaning, uploading and
     * getLogFile.
     */
    private boolean initialized = false;

    /**
     * Lets logPurchase hand logs whose immediate report failed back to the main thread before
     * enqueue.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PurchaseLogger() {
    }

    /**
     * True from queuing an upload until it finishes; meanwhile extra calls to uploadNextLogFile
     * return at once, since the running task chains to the next file.
     */
    private boolean uploading = false;

    /**
     * Upload log files
     */
    public void uploadLogsIfEnabled() {
        // Uploads proceed only when the online client parameter's upload flag equals 1.
        WAParameterResult clientParameter = WASdkOnlineParameter.getInstance().getClientParameter();
        if (clientParameter != null && clientParameter.getUploadPurchaseLog() == 1) {
            uploadNextLogFile();
        }
    }

    /**
     * Upload log files one by one, upload next file after last file uploaded.
     */
    private void uploadNextLogFile() {
        if (!initialized) {
            return;
        }
        if (uploading) {
            // in upload process, it will upload all log file. wait it.
            return;
        }
        // Checked again because this is also reached from cleanOldLogs and from the end of every
        // upload, so turning the flag off stops the chain.
        WAParameterResult clientParameter = WASdkOnlineParameter.getInstance().getClientParameter();
        if (clientParameter == null || clientParameter.getUploadPurchaseLog() != 1) {
            return;
        }

        // An empty map means nothing is left to upload and the chain ends here.
        if (fileLocks.size() > 0) {
            try {
                // upload pay log file
                final String logName = fileLocks.lastKey();
                // Marking TRUE makes writeNextLog re-queue logs for this file instead of appending
                // while its contents are read and sent.
                fileLocks.put(logName, Boolean.TRUE);
                uploading = true;
                WAExecutor.getInstance().addExecTask(new Runnable() {
                    @Override
                    public void run() {
                        WAResult result = null;
                        // getLogFile returns null before init, which is handled here like a
                        // missing file.
                        File file = getLogFile(logName);
                        if (file != null && file.exists()) {
                            // read log data
                            FileInputStream fis = null;
                            ByteArrayOutputStream baos = null;
                            try {
                                fis = new FileInputStream(file);
                                baos = new ByteArrayOutputStream();

                                int len;
                                byte[] buffer = new byte[2048];
                                // Reads the whole file into memory in 2048-byte chunks and sends
                                // it as one logInfo string.
                                while ((len = fis.read(buffer)) > 0) {
                                    baos.write(buffer, 0, len);
                                }
                                baos.flush();
                                // extInfo carries the file name, whereas single-message reports
                                // from logPurchase send an empty extInfo.
                                result = reportLog(baos.toString(), "log file: " + logName);
                            } catch (IOException e) {
                                LogUtil.e(SdkConstants.logTag, LogUtil.getStackTrace(e));
                                // A read failure gets the same non-200 code as a missing file, so
                                // the file is kept rather than deleted.
                                result = new WAResult(-101, "Log file not found");
                            } finally {
                                if (fis != null) {
                                    try {
                                        fis.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (baos != null) {
                                    try {
                                        baos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            LogUtil.e(SdkConstants.logTag, "Upload pay log file failed, Log file not found: " + logName);
                            result = new WAResult(-101, "Log file not found");
                        }

                        // unlock log file, delete it and upload next log file
                        uploading = false;
                        // Restarts draining the queue, which stops whenever its head entry targets
                        // a locked file.
                        writeNextLog();
                        if (result != null) {
                            // Any code other than 200, including reportLog's own -205 and 400
                            // results, leaves the file on disk. Its entry is still removed below,
                            // so it is queued again only when cleanOldLogs re-registers it on a
                            // later init.
                            if(result.getCode() != 200) {
                                LogUtil.d(SdkConstants.logTag, "Purchase log file upload failed: " + logName);

                            } else {
                                LogUtil.d(SdkConstants.logTag, "Purchase log file upload success: " + logName);
                                // Only a successful upload deletes the file; a later write for the
                                // same day recreates it.
                                if (file != null && file.exists() && file.delete()) {
                                    LogUtil.d(SdkConstants.logTag, "Purchase log file delete success: " + file.getPath());
                                } else {
                                    LogUtil.d(SdkConstants.logTag, "Purchase log file delete failed: " + file.getPath());
                                }
                            }
                        }
                        // Removing the entry unlocks the file; the next write to it registers it
                        // again as FALSE.
                        fileLocks.remove(logName);
                        // Each finished upload starts the next, until fileLocks is empty or
                        // uploads are switched off. A failed file was just removed, so it is not
                        // retried in this chain.
                        uploadNextLogFile();
                    }
                });
            } catch (NoSuchElementException e) {
                LogUtil.e(SdkConstants.logTag, LogUtil.getStackTrace(e));
            }
        }
    }

    /**
     * Write next log message from message queue
     */
    private void writeNextLog() {
        // Without a directory getLogFile would return null and drop the entry, so entries wait in
        // the queue for init.
        if (!initialized) {
            // The logs wait in the queue until init writes them.
            writing = false;
            return;
        }
        // Only one writer at a time; a call made while writing is true returns and relies on the
        // running writer's finally block to continue.
        if (!writing) {
            writing = true;
            final PayLog payLog = pendingLogs.poll();
            // Null or empty messages are dropped and the next entry is tried.
            if (payLog == null || StringUtil.isEmpty(payLog.getMessage())) {
                writing = false;
                if (!pendingLogs.isEmpty()) {
                    writeNextLog();
                }
                return;
            }
            File logFile = getLogFile(payLog.getFilename());
            // This entry is dropped, but the rest of the queue is still tried.
            if (logFile == null) {
                writing = false;
                if (!pendingLogs.isEmpty()) {
                    writeNextLog();
                }
                LogUtil.e(SdkConstants.logTag, "WAPurchaseLogger--write pay log to file error: get log file failed!");
                return;
            }
            // A TRUE lock means an upload is running. The entry goes to the tail and draining
            // stops until something calls writeNextLog again, as the upload task does when it
            // ends.
            if (fileLocks.containsKey(logFile.getName()) && fileLocks.get(logFile.getName())) {
                // The file is locked while it is being uploaded, can not write log until the file is unlocked.
                LogUtil.e(SdkConstants.logTag, "WAPurchaseLogger--write pay log to file error--file locked/" + logFile.getPath());
                // Put the log back into the queue and wait for the lock to be released
                pendingLogs.add(payLog);
                writing = false;
                return;
            }

            // File I/O runs on its own thread, so callers on the main thread do not block on disk
            // writes.
            Thread writeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    FileOutputStream fos = null;
                    try {
                        // Opened in append mode, so each message adds to the day's file.
                        fos = new FileOutputStream(logFile, true);
                        fos.write(payLog.getMessage().getBytes(Charset.forName("UTF-8")));
                        fos.flush();
                        // Registering the file puts it in line for upload; an existing entry keeps
                        // its value.
                        if (!fileLocks.containsKey(logFile.getName())) {
                            fileLocks.put(logFile.getName(), Boolean.FALSE);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Cleared in finally so a failed write still lets the next entry proceed,
                        // which this thread then starts.
                        writing = false;
                        if (!pendingLogs.isEmpty()) {
                            writeNextLog();
                        }
                    }
                }
           }) {
               // An interrupt also releases the writing flag and resumes draining, so the queue
               // does not stay stuck behind this thread.
               @Override
               public void interrupt() {
                   super.interrupt();
                   writing = false;
                   if (!pendingLogs.isEmpty()) {
                       writeNextLog();
                   }
               }
           };
           writeThread.start();
        }
    }

    public static PurchaseLogger getInstance() {
        // Synchronized on the class so concurrent first calls still share one instance.
        synchronized (PurchaseLogger.class) {
            if (instance == null) {
                instance = new PurchaseLogger();
            }
            return instance;
        }
    }

    public void init(Context context) {
        // Repeated calls only clean old files, which also kicks off uploads, and resume any queued
        // writes.
        if (initialized) {
            // Clean old log files.
            cleanOldLogs();
            if (!writing && !pendingLogs.isEmpty()) {
                writeNextLog();
            }
            return;
        }

        // Prefers the app-specific external files directory and falls back to internal storage
        // when getExternalFilesDir returns null; both use the "purchase/log" subfolder.
        File externalDir = context.getExternalFilesDir(null);
        if (externalDir == null) {
            logDir = new File(context.getFilesDir(), "purchase/log");
        } else {
            logDir = new File(externalDir, "purchase/log");
        }

        // If the folder cannot be created the logger stays uninitialized, logs keep queuing, and a
        // later init call tries again.
        if (!logDir.exists() && !logDir.mkdirs()) {
            initialized = false;
            return;
        }

        // Must be set before cleanOldLogs and writeNextLog, which return early otherwise.
        initialized = true;
        // Clean old log files
        cleanOldLogs();
        // If there are pending log, log it.
        if (!writing && !pendingLogs.isEmpty()) {
            writeNextLog();
        }
    }

    public void logPurchase(String payChannel, String action, String payInfo) {
        // An empty payInfo is not logged at all.
        if (StringUtil.isEmpty(payInfo)) {
            return;
        }
        // Each entry starts with "@@", the timestamp, the channel (or "FILE" when empty) and the
        // action, then payInfo and a blank line. An empty channel with action "pay" gives
        // "@@<timestamp> / FILE / pay:\n<payInfo>\n\n".
        String message = "@@" + timestampFormat.format(new Date(System.currentTimeMillis())) +
                " / " + (StringUtil.isEmpty(payChannel) ? "FILE" : payChannel) + " / " +
                action + ":\n" + payInfo + "\n\n";

        // The file name is fixed at call time, so a message goes into the day it was logged even
        // if written later.
        final PayLog payLog = new PayLog(payChannel, fileDateFormat.format(new Date(System.currentTimeMillis()))
                + ".log", message);
        // report info to server
        WAParameterResult clientParameter = WASdkOnlineParameter.getInstance().getClientParameter();
        // With uploads on, the message is reported right away on the executor and written to file
        // only when the report returns null or a code other than 200.
        if (clientParameter != null && clientParameter.getUploadPurchaseLog() == 1) {
            WAExecutor.getInstance().addExecTask(new Runnable() {
                @Override
                public void run() {
                    WAResult result = reportLog(payLog.getMessage(), "");
                    // log error, to file
                    if (result != null && 200 == result.getCode()) {
                        return;
                    }
                    // Posted so enqueue and the first writeNextLog start from the main looper
                    // rather than the executor thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            enqueue(payLog);
                        }
                    });
                }
            });
            return;
        }
        // With uploads off, the message goes straight to the file queue.
        enqueue(payLog);
    }

    /**
     * Null logs are ignored. Adding happens under the queue's lock, then a write starts if none is
     * running.
     */
    private void enqueue(PayLog payLog) {
        if (payLog != null) {
            // put log into queue, wait write to file.
            synchronized (pendingLogs) {
                pendingLogs.add(payLog);
            }
            if (!writing) {
                writeNextLog();
            }
        }
    }

    /**
     * Get log file by filename
     * @param filename filename
     * @return log file
     */
    private File getLogFile(String filename) {
        // Callers treat null as a missing file.
        if (!initialized) {
            return null;
        }
        return new File(logDir, filename);
    }

    /**
     * Clean old log files
     */
    private void cleanOldLogs() {
        if (!initialized) {
            return;
        }

        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // log files older than one week are deleted
        final Date cutoff = new Date(System.currentTimeMillis() - 604800000L);
        // Parses the part of each name before the first "." as yyyy-MM-dd and accepts files dated
        // before the cutoff; names that do not parse are kept.
        File[] oldLogs = logDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                String dateString = name.substring(0, name.indexOf("."));
                try {
                    // A parsed date is midnight at the start of that day, so a file counts as old
                    // once its day began more than seven days before now.
                    return dateFormat.parse(dateString).before(cutoff);
                } catch (ParseException e) {
                    LogUtil.e(SdkConstants.logTag, LogUtil.getStackTrace(e));
                    return false;
                }
            }
        });
        if (oldLogs != null && oldLogs.length > 0) {
            for (File oldLog : oldLogs) {
                if (oldLog.delete()) {
                    // Forgets deleted files so no upload targets them.
                    fileLocks.remove(oldLog.getName());
                }
            }
        }

        // Registers every remaining file, including those left from earlier runs, as unlocked so
        // the upload chain picks them up; existing entries keep their value.
        File[] files = logDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (!fileLocks.containsKey(file.getName())) {
                    fileLocks.put(file.getName(), Boolean.FALSE);
                }
            }
        }

        // upload log files
        uploadNextLogFile();
    }

    /**
     * Report pay log to server
     * @param logInfo log info
     * @param extInfo log extInfo
     * @return WAResult
     */
    final WAResult reportLog(String logInfo, String extInfo) {
        Long timestamp = WAUtil.getCurrentTimestamp();

        // Signature input is the SDK version, OS, client id, app id, app key, user id, timestamp
        // and logInfo joined without separators. The app key is hashed but not among the posted
        // parameters, and extInfo is not hashed.
        StringBuilder formParams = new StringBuilder()
                .append(WASdkVersion.SDK_VER)
                .append(WASdkProperties.getInstance().getOS())
                .append(WASdkProperties.getInstance().getClientId())
                .append(WASdkProperties.getInstance().getSdkAppId())
                .append(WASdkProperties.getInstance().getSdkAppKey())
                .append(WASdkProperties.getInstance().getUserId())
                .append(timestamp)
                .append(StringUtil.isEmpty(logInfo) ? "" : logInfo);

        String sign; // Signature data
        try {
            // The hex MD5 of that string is posted as osign.
            sign = WAUtil.getMD5Hex(formParams.toString());
        } catch (NoSuchAlgorithmException e) {
            LogUtil.e(SdkConstants.logTag, "Query products request sign error:" + LogUtil.getStackTrace(e));
            return new WAResult(-205, "Get MD5 signature failed");
        }

        // Report purchase log parameter data.
        Map<String, Object> parameters = new TreeMap<>();
        // TreeMap keeps the posted parameters ordered by key.
        parameters.put("sdkVer", WASdkVersion.SDK_VER);
        parameters.put("os", WASdkProperties.getInstance().getOS());
        parameters.put("clientId", WASdkProperties.getInstance().getClientId());
        parameters.put("appId", WASdkProperties.getInstance().getSdkAppId());
        parameters.put("userId", WASdkProperties.getInstance().getUserId());
        parameters.put("timestamp", timestamp);
        parameters.put("logInfo", StringUtil.isEmpty(logInfo) ? "" : logInfo);
        parameters.put("extInfo", StringUtil.isEmpty(extInfo) ? "" : extInfo);
        parameters.put("osign", sign);

        WAResult result = new WAResult();
        try {
            // A non-200 HTTP status yields code 400. On status 200 the code and message come from
            // the JSON body; optInt gives 0 when "code" is absent, which callers treat as failure.
            HttpResult<String> httpResult = HttpRequest.httpPostRequest(SdkConstants.logTag,
                    WASdkProperties.getInstance().getSdkRequestBaseUrl() + "/v1/client_purchase_log.do", parameters);
            String resultStr = httpResult.getResponseData();
            if (200 == httpResult.getResponseCode()) {
                JSONObject jsonObject = new JSONObject(resultStr);
                int code = jsonObject.optInt("code");
                String message = jsonObject.optString("message");
                result.setCode(code);
                result.setMessage(message);
            } else {
                result.setCode(400);
                result.setMessage("Http request error");
                return result;
            }
        } catch (IOException | JSONException e) {
            LogUtil.d(SdkConstants.logTag, "Report purchase log -- Exception:" + LogUtil.getStackTrace(e));
            // I/O and JSON errors yield -205, with the stack trace as the message.
            result.setCode(-205);
            result.setMessage(LogUtil.getStackTrace(e));
        }
        return result;
    }

    /**
     * <b>An AsyncTask which upload pay log to server.</b>
     */
    private class UploadPurchaseLogTask extends AsyncTask<Void, Void, WAResult> {

        /**
         * Name of the file in logDir to send; it is looked up again through getLogFile after the
         * upload to delete it.
         */
        private String logName;

        UploadPurchaseLogTask(String logName) {
            this.logName = logName;
        }

        @Override
        protected WAResult doInBackground(Void... params) {
            WAResult result = null;
            File file = getLogFile(logName);
            if (file != null && file.exists()) {
                FileInputStream fis = null;
                ByteArrayOutputStream baos = null;
                try {
                    fis = new FileInputStream(file);
                    baos = new ByteArrayOutputStream();
                    int len;
                    byte[] buffer = new byte[2048];
                    while ((len = fis.read(buffer)) > 0) {
                        baos.write(buffer, 0, len);
                    }
                    result = reportLog(baos.toString(), "log file: " + logName);
                } catch (IOException e) {
                    LogUtil.e(SdkConstants.logTag, LogUtil.getStackTrace(e));
                    result = new WAResult(-101, "Log file not found");
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                LogUtil.e(SdkConstants.logTag, "Upload pay log file failed, Log file not found: " + logName);
                result = new WAResult(-101, "Log file not found");
            }
            return result;
        }

        @Override
        protected void onPostExecute(WAResult result) {
            super.onPostExecute(result);
            uploading = false;
            writeNextLog();
            if (!isCancelled() && result != null) {
                if(result.getCode() != 200) {
                    LogUtil.d(SdkConstants.logTag, "Purchase log file upload failed: " + logName);
                } else {
                    LogUtil.d(SdkConstants.logTag, "Purchase log file upload success: " + logName);
                    File file = getLogFile(logName);
                    if (file != null && file.exists()) {
                        if (file.delete()) {
                            LogUtil.d(SdkConstants.logTag, "Purchase log file delete success: " + file.getPath());
                        } else {
                            LogUtil.d(SdkConstants.logTag, "Purchase log file delete failed: " + file.getPath());
                        }
                    }
                }
            }
            // The lock is removed even when the task was cancelled, so writes to this file can
            // resume before the chain moves on.
            fileLocks.remove(logName);
            // upload next log file
            uploadNextLogFile();
        }
    }
}
