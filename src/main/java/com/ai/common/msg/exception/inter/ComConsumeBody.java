package com.ai.common.msg.exception.inter;

import com.ai.common.msg.common.database.DataInterface;

import java.sql.Timestamp;

/**
 * One row of COM_CONSUME_BODY, keyed by BODY_ID. Several rows may share one EXCEPTION_ID, the id
 * of the COM_CONSUME_EX row they belong to. ORDERBY gives their order, as used by
 * ComConsumeBodyImpl.compareTo.
 */
public interface ComConsumeBody extends DataInterface {

    /**
    异常主键	the column which maps to the column EXCEPTION_ID of the table COM_CONSUME_BODY
    @return Long
    */
    public Long getExceptionId();

    /**
    异常主键
    @param exceptionId
    */
    public void setExceptionId(Long exceptionId);

    /**
    排序	the column which maps to the column ORDERBY of the table COM_CONSUME_BODY
    @return Integer
    */
    public Integer getOrderby();

    /**
    排序
    @param orderby
    */
    public void setOrderby(Integer orderby);

    /**
    主题内容	the column which maps to the column BODY of the table COM_CONSUME_BODY
    @return String
    */
    public String getBody();

    /**
    主题内容
    @param body
    */
    public void setBody(String body);

    /**
    bodyId	主键 the column which maps to the column BODY_ID of the table COM_CONSUME_BODY
    @return Long
    */
    public Long getBodyId();

    /**
    bodyId	主键
    @param bodyId
    */
    public void setBodyId(Long bodyId);

    /**
    创建时间	 the column which maps to the column CREATE_DATE of the table COM_CONSUME_BODY
    @return Timestamp
    */
    public Timestamp getCreateDate();

    /**
    创建时间
    @param createDate
    */
    public void setCreateDate(Timestamp createDate);

    /**
    地市	 the column which maps to the column REGION_ID of the table COM_CONSUME_BODY
    @return String
    */
    public String getRegionId();

    /**
    地市
    @param regionId
    */
    public void setRegionId(String regionId);

}
