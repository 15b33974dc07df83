/*
 * Database back end that DataOperate reaches through DataResultFactory.getDataOperate() for new
 * ids, the database time, counts, queries and saves.
 */
package com.ai.common.msg.common.database;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ObjectType;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Map;

public interface IDataResult {
    BigDecimal getNewId(ObjectType objectType) throws Exception;

    Timestamp getSysDate(ObjectType objectType) throws Exception;

    int queryResultSetCount(Connection conn, ObjectType objectType, String condition, Map param) throws Exception;

    /**
     * Callers close the returned ResultSet; DataOperate does so in finally and passes -1 for start
     * and end in its key lookups.
     */
    ResultSet queryResultSet(Connection conn, ObjectType objectType, String condition, Map param, int start, int end) throws Exception;

    ResultSet queryResultSet(Connection conn, String sql, Map param) throws Exception;

    void save(Connection conn, DataContainerInterface[] datas) throws Exception;
}
