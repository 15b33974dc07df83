// Stand-in for the host framework's CenterFactory: keeps the current center for the thread.
package com.ai.appframe2.complex.center;

public class CenterFactory {

    private static final ThreadLocal<String[]> CENTER_INFO = new ThreadLocal<String[]>();

    public static void setCenterInfoByTypeAndValue(String type, String value) throws Exception {
        CENTER_INFO.set(new String[] { type, value });
    }
}
