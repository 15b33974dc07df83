// Stand-in for the host's CenterUtil. One rule: an id's region is the first three characters of
// its decimal form; several ids are cross-region when the regions found differ; a bill id is the
// public region's own when its region is PUBLIC_REGION_ID.
package com.ai.common.util;

import java.util.Arrays;

public class CenterUtil {

    public static final String PUBLIC_REGION_ID = "000";

    private static String region(String id) throws Exception {
        if (id == null || id.length() < 3) {
            ExceptionUtil.throwBusinessException("BAS0000217", "3", id);
        }
        return id.substring(0, 3);
    }

    public static String getRegionIdByBillId(String billId) throws Exception {
        return region(billId);
    }

    public static String getRegionIdByCustId(long custId) throws Exception {
        return region(String.valueOf(custId));
    }

    public static String getRegionIdByUserId(long userId) throws Exception {
        return region(String.valueOf(userId));
    }

    public static String getRegionIdByVpmnGroupId(long vpmnGroupId) throws Exception {
        return region(String.valueOf(vpmnGroupId));
    }

    public static String getRegionIdByAcctId(long acctId) throws Exception {
        return region(String.valueOf(acctId));
    }

    public static String getRegionIdByOrderCode(String orderCode) throws Exception {
        return region(orderCode);
    }

    public static String getRegionIdByPaymentId(String paymentId) throws Exception {
        return region(paymentId);
    }

    public static boolean isCrossByBillId(String[] billId) throws Exception {
        String[] regionIds = new String[billId.length];
        for (int i = 0; i < billId.length; i++) {
            regionIds[i] = region(billId[i]);
        }
        return isCrossByRegionId(regionIds);
    }

    public static boolean isCrossByRegionId(String[] regionId) throws Exception {
        return Arrays.stream(regionId).distinct().count() > 1;
    }

    public static boolean isSelfBillId(String billId) throws Exception {
        return PUBLIC_REGION_ID.equals(region(billId));
    }
}
