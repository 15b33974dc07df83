package com.ai.common.msg.exception.api.sv.interfaces;

import com.ai.common.msg.exception.inter.ComConsumeEx;

import java.rmi.RemoteException;

/**
 * SERVICE 接口
 */
public interface IMsgConsumeExApiSV {
	
	/**
	 * 保存消息消费例外
	 * @param msgTopic
	 * @param msgType
	 * @param msgKey
	 * @param msgBody
	 * @param errDesc
	 * @param regionId
	 * @throws RemoteException
	 * @throws Exception
	 */
	public void saveMsgConsumeException(String msgTopic, String msgType, String msgKey, String msgBody, String errDesc, String regionId)
			throws RemoteException, Exception;
	
	/**
	 * 取消重执行,通过转移数据实现
	 * @param comConsumeEx
	 * @throws RemoteException
	 * @throws Exception
	 */
	public void cancel(ComConsumeEx comConsumeEx)
			throws RemoteException, Exception;
	
	/**
	 * 重执行例外
	 * @param comConsumeEx
	 * @throws RemoteException
	 * @throws Exception
	 */
	public void retry(ComConsumeEx comConsumeEx)
			throws RemoteException, Exception;
	
	/**
	 * 通过条件查询消费例外
	 * @param state
	 * @param regionId
	 * @return
	 * @throws RemoteException
	 * @throws Exception
	 */
	public ComConsumeEx[] queryComConsumeExsByCondition(String state, String regionId)
			throws RemoteException, Exception;
	
}
