/*
 * Exercises the record services from ServiceFactory and the data-object states that saving depends
 * on. A data object counts as new only while it holds no loaded values. It keeps loaded and
 * pending values in separate maps until setStsToOld merges them. The second test follows one
 * record through a full cycle: insert, read, update, condition query, bodies joined in order, and
 * the move of the record and its bodies to history.
 */
package com.ai.common.msg.exception.sv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.common.msg.exception.TestDb;
import com.ai.common.msg.exception.inter.ComConsumeBody;
import com.ai.common.msg.exception.inter.ComConsumeEx;
import com.ai.common.msg.exception.inter.impl.ComConsumeBodyImpl;
import com.ai.common.msg.exception.inter.impl.ComConsumeExImpl;
import com.ai.common.msg.exception.sv.interfaces.IComConsumeBodySV;
import com.ai.common.msg.exception.sv.interfaces.IComConsumeExSV;

import org.junit.Test;

/**
 * The record services as ServiceFactory serves them, and the data objects' states they rest on.
 */
public class ComConsumeServicesTest {

    private final IComConsumeExSV exSV = (IComConsumeExSV) ServiceFactory.getService(IComConsumeExSV.class);

    private final IComConsumeBodySV bodySV = (IComConsumeBodySV) ServiceFactory.getService(IComConsumeBodySV.class);

    @Test
    public void dataObjectsKeepLoadedAndPendingValuesApart() {
        ComConsumeExImpl ex = new ComConsumeExImpl();
        // A fresh object has no loaded values, so it is new.
        assertTrue(ex.isNew());
        ex.initProperty("STATE", "C");
        // Loading a null leaves no REMARKS entry in the loaded map.
        ex.initProperty("REMARKS", null);
        assertFalse(ex.isNew());
        assertFalse(ex.oldMap().containsKey("REMARKS"));
        ex.setState("E");
        // The getter gives the pending E, while the loaded map still holds C.
        assertEquals("E", ex.getState());
        assertEquals("C", ex.oldMap().get("STATE"));
        // Pending values are folded into the loaded ones and the pending map is emptied, so STATE
        // goes from C to E.
        ex.setStsToOld();
        assertEquals("E", ex.oldMap().get("STATE"));
        assertTrue(ex.newMap().isEmpty());
        ex.setStsToNew();
        // The object is new again, yet getState still gives E, so the value survives.
        assertTrue(ex.isNew());
        assertEquals("E", ex.getState());
        ex.delete();
        // A deleted object is not counted as new.
        assertFalse(ex.isNew());
        assertTrue(ex.isDeleted());
    }

    @Test
    public void recordIsSavedReadBackUpdatedAndMovedToHistory() throws Exception {
        ComConsumeEx ex = new ComConsumeExImpl();
        ex.setMsgTopic("svTopic");
        ex.setMsgKey("svKey");
        ex.setState("C");
        ex.setRedoTimes(1);
        // The save gives the object its exceptionId and marks it loaded, so a later save of the
        // same object updates it.
        exSV.saveComConsumeExs(new ComConsumeEx[] { ex });
        long exceptionId = ex.getExceptionId();
        assertTrue(exceptionId > 0);
        assertFalse(ex.isNew());

        ComConsumeEx loaded = exSV.queryComConsumeExByExceptionId(exceptionId);
        assertEquals("svKey", loaded.getMsgKey());
        assertEquals(Integer.valueOf(1), loaded.getRedoTimes());
        assertFalse(loaded.isNew());
        loaded.setRemarks("updated");
        // Because loaded is not new, this save updates the row in place.
        exSV.saveComConsumeExs(new ComConsumeEx[] { loaded });
        assertEquals("updated", exSV.queryComConsumeExByExceptionId(exceptionId).getRemarks());
        // Exactly one match shows the update added no second row.
        assertEquals(1, exSV.queryComConsumeExsByCondition("svTopic", null, "svKey", "C", null).length);
        // At least one, because other rows may share the table.
        assertTrue(exSV.queryComConsumeExs().length >= 1);

        // Bodies saved out of order are joined in ORDERBY order.
        ComConsumeBody[] bodies = new ComConsumeBody[3];
        for (int i = 0; i < 3; i++) {
            bodies[i] = new ComConsumeBodyImpl();
            bodies[i].setExceptionId(exceptionId);
            // The ORDERBY values 2, 3 and 1 go with bodies b, c and a. Sorted by ORDERBY this
            // gives a, b, c, so the joined body is "abc".
            bodies[i].setOrderby(new int[] { 2, 3, 1 }[i]);
            bodies[i].setBody(new String[] { "b", "c", "a" }[i]);
        }
        bodySV.saveComConsumeBodys(bodies);
        assertEquals("abc", bodySV.getMsgBodyByExceptionId(exceptionId));
        assertEquals(3, bodySV.queryComConsumeBodysByExceptionId(exceptionId).length);
        // bodies[1] got its bodyId from the save, and its text is "c".
        assertEquals("c", bodySV.queryComConsumeBodyByBodyId(bodies[1].getBodyId()).getBody());
        assertTrue(bodySV.queryComConsumeBodys().length >= 3);

        exSV.transComConsumeExToHis(exceptionId);
        // The record and its bodies move in two separate calls.
        bodySV.transComConsumeBodysToHis(exceptionId);
        // After the move the record is gone from the live table, and the query gives null.
        assertNull(exSV.queryComConsumeExByExceptionId(exceptionId));
        assertEquals(0, TestDb.count("COM_CONSUME_BODY", exceptionId));
        assertEquals(1, TestDb.count("COM_CONSUME_EX_H", exceptionId));
        assertEquals(3, TestDb.count("COM_CONSUME_BODY_H", exceptionId));
    }
}
