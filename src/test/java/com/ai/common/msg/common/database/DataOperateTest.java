/*
 * Exercises DataOperate on the database from DataResultFactory, mapping a field-only class onto
 * TEST_ITEM rows. The tables and sequence are created once per class. Each test gets a fresh
 * connection on an emptied TEST_ITEM and checks new ids and database time, reads by key,
 * condition, range and raw SQL, updates and deletes, saving under a replacement table, and
 * rejection of wrong key arguments.
 */
package com.ai.common.msg.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.common.ObjectType;
import com.ai.common.msg.common.constant.Constants;
import com.ai.common.msg.common.database.factory.DataResultFactory;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DataOperate mapping a plain class of the test's own to TEST_ITEM rows.
 */
public class DataOperateTest {

    /**
     * Has no getters or setters, so columns must reach the private fields directly, for example
     * ITEM_ID to itemId. remarkText has no column at all.
     */
    public static class TestItem {
        private Long itemId;
        private String batchNo;
        private String name;
        private Integer quantity;
        private Timestamp createDate;
        private String remarkText;
    }

    /**
     * Shared by all tests; its mapped table is expected to be TEST_ITEM with sequence
     * TEST_ITEM_SEQ.
     */
    private static ObjectType objectType;

    private Connection conn;

    @BeforeClass
    public static void createTables() throws Exception {
        objectType = ObjectType.getInstance("com.ai.common.msg.test.BOTestItem");
        try (Connection conn = DataResultFactory.getConnection(); Statement st = conn.createStatement()) {
            for (String table : new String[] { "TEST_ITEM", "TEST_ITEM_COPY" }) {
                // The key spans ITEM_ID and BATCH_NO, so every by-key read needs both values.
                st.execute("CREATE TABLE " + table + " (ITEM_ID NUMBER(12), BATCH_NO VARCHAR2(10), NAME VARCHAR2(50),"
                        + " QUANTITY NUMBER(6), CREATE_DATE TIMESTAMP, PRIMARY KEY (ITEM_ID, BATCH_NO))");
            }
            st.execute("CREATE SEQUENCE TEST_ITEM_SEQ");
        }
    }

    @Before
    public void open() throws Exception {
        conn = DataResultFactory.getConnection();
        // Only TEST_ITEM is emptied. TEST_ITEM_COPY and the sequence keep their state across
        // tests, so no test assumes a starting id.
        conn.createStatement().execute("DELETE FROM TEST_ITEM");
    }

    @After
    public void close() throws Exception {
        conn.close();
    }

    private static TestItem item(long itemId, String batchNo, String name, Integer quantity) {
        TestItem item = new TestItem();
        item.itemId = itemId;
        item.batchNo = batchNo;
        item.name = name;
        item.quantity = quantity;
        // A non-column value set before saving, which is expected to come back null.
        item.remarkText = "not a column";
        return item;
    }

    @Test
    public void newIdsComeFromTheTableSequenceAndSysDateFromTheDatabase() throws Exception {
        long first = DataOperate.getNewId(objectType).longValue();
        // Relies on the sequence's default step of 1.
        assertEquals(first + 1, DataOperate.getNewId(objectType).longValue());
        // Allows a minute of difference between the database clock and the JVM clock.
        assertTrue(Math.abs(DataOperate.getSysDate(objectType).getTime() - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void savedObjectsAreReadBackByKeyConditionRangeAndSql() throws Exception {
        Timestamp created = Timestamp.valueOf("2026-01-02 03:04:05");
        TestItem first = item(1, "B1", "first", 5);
        first.createDate = created;
        DataOperate.save(conn, objectType, new TestItem[] { first, item(2, "B1", "second", 7), item(3, "B2", "third", 9) },
                Constants.OperFlag.SAVE, null);

        // Key values bind in alphabetical order of key name: BATCH_NO, then ITEM_ID.
        TestItem byKey = DataOperate.getPojoByKey(TestItem.class, conn, objectType, "B1", 1L);
        assertEquals("first", byKey.name);
        assertEquals(Integer.valueOf(5), byKey.quantity);
        assertEquals(created, byKey.createDate);
        // Null because remarkText has no column to be read from.
        assertNull(byKey.remarkText);
        // A key with no row gives null rather than an exception.
        assertNull(DataOperate.getPojoByKey(TestItem.class, conn, objectType, "B2", 1L));

        Map<String, Object> keys = new HashMap<String, Object>();
        keys.put("ITEM_ID", 2L);
        keys.put("BATCH_NO", "B1");
        // Entries that are not key columns are ignored.
        keys.put("OTHER", "ignored");
        assertEquals("second", DataOperate.getPojoByKey(TestItem.class, conn, objectType, keys).name);

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("batchNo", "B1");
        assertEquals(2, DataOperate.getPojoCount(conn, objectType, "BATCH_NO = :batchNo", param));
        // A null condition and null parameters count every row.
        assertEquals(3, DataOperate.getPojoCount(conn, objectType, null, null));
        assertEquals(2, DataOperate.getPojos(TestItem.class, conn, objectType, "BATCH_NO = :batchNo", param, -1, -1).length);
        // Rows 2 to 3, both included, out of three rows.
        assertEquals(2, DataOperate.getPojos(TestItem.class, conn, objectType, null, null, 2, 3).length);
        // With a null connection the result is an empty array, not an exception, even though three
        // rows exist.
        assertEquals(0, DataOperate.getPojos(TestItem.class, null, objectType, null, null, -1, -1).length);

        TestItem[] fromSql = DataOperate.getPojoFromSql(TestItem.class, conn, objectType,
                "SELECT * FROM TEST_ITEM WHERE QUANTITY > :min ORDER BY ITEM_ID", java.util.Collections.singletonMap("min", 6));
        assertEquals(2, fromSql.length);
        assertEquals("third", fromSql[1].name);
    }

    @Test
    public void updateSetsOnlyNonNullValuesAndDeleteRemovesByKey() throws Exception {
        DataOperate.save(conn, objectType, new TestItem[] { item(1, "B1", "first", 5), item(2, "B1", "second", 7) },
                Constants.OperFlag.SAVE, null);

        // UPDATE skips the null name, so "first" stays, and quantity goes from 5 to 50.
        DataOperate.save(conn, objectType, new TestItem[] { item(1, "B1", null, 50) }, Constants.OperFlag.UPDATE, null);
        TestItem updated = DataOperate.getPojoByKey(TestItem.class, conn, objectType, "B1", 1L);
        assertEquals("first", updated.name);
        assertEquals(Integer.valueOf(50), updated.quantity);

        // DELETE needs only the key; the null name and quantity do not matter.
        DataOperate.save(conn, objectType, new TestItem[] { item(1, "B1", null, null) }, Constants.OperFlag.DELETE, null);
        assertNull(DataOperate.getPojoByKey(TestItem.class, conn, objectType, "B1", 1L));
        // Of the two saved rows only item 2 is left.
        assertEquals(1, DataOperate.getPojoCount(conn, objectType, null, null));
    }

    @Test
    public void replacementTableNameSavesIntoThatTable() throws Exception {
        DataOperate.save(conn, objectType, new TestItem[] { item(7, "B7", "copy", 1) }, Constants.OperFlag.SAVE, "TEST_ITEM_COPY");
        // The replacement table takes the row instead of TEST_ITEM, which stays empty.
        assertEquals(0, DataOperate.getPojoCount(conn, objectType, null, null));
        try (ResultSet rset = conn.createStatement().executeQuery("SELECT NAME FROM TEST_ITEM_COPY WHERE ITEM_ID = 7")) {
            assertTrue(rset.next());
            assertEquals("copy", rset.getString(1));
        }
    }

    @Test
    public void getPojoByKeyRejectsMissingOrMiscountedKeys() throws Exception {
        // The four cases are: no key values, one of two key values, an empty map, and a map
        // without BATCH_NO.
        assertThrows(Exception.class, () -> DataOperate.getPojoByKey(TestItem.class, conn, objectType));
        assertThrows(Exception.class, () -> DataOperate.getPojoByKey(TestItem.class, conn, objectType, 1L));
        assertThrows(Exception.class, () -> DataOperate.getPojoByKey(TestItem.class, conn, objectType, new HashMap()));
        assertThrows(Exception.class, () -> DataOperate.getPojoByKey(TestItem.class, conn, objectType, java.util.Collections.singletonMap("ITEM_ID", 1L)));
    }
}
