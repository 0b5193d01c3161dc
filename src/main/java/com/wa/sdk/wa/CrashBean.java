/*
 * Crash report record: three TreeMaps of device, app and SDK details plus a timestamp, exception
 * text and extra info. The putters ignore keys that StringUtil.isEmpty flags. The getters return
 * "" for such keys or for absent ones. The sorted maps make toString and describeDeviceInfo list
 * entries in key order.
 */
package com.wa.sdk.wa;

import com.wa.sdk.common.utils.StringUtil;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

public class CrashBean
{
    /**
     * TreeMap allows null values, so the put methods store a null value as given.
     */
    private SortedMap<String, String> deviceInfo = new TreeMap<>();
    private SortedMap<String, String> appInfo = new TreeMap<>();
    private SortedMap<String, String> sdkInfo = new TreeMap<>();
    private long timestamp;
    /**
     * Starts as "" rather than null, as does extInfo, though the setters accept any value.
     */
    private String exception = "";
    private String extInfo = "";

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public String getException()
    {
        return this.exception;
    }

    public String getExtInfo()
    {
        return this.extInfo;
    }

    public long getTimestamp()
    {
        return this.timestamp;
    }

    public void setExtInfo(String extInfo)
    {
        this.extInfo = extInfo;
    }

    public String toString()
    {
        return "GhwCrashBean{deviceInfo=" + this.deviceInfo + ", appInfo=" + this.appInfo + ", sdkInfo=" + this.sdkInfo + ", timestamp=" + this.timestamp + ", exception='" + this.exception + '\'' + ", extInfo='" + this.extInfo + '\'' + '}';
    }

    public void putAppInfo(String key, String value)
    {
        if (StringUtil.isEmpty(key))
        {
            return;
        }
        this.appInfo.put(key, value);
    }

    public void putDeviceInfo(String key, String value)
    {
        if (StringUtil.isEmpty(key))
        {
            return;
        }
        this.deviceInfo.put(key, value);
    }

    public void putSdkInfo(String key, String value)
    {
        if (StringUtil.isEmpty(key))
        {
            return;
        }
        this.sdkInfo.put(key, value);
    }

    public void setException(String exception)
    {
        this.exception = exception;
    }

    /**
     * containsKey is checked before get, so "" comes back only for an absent key; a key stored
     * with a null value still returns null. The device and SDK getters work the same way.
     */
    public String getAppInfo(String key)
    {
        if (StringUtil.isEmpty(key))
        {
            return "";
        }
        if (this.appInfo.containsKey(key))
        {
            return this.appInfo.get(key);
        }
        return "";
    }

    public String getDeviceInfo(String key)
    {
        if (StringUtil.isEmpty(key))
        {
            return "";
        }
        if (this.deviceInfo.containsKey(key))
        {
            return this.deviceInfo.get(key);
        }
        return "";
    }

    public String getSdkInfo(String key)
    {
        if (StringUtil.isEmpty(key))
        {
            return "";
        }
        if (this.sdkInfo.containsKey(key))
        {
            return this.sdkInfo.get(key);
        }
        return "";
    }

    /**
     * Writes one "key : value" line per entry in sorted key order, each ending in a newline; for
     * example {os=13, brand=x} gives "brand : x\nos : 13\n". An empty map returns "" directly.
     */
    public String describeDeviceInfo()
    {
        if (this.deviceInfo.isEmpty())
        {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Iterator<String> iterator = this.deviceInfo.keySet().iterator();
        while (iterator.hasNext())
        {
            String key = iterator.next();
            builder.append(key).append(" : ").append(this.deviceInfo.get(key)).append("\n");
        }
        return builder.toString();
    }
}
