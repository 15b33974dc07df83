/*
 * Persists and reads message body chunks through PojoFactory, building named-parameter conditions
 * with their values in a map. Saving fills in missing ids and stamps one shared creation time on
 * the whole batch before inserting it.
 */
package com.ai.common.msg.exception.dao.impl;

import com.ai.common.msg.common.database.factory.PojoFactory;
import com.ai.common.msg.exception.dao.interfaces.IComConsumeBodyDAO;
import com.ai.common.msg.exception.inter.ComConsumeBody;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class ComConsumeBodyDAOImpl implements IComConsumeBodyDAO {
	
	@Override
	public long getNewBodyId() throws Exception, RemoteException {
		return PojoFactory.getBeanNewId(ComConsumeBody.class).longValue();
	}
	
	@Override
	public void saveComConsumeBodys(ComConsumeBody[] comConsumeBodys)
			throws Exception, RemoteException {
		//取得统一更新时间戳
		Timestamp nowDate = PojoFactory.getBeanSysDate(ComConsumeBody.class);
		if (comConsumeBodys == null || comConsumeBodys.length == 0)
			return;
		for (ComConsumeBody comConsumeBody : comConsumeBodys) {
			// Ids that are null, zero or negative are replaced by a fresh one, while positive ids
			// are kept as given.
			if(comConsumeBody.getBodyId() == null || comConsumeBody.getBodyId() <= 0) {
				//取得执行插入时获取ID
				comConsumeBody.setBodyId(getNewBodyId());
			}
			comConsumeBody.setCreateDate(nowDate);
		}
		PojoFactory.saveBatch(comConsumeBodys, null);
	}
	
	@Override
	public ComConsumeBody queryComConsumeBodyByBodyId(Long bodyId)
			throws Exception, RemoteException {
		StringBuffer sql = new StringBuffer();
		Map<String, Object> map = new HashMap<String, Object>();
		// A null id adds no condition to the query.
		if(bodyId != null) {
			sql.append("BODY_ID").append(" = :BODY_ID ");
			map.put("BODY_ID", bodyId);
		}
		ComConsumeBody[] queryResult = PojoFactory.getBeans(ComConsumeBody.class, sql.toString(), map);
		// No match and more than one match both return null.
		if(queryResult != null && queryResult.length == 1) {
			return queryResult[0];
		}
		return null;
	}
	
	@Override
	public ComConsumeBody[] queryComConsumeBodys() throws Exception,
			RemoteException {
		// The empty condition and empty map apply no filter.
		StringBuffer sql = new StringBuffer();
		Map<String, Object> map = new HashMap<String, Object>();
		ComConsumeBody[] queryResult = PojoFactory.getBeans(ComConsumeBody.class, sql.toString(), map);
		return queryResult;
	}
	
	@Override
	public ComConsumeBody[] queryComConsumeBodysByExceptionId(Long exceptionId)
			throws Exception, RemoteException {
		StringBuffer sql = new StringBuffer();
		Map<String, Object> map = new HashMap<String, Object>();
		// A null exception id adds no condition.
		if(exceptionId != null) {
			sql.append("EXCEPTION_ID").append(" = :EXCEPTION_ID ");
			map.put("EXCEPTION_ID", exceptionId);
		}
		ComConsumeBody[] queryResult = PojoFactory.getBeans(ComConsumeBody.class, sql.toString(), map);
		return queryResult;
	}
	
	@Override
	public void transComConsumeBodysToHis(ComConsumeBody[] comConsumeBodys, String tablePostfix)
			throws Exception, RemoteException {
		// Null arrays are ignored; otherwise the beans are handed to PojoFactory together with the
		// table postfix.
		if(comConsumeBodys == null) {
			return;
		}
		
		PojoFactory.transBeanData(comConsumeBodys, tablePostfix);
	}

}
