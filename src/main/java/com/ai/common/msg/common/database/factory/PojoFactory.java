/*
 * Bridges data objects and the JDBC layer in DataResultFactory. Reads turn result-set rows into
 * implementation instances filled through initProperty. Writes turn each object into a
 * DataContainer holding its loaded values, then its pending values, then its delete flag, and send
 * the whole array to IDataResult.save in one transaction. An interface passed in is mapped to its
 * implementation class by package and name, and that class must have a no-argument constructor,
 * because the ObjectType is read from a fresh instance's getBoName().
 */
package com.ai.common.msg.common.database.factory;

import com.ai.appframe2.bo.DataContainer;
import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ObjectType;
import com.ai.common.msg.common.database.DataInterface;
import com.ai.common.msg.common.database.DataOperate;
import com.ai.common.msg.common.database.Manageable;
import com.ai.common.msg.common.utils.ReflectUtil;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Reads and saves data objects (AbstractDataMapper subclasses such as ComConsumeExImpl) through the
 * IDataResult, each call on a connection of its own. The ObjectType comes from getBoName().
 */
public class PojoFactory {

    /**
     * Builds a throwaway instance only to learn the object type, then asks DataOperate for the id.
     */
    public static BigDecimal getBeanNewId(Class clazz) throws Exception {
        return DataOperate.getNewId(getObjectType(clazz));
    }

    public static Timestamp getBeanSysDate(Class clazz) throws Exception {
        return DataOperate.getSysDate(getObjectType(clazz));
    }

    /**
     * The rows matching condition, as loaded objects of clazz's implementation: isNew() is false.
     */
    public static <T> T[] getBeans(Class<T> clazz, String condition, Map param) throws Exception {
        // Resolved before the loop, since an interface cannot be instantiated for each row.
        Class implClass = getImplClass(clazz);
        List<T> beans = new ArrayList<T>();
        try (Connection conn = DataResultFactory.getConnection();
             ResultSet rset = DataResultFactory.getDataOperate().queryResultSet(conn, getObjectType(clazz), condition, param, -1, -1)) {
            ResultSetMetaData meta = rset.getMetaData();
            while (rset.next()) {
                Manageable bean = (Manageable) implClass.getDeclaredConstructor().newInstance();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    // Columns go in under their result-set names through initProperty, which
                    // stores loaded rather than pending values.
                    bean.initProperty(meta.getColumnName(i), rset.getObject(i));
                }
                beans.add((T) bean);
            }
        }
        // The array's component type is clazz, not the implementation class, so the caller's T[]
        // cast holds. For example, ComConsumeEx.class gives a ComConsumeEx[] filled with
        // ComConsumeExImpl objects. No matching rows gives a zero-length array.
        return beans.toArray((T[]) Array.newInstance(clazz, beans.size()));
    }

    /**
     * New objects are inserted, loaded ones updated with their pending values and deleted ones
     * deleted, all in one transaction; the saved objects then count as loaded.
     */
    public static <T extends DataInterface> void saveBatch(T[] beans, String replaceTableName) throws Exception {
        DataContainerInterface[] datas = new DataContainerInterface[beans.length];
        for (int i = 0; i < beans.length; i++) {
            datas[i] = toDataContainer(beans[i], replaceTableName);
        }
        // Statuses change only after save returns. A failed save throws first and leaves every
        // bean's status as it was.
        save(datas);
        for (T bean : beans) {
            // Deleted beans keep their deleted status; the rest become loaded.
            if (!bean.isDeleted()) {
                bean.setStsToOld();
            }
        }
    }

    /**
     * Each object's row is copied into its table name + tablePostfix and deleted from its table,
     * all in one transaction.
     */
    public static <T extends DataInterface> void transBeanData(T[] beans, String tablePostfix) throws Exception {
        // Two containers per bean, the copy at even indexes and the delete right after it. The
        // copy therefore runs before the delete within the same transaction.
        DataContainerInterface[] datas = new DataContainerInterface[beans.length * 2];
        for (int i = 0; i < beans.length; i++) {
            // Statuses are switched between the two conversions because toDataContainer reads
            // isDeleted and the value maps at the moment it runs. The copy is built before
            // delete(), so it is not marked deleted. For a mapped table T and postfix "_H", the
            // copy targets T_H.
            beans[i].setStsToNew();
            datas[2 * i] = toDataContainer(beans[i], ObjectType.getInstance(beans[i].getBoName()).getMapingEnty() + tablePostfix);
            beans[i].setStsToOld();
            beans[i].delete();
            datas[2 * i + 1] = toDataContainer(beans[i], null);
        }
        save(datas);
    }

    /**
     * Loaded values are set first and the container is then marked old, so only the values set
     * after that count as pending. Deletion is carried over from the bean, and a blank
     * replaceTableName keeps the mapped table.
     */
    private static DataContainerInterface toDataContainer(DataInterface bean, String replaceTableName) throws Exception {
        DataContainerInterface data = new DataContainer();
        data.setObjectType(ObjectType.getInstance(bean.getBoName()));
        Map<String, Object> oldValues = ((Manageable) bean).oldMap();
        oldValues.forEach(data::set);
        data.setStsToOld();
        Map<String, Object> newValues = ((Manageable) bean).newMap();
        newValues.forEach(data::set);
        if (bean.isDeleted()) {
            data.delete();
        }
        if (StringUtils.isNotBlank(replaceTableName)) {
            data.replaceTableName(replaceTableName);
        }
        return data;
    }

    /**
     * Everything shares one connection with auto-commit off. Any failure rolls back every
     * container in the array and is rethrown unchanged, and the connection closes in both cases.
     */
    private static void save(DataContainerInterface[] datas) throws Exception {
        try (Connection conn = DataResultFactory.getConnection()) {
            conn.setAutoCommit(false);
            try {
                DataResultFactory.getDataOperate().save(conn, datas);
                conn.commit();
            } catch (Exception e) {
                conn.rollback();
                throw e;
            }
        }
    }

    private static ObjectType getObjectType(Class clazz) throws Exception {
        DataInterface bean = (DataInterface) getImplClass(clazz).getDeclaredConstructor().newInstance();
        return ObjectType.getInstance(bean.getBoName());
    }

    /**
     * The interface inter.ComConsumeEx is implemented by inter.impl.ComConsumeExImpl.
     */
    private static Class getImplClass(Class clazz) throws ClassNotFoundException {
        if (!clazz.isInterface()) {
            return clazz;
        }
        // Classes that are not interfaces are used as they are; only interfaces go through the
        // name mapping.
        return ReflectUtil.loadClass(clazz.getPackage().getName() + ".impl." + clazz.getSimpleName() + "Impl");
    }
}
