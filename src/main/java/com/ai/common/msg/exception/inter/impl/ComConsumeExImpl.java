package com.ai.common.msg.exception.inter.impl;

import com.ai.appframe2.common.DataType;
import com.ai.common.msg.common.database.AbstractDataMapper;
import com.ai.common.msg.exception.inter.ComConsumeEx;

import java.sql.Timestamp;

/**
 * Bean for one row of COM_CONSUME_EX, the record that the exception transfer retries. Values are
 * kept in AbstractDataMapper under the column names below. Each getter reads its column with
 * select and converts it through DataType to the declared type; each setter stores the value with
 * put. ComConsumeExTF reads and writes mainly STATE, REDO_TIMES and EXEC_CLOCK, then saves the
 * whole bean back through the service.
 */
public class ComConsumeExImpl extends AbstractDataMapper implements ComConsumeEx {

    private static final long serialVersionUID = 4172726112271019059L;
    /**
     * Returned by getBoName as the business object name for this mapper.
     */
    private static String m_boName = "com.ai.common.msg.exception.po.bo.BOComConsumeEx";
    /**
     * These column-name constants are the keys for select and put. Renaming one breaks the mapping
     * between the bean and its column.
     */
    public static final String ERR_DESC = "ERR_DESC";
    /**
     * ComConsumeExTF sets this to the error state once the retry limit is passed, and also when
     * the row already has that state.
     */
    public static final String STATE = "STATE";
    public static final String REMARKS = "REMARKS";
    /**
     * Holds the retry count. ComConsumeExTF compares it with the plan's maximum and adds one after
     * each failed replay.
     */
    public static final String REDO_TIMES = "REDO_TIMES";
    public static final String MSG_TYPE = "MSG_TYPE";
    /**
     * The next run time, which ComConsumeExTF sets from the plan's exec class after a failed
     * replay.
     */
    public static final String EXEC_CLOCK = "EXEC_CLOCK";
    public static final String EXEC_DATE = "EXEC_DATE";
    public static final String REGION_ID = "REGION_ID";
    public static final String EXCEPTION_ID = "EXCEPTION_ID";
    public static final String EXT_1 = "EXT_1";
    public static final String MSG_KEY = "MSG_KEY";
    public static final String EXEC_PLAN = "EXEC_PLAN";
    public static final String DONE_DATE = "DONE_DATE";
    public static final String MSG_TOPIC = "MSG_TOPIC";
    public static final String CREATE_DATE = "CREATE_DATE";

    @Override
    public String getErrDesc() {
        return DataType.getAsString(select(ERR_DESC));
    }

    @Override
    public void setErrDesc(String value) {
        put(ERR_DESC, value);
    }

    @Override
    public String getState() {
        return DataType.getAsString(select(STATE));
    }

    @Override
    public void setState(String value) {
        put(STATE, value);
    }

    @Override
    public String getRemarks() {
        return DataType.getAsString(select(REMARKS));
    }

    @Override
    public void setRemarks(String value) {
        put(REMARKS, value);
    }

    @Override
    public Integer getRedoTimes() {
        // Returned as an Integer; updateComConsumeEx unboxes it when adding one.
        return DataType.getAsInt(select(REDO_TIMES));
    }

    @Override
    public void setRedoTimes(Integer value) {
        // The value is stored unchanged; no range check is made here.
        put(REDO_TIMES, value);
    }

    @Override
    public String getMsgType() {
        return DataType.getAsString(select(MSG_TYPE));
    }

    @Override
    public void setMsgType(String value) {
        put(MSG_TYPE, value);
    }

    @Override
    public Timestamp getExecClock() {
        // Converted through DataType.getAsDateTime to a Timestamp.
        return DataType.getAsDateTime(select(EXEC_CLOCK));
    }

    @Override
    public void setExecClock(Timestamp value) {
        // Stored unchanged; the row is persisted only when the bean is saved.
        put(EXEC_CLOCK, value);
    }

    @Override
    public Timestamp getExecDate() {
        return DataType.getAsDateTime(select(EXEC_DATE));
    }

    @Override
    public void setExecDate(Timestamp value) {
        put(EXEC_DATE, value);
    }

    @Override
    public String getRegionId() {
        return DataType.getAsString(select(REGION_ID));
    }

    @Override
    public void setRegionId(String value) {
        put(REGION_ID, value);
    }

    @Override
    public Long getExceptionId() {
        return DataType.getAsLong(select(EXCEPTION_ID));
    }

    @Override
    public void setExceptionId(Long value) {
        put(EXCEPTION_ID, value);
    }

    @Override
    public String getExt1() {
        return DataType.getAsString(select(EXT_1));
    }

    @Override
    public void setExt1(String value) {
        put(EXT_1, value);
    }

    @Override
    public String getMsgKey() {
        return DataType.getAsString(select(MSG_KEY));
    }

    @Override
    public void setMsgKey(String value) {
        put(MSG_KEY, value);
    }

    @Override
    public String getExecPlan() {
        // Holds the EXEC_PLAN column as a string. ComConsumeExTF takes its plan from the topic's
        // handler configuration, not from this column.
        return DataType.getAsString(select(EXEC_PLAN));
    }

    @Override
    public void setExecPlan(String value) {
        put(EXEC_PLAN, value);
    }

    @Override
    public Timestamp getDoneDate() {
        return DataType.getAsDateTime(select(DONE_DATE));
    }

    @Override
    public void setDoneDate(Timestamp value) {
        put(DONE_DATE, value);
    }

    @Override
    public String getMsgTopic() {
        return DataType.getAsString(select(MSG_TOPIC));
    }

    @Override
    public void setMsgTopic(String value) {
        put(MSG_TOPIC, value);
    }

    @Override
    public Timestamp getCreateDate() {
        return DataType.getAsDateTime(select(CREATE_DATE));
    }

    @Override
    public void setCreateDate(Timestamp value) {
        put(CREATE_DATE, value);
    }

    @Override
    public String getBoName() {
        // Returns the fixed BO name rather than anything stored per row.
        return m_boName;
    }

}
