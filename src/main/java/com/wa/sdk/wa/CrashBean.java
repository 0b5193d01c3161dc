package com.wa.sdk.wa;

import com.wa.sdk.common.utils.StringUtil;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Sorted maps keep describeDeviceInfo output in ascending key order.
 */
public class CrashBean
{
    private SortedMap deviceInfo = new TreeMap();
    private SortedMap appInfo = new TreeMap();
    private SortedMap sdkInfo = new TreeMap();
    private long timestamp;
    private String exception = "";
    private String extInfo = "";

    public void setTimestamp(long paramLong)
    {
        this.timestamp = paramLong;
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

    public void setExtInfo(String paramString)
    {
        this.extInfo = paramString;
    }

    public String toString()
    {
        return "GhwCrashBean{deviceInfo=" + this.deviceInfo + ", appInfo=" + this.appInfo + ", sdkInfo=" + this.sdkInfo + ", timestamp=" + this.timestamp + ", exception='" + this.exception + '\'' + ", extInfo='" + this.extInfo + '\'' + '}';
    }

    /**
     * Empty keys are silently dropped. A repeated key overwrites the earlier value.
     */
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
     * Returns "" for an empty or unknown key. A key stored with a null value returns null.
     */
    public String getAppInfo(String paramString)
    {
        if (StringUtil.isEmpty(paramString))
        {
            return "";
        }
        if (this.appInfo.containsKey(paramString))
        {
            return (String)this.appInfo.get(paramString);
        }
        return "";
    }

    public String getDeviceInfo(String paramString)
    {
        if (StringUtil.isEmpty(paramString))
        {
            return "";
        }
        if (this.deviceInfo.containsKey(paramString))
        {
            return (String)this.deviceInfo.get(paramString);
        }
        return "";
    }

    public String getSdkInfo(String paramString)
    {
        if (StringUtil.isEmpty(paramString))
        {
            return "";
        }
        if (this.sdkInfo.containsKey(paramString))
        {
            return (String)this.sdkInfo.get(paramString);
        }
        return "";
    }

    /**
     * Writes one "key : value" line per entry. For example, {model=A, os=B} gives "model : A\nos :
     * B\n", and an empty map gives "".
     */
    public String describeDeviceInfo()
    {
        if (this.deviceInfo.isEmpty())
        {
            return "";
        }
        StringBuilder localStringBuilder = new StringBuilder();
        Iterator localIterator = this.deviceInfo.keySet().iterator();
        while (localIterator.hasNext())
        {
            String str = (String)localIterator.next();
            localStringBuilder.append(str).append(" : ").append((String)this.deviceInfo.get(str)).append("\n");
        }
        return localStringBuilder.toString();
    }
}
