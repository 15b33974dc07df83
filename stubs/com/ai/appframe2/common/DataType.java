// Stand-in for the host framework's DataType: value conversions handed on to commons-beanutils.
package com.ai.appframe2.common;

import java.sql.Timestamp;

import org.apache.commons.beanutils.ConvertUtils;

public class DataType {

    /**
     * Converts what JDBC gives (BigDecimal, Timestamp, String) or what a setter stored into type;
     * null stays null.
     */
    public static Object transfer(Object value, Class type) {
        return value == null ? null : ConvertUtils.convert(value, type);
    }

    public static String getAsString(Object value) {
        return (String) transfer(value, String.class);
    }

    public static Long getAsLong(Object value) {
        return (Long) transfer(value, Long.class);
    }

    public static Integer getAsInt(Object value) {
        return (Integer) transfer(value, Integer.class);
    }

    public static Timestamp getAsDateTime(Object value) {
        return (Timestamp) transfer(value, Timestamp.class);
    }
}
