package com.ai.common.msg.exception.inter;

import com.ai.common.msg.common.database.DataInterface;

import java.sql.Timestamp;

/**
 * One row of COM_CONSUME_EX per failed message consumption, keyed by EXCEPTION_ID. ComConsumeExTF
 * sets STATE to "E" once retries exceed the plan's maximum. It also adds 1 to REDO_TIMES and moves
 * EXEC_CLOCK forward after each failed retry. A successful retry moves the row and its
 * COM_CONSUME_BODY rows to history.
 */
public interface ComConsumeEx extends DataInterface {

    /**
    错误描述	the column which maps to the column ERR_DESC of the table COM_CONSUME_EX
    @return String
    */
    public String getErrDesc();

    /**
    错误描述
    @param errDesc
    */
    public void setErrDesc(String errDesc);

    /**
    处理状态	the column which maps to the column STATE of the table COM_CONSUME_EX
    @return String
    */
    public String getState();

    /**
    处理状态
    @param state
    */
    public void setState(String state);

    /**
    备注说明	the column which maps to the column REMARKS of the table COM_CONSUME_EX
    @return String
    */
    public String getRemarks();

    /**
    备注说明
    @param remarks
    */
    public void setRemarks(String remarks);

    /**
    重试次数	the column which maps to the column REDO_TIMES of the table COM_CONSUME_EX
    @return Integer
    */
    public Integer getRedoTimes();

    /**
    重试次数
    @param redoTimes
    */
    public void setRedoTimes(Integer redoTimes);

    /**
    消息类型	the column which maps to the column MSG_TYPE of the table COM_CONSUME_EX
    @return String
    */
    public String getMsgType();

    /**
    消息类型
    @param msgType
    */
    public void setMsgType(String msgType);

    /**
    下次执行时间	the column which maps to the column EXEC_CLOCK of the table COM_CONSUME_EX
    @return Timestamp
    */
    public Timestamp getExecClock();

    /**
    下次执行时间
    @param execClock
    */
    public void setExecClock(Timestamp execClock);

    /**
    初始执行时间	the column which maps to the column EXEC_DATE of the table COM_CONSUME_EX
    @return Timestamp
    */
    public Timestamp getExecDate();

    /**
    初始执行时间
    @param execDate
    */
    public void setExecDate(Timestamp execDate);

    /**
    地市	the column which maps to the column REGION_ID of the table COM_CONSUME_EX
    @return String
    */
    public String getRegionId();

    /**
    地市
    @param regionId
    */
    public void setRegionId(String regionId);

    /**
    异常流水	the column which maps to the column EXCEPTION_ID of the table COM_CONSUME_EX
    @return Long
    */
    public Long getExceptionId();

    /**
    异常流水
    @param exceptionId
    */
    public void setExceptionId(Long exceptionId);

    /**
    扩展字段1	the column which maps to the column EXT_1 of the table COM_CONSUME_EX
    @return String
    */
    public String getExt1();

    /**
    扩展字段1
    @param ext1
    */
    public void setExt1(String ext1);

    /**
    消息KEY	the column which maps to the column MSG_KEY of the table COM_CONSUME_EX
    @return String
    */
    public String getMsgKey();

    /**
    消息KEY
    @param msgKey
    */
    public void setMsgKey(String msgKey);

    /**
    处理策略	the column which maps to the column EXEC_PLAN of the table COM_CONSUME_EX
    @return String
    */
    public String getExecPlan();

    /**
    处理策略
    @param execPlan
    */
    public void setExecPlan(String execPlan);

    /**
    处理完成时间	the column which maps to the column DONE_DATE of the table COM_CONSUME_EX
    @return Timestamp
    */
    public Timestamp getDoneDate();

    /**
    处理完成时间
    @param doneDate
    */
    public void setDoneDate(Timestamp doneDate);

    /**
    消息主题	the column which maps to the column MSG_TOPIC of the table COM_CONSUME_EX
    @return String
    */
    public String getMsgTopic();

    /**
    消息主题
    @param msgTopic
    */
    public void setMsgTopic(String msgTopic);

    /**
    创建时间	the column which maps to the column CREATE_DATE of the table COM_CONSUME_EX
    @return Timestamp
    */
    public Timestamp getCreateDate();

    /**
    创建时间
    @param createDate
    */
    public void setCreateDate(Timestamp createDate);

}
