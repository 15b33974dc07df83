/*
 * Static helpers that move rows between JDBC and plain Java objects, using an appframe2 ObjectType
 * for column and key names and reflection to read and write fields named the same. Reads ask the
 * IDataResult from DataResultFactory for a ResultSet, turn each row into an object with
 * createPojo, and close the ResultSet in finally. Writes run the other way: convertDataContainer
 * copies fields into DataContainer objects and marks their status from the flag before the same
 * back end saves them.
 */
package com.ai.common.msg.common.database;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.DataType;
import com.ai.appframe2.common.ObjectType;
import com.ai.appframe2.common.Property;
import com.ai.common.msg.common.constant.Constants;
import com.ai.common.msg.common.database.factory.DataResultFactory;
import com.ai.common.msg.common.utils.ReflectUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class DataOperate {

    public static BigDecimal getNewId(ObjectType objectType) throws Exception {
        return DataResultFactory.getDataOperate().getNewId(objectType);
    }

    public static Timestamp getSysDate(ObjectType objectType) throws Exception {
        return DataResultFactory.getDataOperate().getSysDate(objectType);
    }

    /**
     * A missing connection or type gives 0 without any query, so 0 alone does not mean no rows
     * match.
     */
    public static int getPojoCount(Connection conn, ObjectType objectType, String condition, Map param) throws Exception {
        if (conn == null || objectType == null) {
            return 0;
        }
        return DataResultFactory.getDataOperate().queryResultSetCount(conn, objectType, condition, param);
    }

    /**
     * Fetches one row by primary key values passed positionally; a null clazz or objectType, or no
     * matching row, returns null, while empty params, a type without keys, a wrong value count or
     * a split table throw.
     */
    public static <T> T getPojoByKey(Class<T> clazz, Connection conn, ObjectType objectType, Object... params) throws Exception {
        if (clazz == null || objectType == null) {
            return null;
        }
        if (ArrayUtils.isEmpty(params)) {
            throw new Exception("主键参数不能为空");
        }
        String[] keys = (String[]) objectType.getKeyProperties().keySet().toArray(new String[0]);
        if (ArrayUtils.isEmpty(keys)) {
            throw new Exception("表名【" + objectType.getMapingEnty() + "】未设置主键");
        }
        int keyLength = keys.length;
        if (keyLength != params.length) {
            throw new Exception("参数数量不正确，应和主键数【" + keyLength + "】一致");
        }
        // A mapped entity name containing { counts as a split table, as the message says, and is
        // refused.
        if (objectType.getMapingEnty().indexOf(Constants.Symbol.LEFT_BRACKET) >= 0) {
            throw new Exception("表名【" + objectType.getMapingEnty() + "】已配置分表");
        }
        // Keys are sorted in natural String order and params[i] binds to the i-th sorted key, so
        // callers pass values in that order. Example: keys MSG_ID and DONE_CODE sort to DONE_CODE,
        // MSG_ID, so params (5, 9) give 1=1 and DONE_CODE = :key0 and MSG_ID = :key1 with key0=5
        // and key1=9.
        Arrays.sort(keys);
        Map param = new HashMap();
        // The 1=1 seed lets every key be appended with a leading and, with no special first case.
        StringBuilder sbuf = new StringBuilder("1=1");
        for (int i = 0; i < keyLength; i++) {
            sbuf.append(" and ").append(keys[i]).append(" = :key").append(i);
            param.put("key" + i, params[i]);
        }
        ResultSet rset = null;
        try {
            rset = DataResultFactory.getDataOperate().queryResultSet(conn, objectType, sbuf.toString(), param, -1, -1);
            // Only the first matching row becomes an object; any others are ignored.
            if (!rset.next()) {
                return null;
            }
            Property[] propertys = (Property[]) objectType.getProperties().values().toArray(new Property[0]);
            return createPojo(clazz, propertys, rset);
        } finally {
            if (rset != null) {
                rset.close();
            }
        }
    }

    /**
     * Map form of the key lookup: each value is taken from params under the exact key property
     * name, so extra entries are ignored and a missing or null key value throws. Keys keep the
     * order getKeyProperties returns, since placeholders are bound by name, and the table name is
     * not checked for {.
     */
    public static <T> T getPojoByKey(Class<T> clazz, Connection conn, ObjectType objectType, Map params) throws Exception {
        if (clazz == null || objectType == null) {
            return null;
        }
        if (params == null || params.isEmpty()) {
            throw new Exception("主键参数不能为空");
        }
        String[] keys = (String[]) objectType.getKeyProperties().keySet().toArray(new String[0]);
        if (ArrayUtils.isEmpty(keys)) {
            throw new Exception("表名【" + objectType.getMapingEnty() + "】未设置主键");
        }
        int keyLength = keys.length;
        Map param = new HashMap();
        StringBuilder sbuf = new StringBuilder("1=1");
        for (int i = 0; i < keyLength; i++) {
            sbuf.append(" and ").append(keys[i]).append(" = :key").append(i);
            Object value = params.get(keys[i]);
            if (value == null) {
                throw new Exception("主键【" + keys[i] + "】对应参数值为空");
            }
            param.put("key" + i, value);
        }
        ResultSet rset = null;
        try {
            rset = DataResultFactory.getDataOperate().queryResultSet(conn, objectType, sbuf.toString(), param, -1, -1);
            if (!rset.next()) {
                return null;
            }
            Property[] propertys = (Property[]) objectType.getProperties().values().toArray(new Property[0]);
            return createPojo(clazz, propertys, rset);
        } finally {
            if (rset != null) {
                rset.close();
            }
        }
    }

    /**
     * Runs caller-written SQL with named parameters and maps each row through objectType's
     * properties, so the result columns must carry those property names. A null connection gives
     * an empty array, while a null clazz or objectType gives null.
     */
    public static <T> T[] getPojoFromSql(Class<T> clazz, Connection conn, ObjectType objectType, String sql, Map param) throws Exception {
        if (clazz == null || objectType == null) {
            return null;
        }
        if (conn == null) {
            return (T[]) Array.newInstance(clazz, 0);
        }
        ResultSet rset = null;
        try {
            rset = DataResultFactory.getDataOperate().queryResultSet(conn, sql, param);
            return createPojos(clazz, objectType, rset);
        } finally {
            if (rset != null) {
                rset.close();
            }
        }
    }

    /**
     * Like getPojoFromSql, but the back end builds the query from objectType and condition; start
     * and end are passed on unchanged.
     */
    public static <T> T[] getPojos(Class<T> clazz, Connection conn, ObjectType objectType, String condition, Map param, int start, int end) throws Exception {
        if (clazz == null || objectType == null) {
            return null;
        }
        if (conn == null) {
            return (T[]) Array.newInstance(clazz, 0);
        }
        ResultSet rset = null;
        try {
            rset = DataResultFactory.getDataOperate().queryResultSet(conn, objectType, condition, param, start, end);
            return createPojos(clazz, objectType, rset);
        } finally {
            if (rset != null) {
                rset.close();
            }
        }
    }

    /**
     * An empty or null array, a null connection or a null type saves nothing. Fields are looked up
     * on the class of the first element and read from every element.
     */
    public static <T> void save(Connection conn, ObjectType objectType, T[] tObjs, int flag, String replaceTableName) throws Exception {
        if (ArrayUtils.isEmpty(tObjs) || conn == null || objectType == null) {
            return;
        }
        DataContainerInterface[] datas = convertDataContainer(tObjs[0].getClass(), tObjs, objectType, flag, replaceTableName);
        DataResultFactory.getDataOperate().save(conn, datas);
    }

    /**
     * Builds one container per object in three steps: key fields, then the status from flag, then
     * the remaining fields.
     */
    private static <T> DataContainerInterface[] convertDataContainer(Class clazz, T[] tObjs, ObjectType objectType, int flag, String replaceTableName) throws Exception {
        int objCount = tObjs.length;
        DataContainerInterface[] datas = new DataContainerInterface[objCount];
        Property[] propertys = (Property[]) objectType.getProperties().values().toArray(new Property[0]);
        // Keys are set before the status step, so they are already in each container when
        // setStsToOld runs, while the other fields are added after it; key values are set even
        // when null.
        for (Property keyProperty : (Property[]) objectType.getKeyProperties().values().toArray(new Property[0])) {
            String name = keyProperty.getName();
            Field field = ReflectUtil.getField(clazz, name);
            for (int i = 0; i < objCount; i++) {
                // Containers are created on first use; when the type has no key properties the
                // later loop creates them instead.
                if (datas[i] == null) {
                    datas[i] = new DataContainer();
                    datas[i].setObjectType(objectType);
                }
                datas[i].set(name, field.get(tObjs[i]));
            }

        }

        for (DataContainerInterface data : datas) {
            if (flag == Constants.OperFlag.UPDATE) {
                data.setStsToOld();
            } else if (flag == Constants.OperFlag.DELETE) {
                data.setStsToOld();
                data.delete();
            }
        }
        for (Property property : propertys) {
            if (!(property.getType().equalsIgnoreCase(Constants.VIRTUAL))) {
                String name = property.getName();
                if (!(objectType.getKeyProperties().containsKey(name))) {
                    Field field = ReflectUtil.getField(clazz, name);
                    for (int i = 0; i < objCount; i++) {
                        if (datas[i] == null) {
                            datas[i] = new DataContainer();
                            datas[i].setObjectType(objectType);
                        }
                        // Null non-key fields are not set at all, leaving that property absent
                        // from the container.
                        Object obj = field.get(tObjs[i]);
                        if (obj != null) {
                            datas[i].set(name, obj);
                        }

                        // A blank or null name keeps the objectType's own table.
                        if (StringUtils.isNotBlank(replaceTableName))
                            datas[i].replaceTableName(replaceTableName);
                    }
                }
            }
        }
        return datas;
    }

    /**
     * Reads every remaining row in order; the array has clazz as its component type and is empty
     * when no rows remain.
     */
    private static <T> T[] createPojos(Class<T> clazz, ObjectType objectType, ResultSet rset) throws Exception {
        List pojoList = new ArrayList();
        Property[] propertys = (Property[]) objectType.getProperties().values().toArray(new Property[0]);
        while (rset.next()) {
            pojoList.add(createPojo(clazz, propertys, rset));
        }
        return (T[]) pojoList.toArray((T[]) Array.newInstance(clazz, pojoList.size()));
    }

    /**
     * clazz needs an accessible no-argument constructor for newInstance. Each non-virtual property
     * is read from the column of the same name and converted by DataType.transfer to the
     * property's Java type.
     */
    private static <T> T createPojo(Class<T> clazz, Property[] propertys, ResultSet rset) throws Exception {
        T tObj = clazz.newInstance();
        for (Property property : propertys) {
            if (!(property.getType().equalsIgnoreCase(Constants.VIRTUAL))) {
                String name = property.getName();
                Field field = ReflectUtil.getField(clazz, name);
                // Properties with no field of that name on clazz are skipped without reading their
                // column.
                if (field != null) {
                    Object value = DataType.transfer(rset.getObject(name), property.getJavaDataType());
                    field.set(tObj, value);
                }
            }
        }
        return tObj;
    }
}
