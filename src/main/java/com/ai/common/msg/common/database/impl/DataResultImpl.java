/*
 * Implements IDataResult with plain JDBC. SQL text is built from the ObjectType's mapped table
 * name and from the containers' value maps. Every :NAME in a query is rewritten to ? and bound
 * from the parameter map in order of appearance. Queries that need no caller connection (new id,
 * database time) open and close one of their own, while queries and saves given a connection leave
 * committing and closing it to the caller.
 */
package com.ai.common.msg.common.database.impl;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ObjectType;
import com.ai.common.msg.common.database.IDataResult;
import com.ai.common.msg.common.database.factory.DataResultFactory;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * IDataResult over JDBC. Conditions and SQL name their values as :NAME, bound as parameters from
 * the Map; new ids come from the sequence TABLE_SEQ of the mapped table.
 */
public class DataResultImpl implements IDataResult {

    /**
     * A colon followed by a letter or underscore and then word characters. For example ":batchNo"
     * binds the map entry "batchNo".
     */
    private static final Pattern NAMED_PARAM = Pattern.compile(":([A-Za-z_]\\w*)");

    @Override
    public BigDecimal getNewId(ObjectType objectType) throws Exception {
        // For a table mapped to TEST_ITEM this runs SELECT NEXT VALUE FOR TEST_ITEM_SEQ FROM DUAL,
        // so each mapped table needs its own sequence.
        return queryValue("SELECT NEXT VALUE FOR " + objectType.getMapingEnty() + "_SEQ FROM DUAL", BigDecimal.class);
    }

    @Override
    public Timestamp getSysDate(ObjectType objectType) throws Exception {
        // The time comes from the database clock, not from the JVM's.
        return queryValue("SELECT LOCALTIMESTAMP FROM DUAL", Timestamp.class);
    }

    /**
     * Runs on its own connection, outside any transaction the caller holds, and converts the first
     * column of the first row with getObject(1, type).
     */
    private <T> T queryValue(String sql, Class<T> type) throws Exception {
        try (Connection conn = DataResultFactory.getConnection();
             ResultSet rset = queryResultSet(conn, sql, null)) {
            rset.next();
            return rset.getObject(1, type);
        }
    }

    @Override
    public int queryResultSetCount(Connection conn, ObjectType objectType, String condition, Map param) throws Exception {
        // The count uses the same table and WHERE rule as queryResultSet, so the same condition
        // and param give a count that matches its rows.
        try (ResultSet rset = queryResultSet(conn, "SELECT COUNT(*) FROM " + objectType.getMapingEnty() + where(condition), param)) {
            rset.next();
            return rset.getInt(1);
        }
    }

    /**
     * start and end are row numbers counted from 1, both included; -1 and -1 give all rows.
     */
    @Override
    public ResultSet queryResultSet(Connection conn, ObjectType objectType, String condition, Map param, int start, int end)
            throws Exception {
        String sql = "SELECT * FROM " + objectType.getMapingEnty() + where(condition);
        // Only the pair -1, -1 skips paging. Any other values go straight into the OFFSET
        // arithmetic.
        if (start == -1 && end == -1) {
            return queryResultSet(conn, sql, param);
        }
        // Works on a copy, so the caller's map never gains the two paging keys.
        Map rangeParam = param == null ? new HashMap() : new HashMap(param);
        // For example start 2 and end 3 give offset 1 and count 2, which returns rows 2 and 3.
        rangeParam.put("ROW_OFFSET_", start - 1);
        rangeParam.put("ROW_COUNT_", end - start + 1);
        return queryResultSet(conn, sql + " OFFSET :ROW_OFFSET_ ROWS FETCH NEXT :ROW_COUNT_ ROWS ONLY", rangeParam);
    }

    /**
     * The statement closes with the returned ResultSet.
     */
    @Override
    public ResultSet queryResultSet(Connection conn, String sql, Map param) throws Exception {
        // Each occurrence binds separately, in text order: a name used twice binds twice. A key
        // missing from param, or a null param, binds null.
        List<Object> values = new ArrayList<Object>();
        Matcher matcher = NAMED_PARAM.matcher(sql);
        StringBuffer jdbcSql = new StringBuffer();
        while (matcher.find()) {
            values.add(param == null ? null : param.get(matcher.group(1)));
            matcher.appendReplacement(jdbcSql, "?");
        }
        matcher.appendTail(jdbcSql);
        PreparedStatement ps = prepare(conn, jdbcSql.toString(), values);
        // Closing the returned ResultSet closes the statement too; the connection stays open for
        // the caller.
        ps.closeOnCompletion();
        return ps.executeQuery();
    }

    /**
     * A deleted container deletes its row by its loaded key values, a new one inserts its values,
     * and a loaded one updates its pending values by its loaded key values.
     */
    @Override
    public void save(Connection conn, DataContainerInterface[] datas) throws Exception {
        // Each container runs its own statement on the caller's connection, with no commit here,
        // so the caller decides the transaction.
        for (DataContainerInterface data : datas) {
            Map<String, Object> newValues = data.getNewValues();
            List<Object> values = new ArrayList<Object>();
            String sql;
            if (data.isNew()) {
                values.addAll(newValues.values());
                // Column names and values come from the same map, so they line up. For example
                // {A=1, B=2} gives INSERT INTO T (A, B) VALUES (?, ?) bound 1, 2.
                sql = "INSERT INTO " + data.getTableName() + " (" + StringUtils.join(newValues.keySet(), ", ")
                        + ") VALUES (" + StringUtils.repeat("?", ", ", newValues.size()) + ")";
            } else {
                if (data.isDeleted()) {
                    sql = "DELETE FROM " + data.getTableName();
                } else if (newValues.isEmpty()) {
                    // A loaded container with no pending values issues no statement at all.
                    continue;
                } else {
                    values.addAll(newValues.values());
                    // For example pending {A, B} gives SET A = ?, B = ?, bound before the key
                    // values.
                    sql = "UPDATE " + data.getTableName() + " SET " + StringUtils.join(newValues.keySet(), " = ?, ") + " = ?";
                }
                String[] keys = data.getObjectType().getKeyProperties().keySet().toArray(new String[0]);
                // Key values are taken from the loaded values, so a row whose key was changed is
                // still found by its old key. For example keys K1 and K2 give WHERE K1 = ? AND K2
                // = ?.
                sql += " WHERE " + StringUtils.join(keys, " = ? AND ") + " = ?";
                for (String key : keys) {
                    values.add(data.getOldValues().get(key));
                }
            }
            try (PreparedStatement ps = prepare(conn, sql, values)) {
                ps.executeUpdate();
            }
        }
    }

    private static String where(String condition) {
        // A null or blank condition leaves the query unfiltered.
        return StringUtils.isBlank(condition) ? "" : " WHERE " + condition;
    }

    /**
     * Binds values to parameters 1, 2 and so on, in list order, so values must be built in the
     * same order as the ? marks.
     */
    private static PreparedStatement prepare(Connection conn, String sql, List<Object> values) throws Exception {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < values.size(); i++) {
            ps.setObject(i + 1, values.get(i));
        }
        return ps;
    }
}
