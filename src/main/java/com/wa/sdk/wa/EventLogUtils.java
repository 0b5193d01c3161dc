/*
 * Static helpers for inspecting tracked events: getRequiredParamKeys maps an event name to the
 * keys it must carry, and validateParams checks those keys on an Event and builds a readable
 * report. findHighlightRanges turns keys into character ranges inside a log string, and
 * removeSensitiveLines strips labelled lines from a styled log. The key array from the first fits
 * the varargs of the next two, but a null result for an unknown event has to be handled before
 * passing it on.
 */
package com.wa.sdk.wa;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.wa.sdk.core.WASdkProperties;
import com.wa.sdk.wa.track.model.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 事件日志工具类，用于校验必传参数、定位日志中参数所在区间以及剔除指定字段行
 */
public abstract class EventLogUtils {

    // 获取事件必传参数

    /**
     * 根据事件名称获取其必传参数的键名列表
     * <p>匹配规则：
     * <ul>
     *   <li>ghw_user_create, ghw_user_import, ghw_user_info_update, ghw_initiated_purchase, ghw_purchase, ghw_level_achieved: 精确匹配</li>
     *   <li>ghw_self_lv: 忽略大小写，包含即可</li>
     *   <li>ghw_self_tutorial_completed: 包含即可，无需参数</li>
     * </ul>
     *
     * @param eventName 事件名称，不能为 null
     * @return 必传参数数组，无需参数时返回空数组，无匹配时返回 null
     */
    public static String[] getRequiredParamKeys(String eventName) {
        // A null name throws NullPointerException at this switch; exact names are tried first, and
        // only other names reach the substring tests.
        switch (eventName) {
            case "ghw_user_create":
                return new String[]{"serverId", "gameUserId", "level", "nickname", "registerTime"};
            case "ghw_user_import":
                return new String[]{"serverId", "gameUserId", "isFirstEnter"};
            case "ghw_user_info_update":
                return new String[]{"serverId", "gameUserId", "nickname"};
            case "ghw_initiated_purchase":
                return new String[]{};
            case "ghw_purchase":
                return new String[]{"itemName", "itemAmount", "price"};
            case "ghw_level_achieved":
                return new String[]{"level"};
            default:
                // Only this test lowercases, so "GHW_SELF_LV_12" yields {"level"} while an
                // upper-case tutorial name falls through to null.
                if (eventName.toLowerCase().contains("ghw_self_lv")) {
                    return new String[]{"level"};
                } else if (eventName.contains("ghw_self_tutorial_completed")) {
                    return new String[]{};
                } else {
                    return null;
                }
        }

    }


    // 校验必传参数

    /**
     * 校验事件的必传参数是否符合要求
     *
     * @param event 待校验事件，不能为 null
     * @param keys  需校验的参数键名列表，不能为 null
     * @return 校验结果，全部通过返回 "校验正常"，否则返回错误详情
     */
    public static String validateParams(Event event, String... keys) {
        Map<String, Object> context = event.getContext();
        StringBuilder resultBuilder = new StringBuilder();

        // Keys without a case here, such as "level", are never reported, so a required key added
        // above also needs a case here to be checked.
        for (String key : keys) {
            switch (key) {
                case "serverId": {
                    // serverId, userId and gameUserId are read from the event getters, not the
                    // context map; "_unknown" and "-1" count as their unset values.
                    String serverId = event.getServerId();
                    if (TextUtils.isEmpty(serverId) || "_unknown".equals(serverId)) {
                        resultBuilder.append("\n◆").append(key).append("：未设置；当前值：").append(serverId);
                    }
                    break;
                }
                case "userId": {
                    String userId = event.getUserId();
                    if (TextUtils.isEmpty(userId) || "-1".equals(userId)) {
                        resultBuilder.append("\n◆").append(key).append("：未设置；当前值：").append(userId);
                    }
                    break;
                }
                case "gameUserId": {
                    String gameUserId = event.getGameUserId();
                    if (TextUtils.isEmpty(gameUserId) || "-1".equals(gameUserId)) {
                        // An unset id is accepted in one case only: event ghw_user_import,
                        // isFirstEnter printing as "1", and the id exactly "-1"; a null or empty
                        // id is reported even then.
                        if (!"ghw_user_import".equals(event.getEvent()) || !"1".equals(String.valueOf(context.get("isFirstEnter"))) || !"-1".equals(gameUserId)
                        ) {
                            resultBuilder.append("\n◆").append(key).append("：未设置；当前值：").append(gameUserId);
                        }
                    } else if (gameUserId.equals(WASdkProperties.getInstance().getUserId())) {
                        resultBuilder.append("\n◆").append(key).append("：设置异常，当前与SdkUid一致，需要使用游戏角色ID；当前值：").append(gameUserId);
                    }
                    break;
                }
                case "nickname":
                case "itemName": {
                    Object value = context.get(key);
                    // Only null and the empty string fail; a blank " " or any non-string value
                    // passes.
                    if (value == null || "".equals(value)) {
                        resultBuilder.append("\n◆").append(key).append("：为空；当前值：").append(value);
                    }
                    break;
                }
                case "price": {
                    Object value = context.get(key);
                    // Any Number subclass passes, Integer 5 as well as Double 9.99; a numeric
                    // String such as "9.99" fails, and so does null.
                    if (!(value instanceof Number)) {
                        resultBuilder.append("\n◆").append(key).append("：不为float；当前值：").append(value);
                    }
                    break;
                }
                case "registerTime": {
                    Object value = context.get(key);
                    // Only the printed length matters: a 13-digit millisecond timestamp passes, a
                    // 10-digit second count fails, and any 13-character string also passes.
                    if (value == null || value.toString().length() != 13) {
                        resultBuilder.append("\n◆").append(key).append("：长度不等于13；当前值：").append(value);
                    }
                    break;
                }
                case "isFirstEnter": {
                    // String.valueOf turns a missing value into "null", which fails; Integer 1 and
                    // String "1" both pass because they print the same.
                    String value = String.valueOf(context.get(key));
                    if (!"1".equals(value) && !"0".equals(value)) {
                        resultBuilder.append("\n◆").append(key).append("：非0或1；当前值：").append(value);
                    }
                    break;
                }
                case "itemAmount": {
                    Object value = context.get(key);
                    // Stricter than price: only a boxed Integer passes, so Long 3L or Double 3.0
                    // is reported.
                    if (!(value instanceof Integer)) {
                        resultBuilder.append("\n◆").append(key).append("：不为int；当前值：").append(value);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        return TextUtils.isEmpty(resultBuilder.toString()) ? "校验正常" : resultBuilder.toString();
    }


    // 从事件日志中根据事件参数获取其所在区间
    public static ArrayList findHighlightRanges(Event event, String log, String... targetStrings) {
        // Returns one {start, end} pair per target found in log, in target order; targets absent
        // from log add nothing, and only each key's first occurrence is used.
        final Map<String, Object> context = event.getContext();
        ArrayList<int[]> lineNumberRanges = new ArrayList<>();
        for (String targetStr : targetStrings) {
            final int targetIndex = log.indexOf(targetStr);
            if (targetIndex != -1) {
                int index = targetIndex - 1;
                String value;
                switch (targetStr) {
                    case "userId":
                        value = event.getUserId();
                        break;
                    case "gameUserId":
                        value = event.getGameUserId();
                        break;
                    case "serverId":
                        value = event.getServerId();
                        break;
                    default:
                        Object targetContext = context.get(targetStr);
                        value = targetContext != null ? targetContext.toString() : "";
                        break;
                }
                // An unset id becomes "" too.
                if (value == null) {
                    value = "";
                }
                // The end is the later of where the value's first occurrence at or after start
                // ends and start plus key length plus 3. Example: log "xserverId：s1", key
                // "serverId" at 1 gives start 0; "s1" is found at 10, so max(12, 0+8+3=11) gives
                // [0,12). An empty value is found at start itself, and a value missing from the
                // log gives -1 plus its length.
                lineNumberRanges.add(new int[]{index, Math.max(log.indexOf(value, index) + value.length(), index + targetStr.length() + 3)});
            }
        }
        return lineNumberRanges;
    }


    // 剔除指定字段行

    /**
     * 从给定的日志内容中剔除包含指定字段的行
     *
     * @param logSpan 原始日志内容，不能为 null
     * @return 处理后的日志内容，已删除指定字段行
     */
    public static SpannableStringBuilder removeSensitiveLines(SpannableStringBuilder logSpan) {
        // Works on a copy, so the caller's builder is not changed; deleting from a
        // SpannableStringBuilder keeps the styling of the text that remains.
        SpannableStringBuilder result = new SpannableStringBuilder(logSpan);
        String log = result.toString();
        List<int[]> staticKeys = new ArrayList<>();
        String[] lines = log.split("\n");
        // Each line starts where the one before it ended, past its newline, so a repeated line is
        // found at its own place.
        int lineStart = 0;
        for (String line : lines) {
            if (line.contains("sessionId：") ||
                    line.contains("deviceId：") ||
                    line.contains("fingerId：") ||
                    line.contains("serialVersionUID：") ||
                    line.contains("publishChannel：") ||
                    line.contains("appId：") ||
                    line.contains("sdkVersion：") ||
                    line.contains("appSessionId：") ||
                    line.contains("sdkTime：") ||
                    line.contains("value：") ||
                    line.contains("platform：") ||
                    line.contains("event：")) { // 删除该行及其前面的换行符
                // The range starts one character before the line so the preceding newline is
                // removed with it.
                final int start = lineStart;
                // For "a\nsessionId：x" the second line starts at 2 with length 11, giving [1,13),
                // which removes "\nsessionId：x" and leaves "a".
                staticKeys.add(new int[]{start - 1, start + line.length()});
            } else if (line.contains("发送平台：")) { // 删除该行及其后面的换行符
                final int start = lineStart;
                final int end = start + line.length();
                staticKeys.add(new int[]{start, end + 1});
            }
            lineStart += line.length() + 1;
        }
        // Deleting from the last range backwards keeps the earlier offsets valid, since each
        // delete only shifts text after it.
        for (int i = staticKeys.size() - 1; i >= 0; i--) {
            result.delete(staticKeys.get(i)[0], staticKeys.get(i)[1]);
        }
        return result;
    }
}
