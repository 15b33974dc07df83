/*
 * Persists and queries consumption exception headers through PojoFactory. Reads combine column
 * conditions with named parameters held in a map. The lookup by id and the full listing return
 * only rows in the CREATE state, while the conditional query filters only on the arguments
 * supplied. Saving assigns missing ids and stamps the creation and done dates before a batch
 * insert, and the history transfer wraps its single record in an array.
 */
package com.ai.common.msg.exception.dao.impl;

import com.ai.common.msg.common.constant.Constants;
import com.ai.common.msg.common.database.factory.PojoFactory;
import com.ai.common.msg.exception.dao.interfaces.IComConsumeExDAO;
import com.ai.common.msg.exception.inter.ComConsumeEx;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class ComConsumeExDAOImpl implements IComConsumeExDAO {
	@Override
	public long getNewExceptionId() throws Exception, RemoteException {
		return PojoFactory.getBeanNewId(ComConsumeEx.class).longValue();
	}
	
	@Override
	public void saveComConsumeExs(ComConsumeEx[] comConsumeExs)
			throws Exception, RemoteException {
		//取得统一更新时间戳
		Timestamp nowDate = PojoFactory.getBeanSysDate(ComConsumeEx.class);
		if (comConsumeExs == null || comConsumeExs.length == 0)
			return;
		for (ComConsumeEx comConsumeEx : comConsumeExs) {
			// Only null or non-positive ids get a new one, which is why callers that preassign an
			// id keep it.
			if(comConsumeEx.getExceptionId() == null || comConsumeEx.getExceptionId() <= 0) {
				//取得执行插入时获取ID
				comConsumeEx.setExceptionId(getNewExceptionId());
			}
			// Both dates get the same timestamp on every save, including re-saves of an existing
			// record such as a retry.
			comConsumeEx.setCreateDate(nowDate);
			comConsumeEx.setDoneDate(nowDate);
		}
		PojoFactory.saveBatch(comConsumeExs, null);
	}
	
	@Override
	public ComConsumeEx queryComConsumeExByExceptionId(Long exceptionId)
			throws Exception, RemoteException {
		StringBuffer sql = new StringBuffer();
		Map<String, Object> map = new HashMap<String, Object>();
		// The CREATE filter is always applied, so an exception that has moved to another state is
		// not found by its id.
		sql.append("STATE").append(" = :state");
		map.put("state", Constants.MsgExState.CREATE);
		if(exceptionId != null) {
			sql.append(" AND ").append("EXCEPTION_ID").append(" = :EXCEPTION_ID ");
			map.put("EXCEPTION_ID", exceptionId);
		}
		ComConsumeEx[] queryResult = PojoFactory.getBeans(ComConsumeEx.class, sql.toString(), map);
		// Returns null unless exactly one CREATE row matches; with a null id, this happens only
		// when a single CREATE row exists.
		if(queryResult != null && queryResult.length == 1) {
			return queryResult[0];
		}
		return null;
	}
	
	@Override
	public ComConsumeEx[] queryComConsumeExs() throws Exception,
			RemoteException {
		StringBuffer sql = new StringBuffer();
		Map<String, Object> map = new HashMap<String, Object>();
		sql.append("STATE").append(" = :state");
		map.put("state", Constants.MsgExState.CREATE);
		ComConsumeEx[] queryResult = PojoFactory.getBeans(ComConsumeEx.class, sql.toString(), map);
		return queryResult;
	}
	
	@Override
	public ComConsumeEx[] queryComConsumeExsByCondition(String msgTopic, String msgType, String msgKey,
			String state, String regionId)
			throws Exception, RemoteException {
		StringBuffer sql = new StringBuffer();
		Map<String, Object> map = new HashMap<String, Object>();
		// The always-true start lets every optional filter be appended with a leading AND; with
		// all arguments null or empty, no filter is added.
		sql.append(" 1=1 ");
		if(msgTopic != null && !"".equals(msgTopic)) {
			sql.append(" AND ").append("MSG_TOPIC").append(" = :MSG_TOPIC ");
			map.put("MSG_TOPIC", msgTopic);
		}
		if(msgType != null && !"".equals(msgType)) {
			sql.append(" AND ").append("MSG_TYPE").append(" = :MSG_TYPE ");
			map.put("MSG_TYPE", msgType);
		}
		if(msgKey != null && !"".equals(msgKey)) {
			sql.append(" AND ").append("MSG_KEY").append(" = :MSG_KEY ");
			map.put("MSG_KEY", msgKey);
		}
		if(state != null && !"".equals(state)) {
			sql.append(" AND ").append("STATE").append(" = :STATE ");
			map.put("STATE", state);
		}
		if(regionId != null && !"".equals(regionId)) {
			sql.append(" AND ").append("REGION_ID").append(" = :REGION_ID ");
			map.put("REGION_ID", regionId);
		}
		ComConsumeEx[] queryResult = PojoFactory.getBeans(ComConsumeEx.class, sql.toString(), map);
		return queryResult;
	}
	
	@Override
	public void transComConsumeExToHis(ComConsumeEx comConsumeEx, String tablePostfix)
			throws Exception, RemoteException {
		if(comConsumeEx == null) {
			return;
		}
		
		PojoFactory.transBeanData(new ComConsumeEx[] { comConsumeEx }, tablePostfix);
	}

}
