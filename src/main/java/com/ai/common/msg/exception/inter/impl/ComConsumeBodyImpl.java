package com.ai.common.msg.exception.inter.impl;

import com.ai.appframe2.common.DataType;
import com.ai.common.msg.common.database.AbstractDataMapper;
import com.ai.common.msg.exception.inter.ComConsumeBody;

import java.sql.Timestamp;

/**
 * Bean for one row of COM_CONSUME_BODY whose values live in AbstractDataMapper under column names.
 * Each getter reads its column with select and converts it through DataType; each setter stores
 * the value unchanged with put. Instances sort by ORDERBY.
 */
public class ComConsumeBodyImpl extends AbstractDataMapper implements ComConsumeBody, Comparable<ComConsumeBody> {

    private static final long serialVersionUID = -2085299849102776817L;
    /**
     * Returned by getBoName as the business object name for this mapper.
     */
    private static String m_boName = "com.ai.common.msg.exception.po.bo.BOComConsumeBody";
    /**
     * These column-name constants are the keys used with select and put, so they must match the
     * table's columns exactly.
     */
    public static final String EXCEPTION_ID = "EXCEPTION_ID";
    public static final String ORDERBY = "ORDERBY";
    public static final String BODY = "BODY";
    public static final String BODY_ID = "BODY_ID";
    public static final String CREATE_DATE = "CREATE_DATE";
    public static final String REGION_ID = "REGION_ID";

    @Override
    public Long getExceptionId() {
        return DataType.getAsLong(select(EXCEPTION_ID));
    }

    @Override
    public void setExceptionId(Long value) {
        put(EXCEPTION_ID, value);
    }

    @Override
    public Integer getOrderby() {
        // Converted through DataType.getAsInt; compareTo depends on this value.
        return DataType.getAsInt(select(ORDERBY));
    }

    @Override
    public void setOrderby(Integer value) {
        put(ORDERBY, value);
    }

    @Override
    public String getBody() {
        return DataType.getAsString(select(BODY));
    }

    @Override
    public void setBody(String value) {
        put(BODY, value);
    }

    @Override
    public Long getBodyId() {
        return DataType.getAsLong(select(BODY_ID));
    }

    @Override
    public void setBodyId(Long value) {
        put(BODY_ID, value);
    }

    @Override
    public Timestamp getCreateDate() {
        // Timestamp columns are read through DataType.getAsDateTime.
        return DataType.getAsDateTime(select(CREATE_DATE));
    }

    @Override
    public void setCreateDate(Timestamp value) {
        put(CREATE_DATE, value);
    }

    @Override
    public String getBoName() {
        return m_boName;
    }

    @Override
    public String getRegionId() {
        return DataType.getAsString(select(REGION_ID));
    }

    @Override
    public void setRegionId(String value) {
        put(REGION_ID, value);
    }

    /**
     * Sorts ascending by ORDERBY. For example, a body with ORDERBY 2 compared with one with
     * ORDERBY 5 returns -1, and equal values return 0. Any other ComConsumeBody implementation,
     * including null, always gets -1, so this body sorts before it.
     */
    @Override
    public int compareTo(ComConsumeBody obj) {
        if (obj instanceof ComConsumeBodyImpl) {
            ComConsumeBodyImpl comConsumeBody = (ComConsumeBodyImpl) obj;
            if (this.getOrderby().intValue() > comConsumeBody.getOrderby().intValue()) {
                return 1;
            } else if (this.getOrderby().intValue() == comConsumeBody.getOrderby().intValue()) {
                return 0;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

}
