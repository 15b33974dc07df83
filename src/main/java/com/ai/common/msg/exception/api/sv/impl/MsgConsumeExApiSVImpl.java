/*
 * Records a failed message consumption as one exception row plus ordered body chunks, and lets
 * callers retry, cancel or query those exceptions. Services are looked up from ServiceFactory on
 * each call rather than held in fields. saveMsgConsumeException allocates the exception id first
 * so the header and every body chunk share it. It attaches the topic's re-execution plan and first
 * run time when they are configured, then saves the header and the chunks.
 */
package com.ai.common.msg.exception.api.sv.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.common.msg.common.configuration.ConsumeHandler;
import com.ai.common.msg.common.configuration.ExecPlan;
import com.ai.common.msg.common.constant.Constants;
import com.ai.common.msg.common.utils.ConfigureUtil;
import com.ai.common.msg.exception.api.sv.interfaces.IMsgConsumeExApiSV;
import com.ai.common.msg.exception.inter.ComConsumeBody;
import com.ai.common.msg.exception.inter.ComConsumeEx;
import com.ai.common.msg.exception.inter.impl.ComConsumeBodyImpl;
import com.ai.common.msg.exception.inter.impl.ComConsumeExImpl;
import com.ai.common.msg.exception.sv.interfaces.IComConsumeBodySV;
import com.ai.common.msg.exception.sv.interfaces.IComConsumeExSV;
import com.alibaba.fastjson.JSONObject;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * SERVICE 接口实现
 */
public class MsgConsumeExApiSVImpl implements IMsgConsumeExApiSV {
	
	private IComConsumeExSV getComConsumeExSV() {
		return (IComConsumeExSV) ServiceFactory.getService(IComConsumeExSV.class);
	}
	
	private IComConsumeBodySV getComConsumeBodySV() {
		return (IComConsumeBodySV) ServiceFactory.getService(IComConsumeBodySV.class);
	}
	
	@Override
	public void saveMsgConsumeException(String msgTopic, String msgType, String msgKey,
			String msgBody, String errDesc, String regionId) throws RemoteException, Exception {
		
		ComConsumeEx comConsumeEx = new ComConsumeExImpl();
		comConsumeEx.setMsgTopic(msgTopic);
		comConsumeEx.setMsgType(msgType);
		comConsumeEx.setMsgKey(msgKey);
		comConsumeEx.setErrDesc(errDesc);
		comConsumeEx.setRegionId(regionId);
		// New exceptions start in CREATE with the initial redo count, and retry restores these
		// same two values.
		comConsumeEx.setRedoTimes(Constants.MsgExState.INIT_REDO_TIMES);
		comConsumeEx.setState(Constants.MsgExState.CREATE);
		
		//生成例外记录id,用于关联消息体
		Long exceptionId = this.getComConsumeExSV().getNewExceptionId();
		// Setting a positive id here makes the DAO save keep it instead of allocating another, so
		// the body chunks built below link to the saved header.
		comConsumeEx.setExceptionId(exceptionId);
		
		//初始化例外重执行计划
		{
			//通过消息主题找到消费handler信息
			ConsumeHandler consumeHandler = ConfigureUtil.getConsumeHandler(msgTopic);
			// With no handler for the topic, or no plan under its reference, execPlan and
			// execClock stay unset.
			if(consumeHandler != null) {
				//通过重执行计划名称找到重执行计划
				String execPlanName = consumeHandler.getExecPlanRef();
				ExecPlan execPlan = ConfigureUtil.getExecPlan(execPlanName);
				if(execPlan != null) {
					//以JSON记录重执行计划
					comConsumeEx.setExecPlan(JSONObject.toJSONString(execPlan));
					
					//计算初始化执行时间
					if("YES".equalsIgnoreCase(execPlan.getExeNow())) {
						//立刻执行
						comConsumeEx.setExecClock(new Timestamp(new Date().getTime()));
					} else {
						// The interval is added to epoch milliseconds, so it is read as
						// milliseconds; an interval of 60000 schedules the first run one minute
						// from now.
						comConsumeEx.setExecClock(new Timestamp(new Date().getTime() + execPlan.getIntervalTime()));
					}
				}
			}
		}
		
		//保存原始消息信息
		this.getComConsumeExSV().saveComConsumeExs(new ComConsumeEx[] { comConsumeEx });
		
		//保存消息正文
		List<ComConsumeBody> comConsumeBodyList = new ArrayList<ComConsumeBody>();
		if(StringUtils.isNotBlank(msgBody)) {
			//按2000字符分段
			int length = msgBody.length();
			int sortId = 1;
			// Cuts fixed-size chunks off the front while more than one chunk's worth remains. With
			// chunk size L and a body of 2L+5 characters, chunks 1 and 2 get L characters each and
			// the last 5 go to chunk 3 below. A body of exactly L characters skips the loop and is
			// saved whole as chunk 1.
			while(length > Constants.MsgExState.MSG_BODY_SUB_LENGTH) {
				String splitMsgBody = msgBody.substring(0, Constants.MsgExState.MSG_BODY_SUB_LENGTH);
				msgBody = msgBody.substring(Constants.MsgExState.MSG_BODY_SUB_LENGTH);
				length = msgBody.length();
				
				ComConsumeBody comConsumeBody = new ComConsumeBodyImpl();
				comConsumeBody.setExceptionId(exceptionId);
				comConsumeBody.setBody(splitMsgBody);
				comConsumeBody.setOrderby(sortId);
				comConsumeBodyList.add(comConsumeBody);
				sortId++;
			}
			if(length > 0) {
				String splitMsgBody = msgBody.substring(0, length);
				
				ComConsumeBody comConsumeBody = new ComConsumeBodyImpl();
				comConsumeBody.setExceptionId(exceptionId);
				comConsumeBody.setBody(splitMsgBody);
				comConsumeBody.setOrderby(sortId);
				comConsumeBodyList.add(comConsumeBody);
			}
		}
		this.getComConsumeBodySV().saveComConsumeBodys(comConsumeBodyList.toArray(new ComConsumeBody[0]));
		
	}
	
	@Override
	public void cancel(ComConsumeEx comConsumeEx)
			throws RemoteException, Exception {
		// Null is ignored; otherwise the header and then all bodies carrying its exception id are
		// moved to history.
		if(comConsumeEx != null) {
			this.getComConsumeExSV().transComConsumeExToHis(comConsumeEx);
			this.getComConsumeBodySV().transComConsumeBodysToHis(comConsumeEx.getExceptionId());
		}
	}

	@Override
	public void retry(ComConsumeEx comConsumeEx)
			throws RemoteException, Exception {
		//设置重执行次数为1，并保存
		if(comConsumeEx != null && Constants.MsgExState.ERROR.equals(comConsumeEx.getState())) {
			comConsumeEx.setState(Constants.MsgExState.CREATE);
			comConsumeEx.setRedoTimes(Constants.MsgExState.INIT_REDO_TIMES);
			this.getComConsumeExSV().saveComConsumeExs(new ComConsumeEx[]{comConsumeEx});
		}
	}
	
	@Override
	public ComConsumeEx[] queryComConsumeExsByCondition(String state, String regionId) throws RemoteException,
			Exception {
		// Topic, type and key are passed as null, so only non-empty state and region become query
		// conditions.
		return this.getComConsumeExSV().queryComConsumeExsByCondition(null, null, null, state, regionId);
	}

}
