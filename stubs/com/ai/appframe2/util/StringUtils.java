// Stand-in for the host framework's StringUtils: the two calls the project makes, handed on to commons-lang.
package com.ai.appframe2.util;

public class StringUtils {

    public static boolean isEmptyString(String str) {
        return org.apache.commons.lang.StringUtils.isEmpty(str);
    }

    /**
     * Empty parts are dropped, so USER__ID gives USER and ID; null gives null.
     */
    public static String[] split(String str, char separator) {
        return org.apache.commons.lang.StringUtils.split(str, separator);
    }
}
