/*
 * Copies a bean's instance fields to and from a name-to-value map by reflection. Only fields
 * declared on the bean's exact class count; inherited fields and statics are skipped both ways. A
 * field that can't be read or set is logged and skipped, so the other fields still go through.
 */
package com.wa.sdk.common.utils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes a bean's own instance fields by name.
 */
public final class BeanRefUtil {

    private BeanRefUtil() {
    }

    /**
     * @return each declared instance field's name and value
     */
    public static Map<String, Object> getFieldValueMap(Object bean) {
        Map<String, Object> map = new HashMap<>();
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                // setAccessible lets private fields be read as well.
                field.setAccessible(true);
                map.put(field.getName(), field.get(bean));
            } catch (IllegalAccessException e) {
                LogUtil.e("BeanRefUtil", LogUtil.getStackTrace(e));
            }
        }
        return map;
    }

    /**
     * Sets each field named in the map. A null value leaves the field as it is, and a number is
     * converted to the field's numeric type (JSON gives Integer where a field is long).
     */
    public static void setFieldValues(Object bean, Map<String, Object> values) {
        for (Field field : bean.getClass().getDeclaredFields()) {
            Object value = values.get(field.getName());
            // JSONObject.NULL counts as null, so a JSON null never overwrites a field.
            if (Modifier.isStatic(field.getModifiers()) || value == null || value == JSONObject.NULL) {
                continue;
            }
            try {
                field.setAccessible(true);
                Class<?> type = field.getType();
                // For example, Integer 5 for a Long field becomes 5L, because set on a boxed Long
                // field rejects an Integer; Double 2.9 for an int field becomes 2, since intValue
                // truncates.
                if (value instanceof Number && (type == long.class || type == Long.class)) {
                    value = ((Number) value).longValue();
                } else if (value instanceof Number && (type == int.class || type == Integer.class)) {
                    value = ((Number) value).intValue();
                } else if (value instanceof Number && (type == double.class || type == Double.class)) {
                    value = ((Number) value).doubleValue();
                }
                field.set(bean, value);
            } catch (IllegalAccessException | IllegalArgumentException e) {
                LogUtil.e("BeanRefUtil", LogUtil.getStackTrace(e));
            }
        }
    }
}
