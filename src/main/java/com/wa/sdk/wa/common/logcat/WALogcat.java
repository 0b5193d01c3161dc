/*
 * Collects in-app log lines and analytics-event reports into capped, styled lists, and offers a
 * draggable "LOG" button on each tracked activity that opens or closes LogcatActivity. The static
 * log, logEventResult and logCpEvent entry points build a SpannableStringBuilder on the calling
 * thread and post it to a main-looper handler, which appends it, drops the oldest entry past 10000
 * and notifies the registered LogListener observers. init must run first: it registers activity
 * lifecycle callbacks, loads persisted display flags and registers the close-broadcast receiver,
 * and enableFloating and disableFloating do nothing until then. Floating windows and known
 * activities share one key, the class name plus hashCode, and dragging moves every button to the
 * same saved position.
 */
package com.wa.sdk.wa.common.logcat;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.wa.sdk.common.WASharedPrefHelper;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.common.utils.LogUtil;
import com.wa.sdk.common.utils.WACPHelper;
import com.wa.sdk.wa.LogNotifier;
import com.wa.sdk.wa.SdkConstants;
import com.wa.sdk.wa.LogListener;
import com.wa.sdk.wa.R;
import com.wa.sdk.wa.common.logcat.ui.activity.LogcatActivity;
import com.wa.sdk.wa.FlowWindow;
import com.wa.sdk.wa.track.model.Event;
import com.wa.sdk.wa.EventLogUtils;
import com.wa.sdk.wa.user.floating.WAFloatingWebActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class WALogcat {
    /**
     * Floating button windows keyed by activity class name plus hashCode; a key is present only
     * while its button has been added and not yet removed.
     */
    private final LinkedHashMap<String, FlowWindow> floatingViews;
    /**
     * Every activity seen by init or onActivityStarted and not yet destroyed, so
     * setActivityTracking can add or remove buttons on all of them at once.
     */
    private final LinkedHashMap<String, Activity> activities;
    /**
     * Bound to the main looper, so every list mutation and observer notification happens on the
     * main thread, whatever thread produced the entry.
     */
    private final LogHandler handler;
    private WASharedPrefHelper prefHelper;
    private LogNotifier observers;
    private SimpleDateFormat logTimeFormat;
    private SimpleDateFormat eventTimeFormat;
    /**
     * Cap applied separately to each of the three entry lists; past it, the oldest entry is
     * dropped.
     */
    private int maxLogSize;
    private final List<SpannableStringBuilder> logEntries;
    private final List<SpannableStringBuilder> eventEntries;
    /**
     * Holds only event entries whose text carries the validation label, after
     * removeSensitiveLines; getEventCount and getEventLog read from this list when eventOnlyCp is
     * true.
     */
    private final List<SpannableStringBuilder> eventValidEntries;
    /**
     * Set once by init and never cleared, so a second init call is ignored.
     */
    private boolean initialized;
    /**
     * Local guess of whether LogcatActivity is showing; the toggle flips it, and LocalReceiver
     * resets it when the closed broadcast arrives.
     */
    private boolean logcatOpen;
    private boolean logAutoScroll;
    private boolean eventAutoScroll;
    private boolean eventOnlyCp;
    /**
     * When true, each newly started activity gets a floating button, and a failed event validation
     * also shows a debug tip.
     */
    private boolean activityTracking;
    private static WALogcat instance;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private WALogcat() {
        floatingViews = new LinkedHashMap<>();
        activities = new LinkedHashMap<>();
        handler = new LogHandler(Looper.getMainLooper());
        observers = new LogNotifier();
        logTimeFormat = new SimpleDateFormat("MM-dd HH:mm:ss SSS", Locale.getDefault());
        eventTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        maxLogSize = 10000;
        logEntries = new ArrayList<>();
        eventEntries = new ArrayList<>();
        eventValidEntries = new ArrayList<>();
        initialized = false;
        logcatOpen = false;
        logAutoScroll = false;
        eventAutoScroll = false;
        eventOnlyCp = false;
        activityTracking = false;
        // Only the started and destroyed callbacks do work; they keep the activities map and the
        // floating buttons in step with the lifecycle.
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity != null) {
                    // The key has the same form as in addFloating and removeFloating, so one
                    // activity maps to one button.
                    activities.put(activity.getClass().getName() + activity.hashCode(), activity);
                }
                if (activityTracking) {
                    addFloating(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity != null) {
                    activities.remove(activity.getClass().getName() + activity.hashCode());
                }
                // Runs whatever the tracking flag is, so the window is removed before the
                // activity's window manager goes away.
                removeFloating(activity);
            }
        };
    }

    public static WALogcat getInstance() {
        // Creation happens under the class lock, so concurrent first calls still share one
        // instance.
        synchronized (WALogcat.class) {
            if (instance == null) {
                instance = new WALogcat();
            }
            return instance;
        }
    }

    /**
     * Turns tracking on before adding, so activities started afterwards also get a button.
     */
    public void enableFloating(Activity activity) {
        if (!initialized) {
            return;
        }
        activityTracking = true;
        addFloating(activity);
    }

    public void disableFloating(Activity activity) {
        if (!initialized) {
            return;
        }
        activityTracking = false;
        removeFloating(activity);
    }

    /**
     * Any thread may call this; formatting happens here, and storage happens later on the main
     * thread.
     */
    public static void log(int priority, String tag, String content) {
        WALogcat logcat = getInstance();
        logcat.appendLog(priority, tag, content);
    }

    public int getLogCount() {
        synchronized (logEntries) {
            return logEntries.size();
        }
    }

    /**
     * Unlike enableFloating, this does not check initialized; it applies the flag to every
     * activity currently recorded.
     */
    public void setActivityTracking(boolean activityTracking) {
        this.activityTracking = activityTracking;
        if (activityTracking) {
            for (Map.Entry<String, Activity> entry : activities.entrySet()) {
                addFloating(entry.getValue());
            }
        } else {
            for (Map.Entry<String, Activity> entry : activities.entrySet()) {
                removeFloating(entry.getValue());
            }
        }
    }

    public boolean isLogAutoScroll() {
        return logAutoScroll;
    }

    /**
     * Before init the value is kept only in memory, and init then overwrites it with the stored
     * preference.
     */
    public void setLogAutoScroll(boolean logAutoScroll) {
        this.logAutoScroll = logAutoScroll;
        if (prefHelper != null) {
            prefHelper.saveBoolean("log_auto_scroll", logAutoScroll);
        }
    }

    public boolean isEventAutoScroll() {
        return eventAutoScroll;
    }

    public void setEventAutoScroll(boolean eventAutoScroll) {
        this.eventAutoScroll = eventAutoScroll;
        if (prefHelper != null) {
            prefHelper.saveBoolean("event_auto_scroll", eventAutoScroll);
        }
    }

    public boolean isEventOnlyCp() {
        return eventOnlyCp;
    }

    public void setOnlyCp(boolean onlyCp) {
        eventOnlyCp = onlyCp;
        if (prefHelper != null) {
            prefHelper.saveBoolean("event_only_cp", eventOnlyCp);
        }
    }

    /**
     * The index must be in the range 0 to getLogCount() minus 1; reading on the main thread keeps
     * the count and the list consistent, because appends happen there.
     */
    public SpannableStringBuilder getLog(int index) {
        synchronized (logEntries) {
            return logEntries.get(index);
        }
    }

    /**
     * Both this and getEventLog branch on the same flag, so an index below the returned count is
     * valid for getEventLog while the flag stays unchanged.
     */
    public int getEventCount() {
        if (!eventOnlyCp) {
            synchronized (eventEntries) {
                return eventEntries.size();
            }
        }else {
            synchronized (eventValidEntries) {
                return eventValidEntries.size();
            }
        }
    }

    public SpannableStringBuilder getEventLog(int index) {
        if (!eventOnlyCp) {
            synchronized (eventEntries) {
                return eventEntries.get(index);
            }
        }else {
            synchronized (eventValidEntries) {
                return eventValidEntries.get(index);
            }
        }
    }

    public void clearLogs() {
        synchronized (logEntries) {
            logEntries.clear();
        }
    }

    /**
     * Clears both event lists, so the full view and the validated-only view stay in step.
     */
    public void clearEventLogs() {
        synchronized (eventEntries) {
            eventEntries.clear();
        }
        synchronized (eventValidEntries) {
            eventValidEntries.clear();
        }
    }

    public void clearObservers() {
        observers.unregisterAll();
    }

    /**
     * Unregisters only if present, so removing an unknown listener is a no-op.
     */
    public void removeObserver(LogListener listener) {
        if (observers.containsObserver(listener)) {
            observers.unregisterObserver(listener);
        }
    }

    /**
     * Duplicate registration is skipped, so each listener is notified once per entry.
     */
    public void addObserver(LogListener listener) {
        if (observers.containsObserver(listener)) {
            return;
        }
        observers.registerObserver(listener);
    }

    public static void logEventResult(Event event, long sendTime, long returnTime, WAResult result) {
        WALogcat logcat = getInstance();
        logcat.appendEventResult(event, sendTime, returnTime, result);
    }

    public static void logCpEvent(String product, String event, long eventTime, String message) {
        WALogcat logcat = getInstance();
        logcat.appendCpLog(product, event, eventTime, message);
    }

    /**
     * Needs an activity with a live Application; the activity is recorded at once because its own
     * onActivityStarted may already have passed before the callbacks were registered.
     */
    public void init(Activity activity) {
        if (initialized) {
            return;
        }
        activities.put(activity.getClass().getName() + activity.hashCode(), activity);
        // Registered on the Application, so every later activity of the app reports start and
        // destroy events here.
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        prefHelper = WASharedPrefHelper.newInstance(activity.getApplicationContext(), "wa_sdk_config");
        // The three display flags are read from the "wa_sdk_config" preferences, and each defaults
        // to false on first run.
        logAutoScroll = prefHelper.getBoolean("log_auto_scroll", false);
        eventAutoScroll = prefHelper.getBoolean("event_auto_scroll", false);
        eventOnlyCp = prefHelper.getBoolean("event_only_cp", false);
        LocalReceiver receiver = new LocalReceiver();
        IntentFilter filter = new IntentFilter();
        // Only the closed action is added to this filter.
        filter.addAction("com.ghw.sdk.ACTION_LOGCAT_CLOSED");
        // The overload that takes a receiver flag exists from API 33; RECEIVER_NOT_EXPORTED keeps
        // other apps from delivering to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.getApplication().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.getApplication().registerReceiver(receiver, filter);
        }
        initialized = true;
    }

    /**
     * Needs a non-null activity, since the key is built from its class. The button is skipped when
     * debug mode is off, when one already exists for the key, and for the web floating activity
     * and the listed third-party activity classes and packages.
     */
    void addFloating(final Activity activity) {
        if (!LogUtil.isDebugMode()) {
            LogUtil.e(SdkConstants.logTag, "Logcat--Debug mode not open, use LogUtil.setDebugMode(boolean) to set it");
            return;
        }
        String key = activity.getClass().getName() + activity.hashCode();
        if (!floatingViews.containsKey(key)
                && !key.contains(WAFloatingWebActivity.class.getName())
                && !key.contains("com.google.android.gms.ads.AdActivity")
                && !key.startsWith("com.google.android.play")
                && !key.startsWith("com.ld.open")
                && !key.startsWith("com.ld.sdk")
                && !key.contains("net.aihelp.ui.HostActivity")) {
            try {
                final FlowWindow flowWindow = new FlowWindow();
                flowWindow.activity = activity;
                flowWindow.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                flowWindow.layoutParams = createButtonParams(activity);
                flowWindow.flowView = createFloatingButton(activity);
                // The entry is stored before addFlowView, and the catch removes it, so an activity
                // whose window add threw can be retried later.
                floatingViews.put(key, flowWindow);
                flowWindow.addFlowView();
            } catch (Exception e) {
                floatingViews.remove(key);
                LogUtil.e(SdkConstants.logTag,"WALogcat--" + LogUtil.getStackTrace(e));
            }
        }
    }

    /**
     * Tolerates activities with no button; the view is detached from the window before the map
     * entry is dropped.
     */
    void removeFloating(Activity activity) {
        String key = activity.getClass().getName() + activity.hashCode();
        if (floatingViews.containsKey(key)) {
            floatingViews.get(key).removeFlowView();
            floatingViews.remove(key);
        }
    }

    /**
     * The click and touch handlers cooperate: a press that moves 5 px or less is a tap and toggles
     * the log screen, while a longer drag repositions every button and saves the spot.
     */
    private Button createFloatingButton(final Context context) {
        Button button = new Button(context);
        button.setBackgroundResource(R.drawable.wa_sdk_selector_btn_logcat_entry);
        button.setText("LOG");
        // -1 is the ARGB int for opaque white.
        button.setTextColor(-1);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        button.setSingleLine();
        button.setMaxEms(2);
        button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        button.setPadding(0,0,0,0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLogcatActivity(context);
            }
        });
        button.setOnTouchListener(new View.OnTouchListener() {
            private float startRawX = 0;
            private float startRawY = 0;
            private float startX = 0;
            private float startY = 0;
            // Vertical offset of the visible display frame, subtracted so the saved y is relative
            // to the window content rather than the raw screen.
            int windowTop = 0;
            private boolean isMoving = false;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                try {
                    switch (motionEvent.getAction()) {
                        // Returns false after this case, so the Button still receives DOWN and
                        // keeps its pressed state and click handling.
                        case MotionEvent.ACTION_DOWN:
                            startRawX = motionEvent.getRawX();
                            startRawY = motionEvent.getRawY();
                            startX = motionEvent.getX();
                            startY = motionEvent.getY();
                            Rect rect = new Rect();
                            view.getWindowVisibleDisplayFrame(rect);
                            windowTop = rect.top;
                            isMoving = true;
                            break;
                        case MotionEvent.ACTION_UP:
                            // 移动超过阈值时消费事件，不触发点击
                            float moved = Math.abs(motionEvent.getRawX() - startRawX);
                            float movedY = Math.abs(motionEvent.getRawY() - startRawY);
                            return moved > 5 || movedY > 5;
                        // The first move inside the 5 px box only clears isMoving and is consumed;
                        // later moves always reposition, even small ones.
                        case MotionEvent.ACTION_MOVE:
                            if (isMoving && Math.abs(motionEvent.getRawX() - startRawX) < 5 && Math.abs(motionEvent.getRawY() - startRawY) < 5) {
                                isMoving = false;
                                return true;
                            }
                            // Subtracting the touch point inside the button keeps the finger at
                            // the same spot on it. Example: down at local (20,30) with windowTop
                            // 60, then a move to raw (300,400), gives x 280 and y 400-30-60 = 310.
                            float    touchMoveX = motionEvent.getRawX() - startX;
                            float  touchMoveY = motionEvent.getRawY() - startY;
                            int x = (int) touchMoveX;
                            int y = (int) (touchMoveY - windowTop);
                            // The position is saved on every move event, so createButtonParams
                            // places buttons on later activities at the last dragged spot.
                            prefHelper.saveInt("debug_flow_button_x", x);
                            prefHelper.saveInt("debug_flow_button_y", y);
                            moveFloating(x, y);
                            return true;
                    }
                } catch (Exception ignore) {
                }
                return false;
            }
        });
        return button;
    }

    /**
     * Builds a fixed-size square window at the top left, offset by the saved drag position, and
     * not focusable so the activity keeps key input.
     */
    private WindowManager.LayoutParams createButtonParams(Context context) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // An application-type window is tied to the activity's window, and needs no overlay
        // permission.
        int windowType = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.type = windowType;
        int size = context.getResources().getDimensionPixelSize(R.dimen.wa_sdk_logcat_entry_size);
        params.height = size;
        params.width = size;
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE //设置不获取焦点，从而不影响其他view的事件处理
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;//全屏显示
        params.flags = flags;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // prefHelper is null before init, and then the button starts at offset 0,0.
        if (prefHelper != null) {
            params.x = prefHelper.getInt("debug_flow_button_x", 0);
            params.y = prefHelper.getInt("debug_flow_button_y", 0);
        }
        return params;
    }

    /**
     * Every tracked button gets the same coordinates, so the button sits at one spot across all
     * activities.
     */
    private void moveFloating(int x, int y) {
        for (String key : floatingViews.keySet()) {
            FlowWindow flowWindow = floatingViews.get(key);
            flowWindow.layoutParams.x = x;
            flowWindow.layoutParams.y = y;
            flowWindow.updateFlowView();
        }
    }

    /**
     * Opens LogcatActivity when logcatOpen is false; otherwise it asks it to close through a
     * broadcast limited to this app's package.
     */
    private void toggleLogcatActivity(Context context) {
        if (logcatOpen) {
            Intent intent = new Intent("com.ghw.sdk.ACTION_CLOSE_LOGCAT");
            intent.setPackage(context.getApplicationContext().getPackageName());
            context.sendBroadcast(intent);
            logcatOpen = false;
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the given context is not an
        // activity.
        Intent intent = new Intent(context, LogcatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        logcatOpen = true;
    }

    /**
     * Colors for the header span; VERBOSE and any unknown priority fall to light gray.
     */
    private int levelColor(int priority) {
        switch (priority) {
            case Log.DEBUG:
                return Color.BLUE;
            case Log.INFO:
                return Color.GREEN;
            case Log.WARN:
                return Color.parseColor("#FFA000");
            case Log.ERROR:
                return Color.RED;
            default:
                return Color.LTGRAY;
        }
    }

    /**
     * Any unknown priority is labelled DEBUG, although levelColor gives it gray rather than blue.
     */
    private String levelName(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "VERBOSE";
            case Log.DEBUG:
                return "DEBUG";
            case Log.INFO:
                return "INFO";
            case Log.WARN:
                return "WARN";
            case Log.ERROR:
                return "ERROR";
            default:
                return "DEBUG";
        }
    }

    /**
     * Builds "time | LEVEL | tag" on the first line with the content after it. The span covers the
     * header alone or the whole entry, depending on whether it is set before or after the content
     * is appended.
     */
    void appendLog(int priority, String tag, String content) {
        String timeStr = logTimeFormat.format(new Date());
        SpannableStringBuilder builder = new SpannableStringBuilder(timeStr + " | " + levelName(priority) + " | " + tag + "\n");
        // VERBOSE和ERROR整条着色，其他级别只给标题行着色
        if (priority == Log.VERBOSE || priority == Log.ERROR) {
            builder.append(content);
            builder.setSpan(new ForegroundColorSpan(levelColor(priority)), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(levelColor(priority)), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(content);
        }
        // What code 1 routes the entry to logEntries in LogHandler.
        handler.sendMessage(handler.obtainMessage(1, builder));
    }

    /**
     * Builds a multi-line report for an SDK-sent event. When the event name has required parameter
     * keys, the name and validation result lines are red and the required parameters are bold.
     * Keys that fail the identifier pattern and non-200 return lines are also flagged.
     */
    void appendEventResult(Event event, long sendTime, long returnTime, WAResult result) {
        SpannableStringBuilder builder = new SpannableStringBuilder("发送平台：WINGSDK");
        builder.setSpan(new ForegroundColorSpan(Color.RED), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A null result means no rule exists for this event, and the else branch then writes the
        // report without validation lines.
        String[] requiredParams = EventLogUtils.getRequiredParamKeys(event.getEvent());
        String eventParamJson = event.formatOutput();
        if (requiredParams != null) {
            String verifyResult = EventLogUtils.validateParams(event, requiredParams);
            // The span is set from 0 to the current length, so the platform header, event name and
            // validation result are all red.
            builder.append("\n事件名称：").append(event.getEvent()).append("\n事件校验：").append(verifyResult).setSpan(new ForegroundColorSpan(Color.RED), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("\n发送时间：").append(eventTimeFormat.format(new Date(sendTime))).append("\n发送内容：\n").append(eventParamJson);
            // Highlight ranges are relative to the JSON text. Example: after the append the
            // builder length is 120 and the JSON is 50 characters, so paramStart is 70, and a
            // range of 4 to 10 becomes bold at 74 to 80.
            int paramStart = builder.length() - eventParamJson.length();
            ArrayList<int[]> ranges = EventLogUtils.findHighlightRanges(event, eventParamJson, requiredParams);
            for (int[] bounds : ranges) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), bounds[0] + paramStart, bounds[1] + paramStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The success marker is searched in the whole report text; the tip fires only while
            // activity tracking is on.
            if (!builder.toString().contains("校验正常") && activityTracking) {
                WACPHelper.tipsDebug(event.getEvent() + " 事件校验失败！请检查LOG浮窗中事件校验结果.");
            }
        } else {
            builder.append("\n事件名称：").append(event.getEvent()).append("\n发送时间：").append(eventTimeFormat.format(new Date(sendTime))).append("\n发送内容：\n").append(eventParamJson);
        }
        if (event.getContext() != null && !event.getContext().keySet().isEmpty()) {
            ArrayList<String> keyList = new ArrayList<>();
            keyList.addAll(event.getContext().keySet());
            ArrayList<String> wrongKeyList = new ArrayList<>();
            for (String key : keyList) {
                // Context keys may contain only ASCII letters, digits and underscores; any others
                // are listed in red on their own line.
                if (!Pattern.matches("^[a-zA-Z0-9_]+$", key)) {
                    wrongKeyList.add(key);
                }
            }
            if (!wrongKeyList.isEmpty()) {
                int start = builder.length();
                builder.append("\n错误参数名：").append(wrongKeyList.toString());
                int end = builder.length();
                builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The result must be non-null, since its code and message are read without a check.
        builder.append("\n返回时间：").append(eventTimeFormat.format(new Date(returnTime))).append("\n返回内容：").append("code = ").append(String.valueOf(result.getCode())).append("，msg = ").append(result.getMessage());
        // For any non-200 code, bolding starts at the last newline, so only the final
        // return-content line, or its tail if the message has newlines, is emphasised.
        if (result.getCode() != 200) {
            int lineStartIndex = builder.toString().lastIndexOf("\n");
            builder.setSpan(new StyleSpan(Typeface.BOLD), lineStartIndex, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // What code 2 sends this report to the event lists.
        handler.sendMessage(handler.obtainMessage(2, builder));
    }

    /**
     * Records an event reported for a third-party product. The header colour is chosen by product
     * name, and unrecognised names share magenta with CHARTBOOST.
     */
    void appendCpLog(String product, String event, long eventTime, String message) {
        SpannableStringBuilder builder = new SpannableStringBuilder("发送平台：");
        builder.append(product);
        int color;
        if ("APPSFLYER".equals(product)) {
            color = Color.GREEN;
        } else if ("CHARTBOOST".equals(product)) {
            color = Color.MAGENTA;
        } else if ("FACEBOOK".equals(product)) {
            color = Color.BLUE;
        } else if ("FIREBASE".equals(product)) {
            color = Color.parseColor("#FFC200");
        } else {
            color = Color.MAGENTA;
        }
        // Only the platform header is coloured, because the span is set before the details are
        // appended.
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("\n事件名称：").append(event).append("\n发送时间：").append(eventTimeFormat.format(new Date(eventTime))).append("\n发送内容：\n").append(message);
        // These reports carry no validation label, so they reach eventEntries but never
        // eventValidEntries.
        handler.sendMessage(handler.obtainMessage(2, builder));
    }

    /**
     * Registered in init; it keeps logcatOpen in step when the log screen reports that it has
     * closed.
     */
    private class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.ghw.sdk.ACTION_LOGCAT_CLOSED".equals(action)) {
                    logcatOpen = false;
                } else if ("com.ghw.sdk.ACTION_LOGCAT_OPENED".equals(action)) {
                    logcatOpen = true;
                }
            }
        }
    }

    /**
     * Runs on the main looper, so appends, trimming and observer notifications are serialised with
     * UI reads of the lists.
     */
    private class LogHandler extends Handler {
        public LogHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Adds the entry, trims the oldest one once the size passes maxLogSize, and
                // notifies observers while the lock is still held.
                case 1:
                    synchronized (logEntries) {
                        SpannableStringBuilder log = (SpannableStringBuilder) msg.obj;
                        logEntries.add(log);
                        if (logEntries.size() > maxLogSize) {
                            logEntries.remove(0);
                        }
                        observers.notifyLogLine(log);
                    }
                    break;
                // Each event report goes into eventEntries. Those containing the validation label
                // are also stored, after removeSensitiveLines, in eventValidEntries with the same
                // cap.
                case 2:
                    synchronized (eventEntries) {
                        SpannableStringBuilder event = (SpannableStringBuilder) msg.obj;
                        eventEntries.add(event);
                        if (eventEntries.size() > maxLogSize) {
                            eventEntries.remove(0);
                        }
                        // 带校验结果的事件另存一份
                        if (event != null && event.toString().contains("事件校验")) {
                            SpannableStringBuilder removed = EventLogUtils.removeSensitiveLines(event);
                            eventValidEntries.add(removed);
                            if (eventValidEntries.size() > maxLogSize) {
                                eventValidEntries.remove(0);
                            }
                        }
                        // Observers get the full, unfiltered entry even when only a filtered copy
                        // was stored in the validated list.
                        observers.notifyCpEvent(event);
                    }
                    break;
            }
        }
    }
}
