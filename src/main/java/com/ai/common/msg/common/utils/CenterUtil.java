package com.ai.common.msg.common.utils;

import com.ai.common.util.ExceptionUtil;

/**
 * 区域ID计算工具类
 * 
 * 提供根据不同参数计算出区域ID。
 */
public class CenterUtil {
	/* 参数种类定义 */
	public static final String BILL_ID = "BillId";
	public static final String CUST_ID = "CustId";
	public static final String ACCT_ID = "AcctId";
	public static final String USER_ID = "UserId";
	public static final String ORDER_CODE = "OrderCode";
	public static final String PAYMENT_ID = "PaymentId";
	public static final String ORDER_ID = "OrderId";
	public static final String REGION_ID = "RegionId";

	/**
	 * 根据账单标识bill_id，抽取账单所在区域域ID
	 * 
	 * @param billId
	 * @throws Exception
	 */
	public static String getRegionIdByBillId(String billId) throws Exception {
		// These lookups pass their arguments straight to com.ai.common.util.CenterUtil; only the
		// order id rule is computed in this class.
		return com.ai.common.util.CenterUtil.getRegionIdByBillId(billId);
	}

	/**
	 * 根据客户标识CustId，抽取客户所在区域域ID
	 * 
	 * @param custId
	 * @throws Exception
	 */
	public static String getRegionIdByCustId(long custId) throws Exception {
		return com.ai.common.util.CenterUtil.getRegionIdByCustId(custId);
	}

	/**
	 * 根据用户标识userId，抽取用户所在区域ID
	 * 
	 * @param userId
	 * @throws Exception
	 */
	public static String getRegionIdByUserId(long userId) throws Exception {
		return com.ai.common.util.CenterUtil.getRegionIdByUserId(userId);
	}

	/**
	 * 根据虚拟网标识vpmnGroupId，抽取VPMN所在区域域ID
	 */
	public static String getRegionIdByVpmnGroupId(long vpmnGroupId) throws Exception {
		return com.ai.common.util.CenterUtil.getRegionIdByVpmnGroupId(vpmnGroupId);
	}

	/**
	 * 根据账户标识AcctId，抽取账户所在区域域ID
	 * 
	 * @param acctId
	 * @throws Exception
	 */
	public static String getRegionIdByAcctId(long acctId) throws Exception {
		return com.ai.common.util.CenterUtil.getRegionIdByAcctId(acctId);
	}

	/**
	 * 根据OrderCode抽取账户所在区域域ID
	 * 
	 * @param orderCode
	 * @throws Exception
	 */
	public static String getRegionIdByOrderCode(String orderCode) throws Exception {
		return com.ai.common.util.CenterUtil.getRegionIdByOrderCode(orderCode);
	}

	/**
	 * 根据PaymentId抽取账户所在区域域ID
	 * 
	 * @param paymentId
	 * @throws Exception
	 */
	public static String getRegionIdByPaymentId(String paymentId) throws Exception {
		return com.ai.common.util.CenterUtil.getRegionIdByPaymentId(paymentId);
	}

	/**
	 * 根据OrderId抽取账户所在区域域ID
	 * 
	 * @param orderId
	 *            长度为14
	 * @throws Exception
	 */
	public static String getRegionIdByOrderId(long orderId) throws Exception {
		// Only ids of exactly 14 characters reach the division.
		String orderIdStr = String.valueOf(orderId);
		if (orderIdStr.length() != 14) {
			ExceptionUtil.throwBusinessException("BAS0000217", "14");
		}
		// The region is the leading three digits, e.g. 12345678901234 / 100000000000 = 123. A long
		// has no leading zeros, so the first digit is never 0.
		return String.valueOf(Long.parseLong(orderIdStr) / 100000000000L);
	}

	/**
	 * 判断账单账户是单区域还是多区域
	 * 
	 * @param billId
	 * @return true for cross region
	 * @throws Exception
	 */
	public static boolean isCrossByBillId(String[] billId) throws Exception {
		return com.ai.common.util.CenterUtil.isCrossByBillId(billId);
	}

	/**
	 * 判断账单账户是单区域还是多区域
	 * 
	 * @param regionId
	 * @return true for cross region
	 * @throws Exception
	 */
	public static boolean isCrossByRegionId(String[] regionId) throws Exception {
		return com.ai.common.util.CenterUtil.isCrossByRegionId(regionId);
	}

	/**
	 * 判断该区域的区域Id是否等于公共区域ID
	 * 
	 * @param billId
	 * @throws Exception
	 */
	public static boolean isSelfBillId(String billId) throws Exception {
		return com.ai.common.util.CenterUtil.isSelfBillId(billId);
	}
};
