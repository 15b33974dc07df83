/*
 * Checks one pass of the consume-exception task run through ComConsumeExTF.main against live
 * tables. Each test first stores a record in state C with one body, placed due or not due by its
 * exec clock, and then runs a pass. It then reads back the state, redo count, clock and row counts
 * in the live and history tables. A due record is moved with its body to history. A failed retry
 * stays C, gains one redo and gets a clock about five seconds after the run. A record past the
 * retry limit turns E, and a topic with no handler is left as it was.
 */
package com.ai.common.msg.exception.exe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.common.msg.common.database.factory.PojoFactory;
import com.ai.common.msg.exception.TestDb;
import com.ai.common.msg.exception.exe.tf.ComConsumeExTF;
import com.ai.common.msg.exception.inter.ComConsumeBody;
import com.ai.common.msg.exception.inter.ComConsumeEx;
import com.ai.common.msg.exception.inter.impl.ComConsumeBodyImpl;
import com.ai.common.msg.exception.inter.impl.ComConsumeExImpl;
import com.ai.common.msg.exception.sv.interfaces.IComConsumeBodySV;
import com.ai.common.msg.exception.sv.interfaces.IComConsumeExSV;

import java.sql.Timestamp;
import java.util.HashMap;

import org.junit.Test;

/**
 * Task COM_CONSUME_EX_571 started by ComConsumeExTF.main over the records it finds due.
 */
public class ComConsumeExTFTest {

    private final IComConsumeExSV exSV = (IComConsumeExSV) ServiceFactory.getService(IComConsumeExSV.class);

    private final IComConsumeBodySV bodySV = (IComConsumeBodySV) ServiceFactory.getService(IComConsumeBodySV.class);

    private long record(String msgTopic, String msgKey, int redoTimes, long execClockFromNow) throws Exception {
        ComConsumeEx ex = new ComConsumeExImpl();
        ex.setMsgTopic(msgTopic);
        ex.setMsgType("T");
        ex.setMsgKey(msgKey);
        ex.setState("C");
        ex.setRegionId("571");
        ex.setRedoTimes(redoTimes);
        // The offset is in milliseconds: -60000 puts the clock one minute in the past, so the
        // record is due, and 600000 puts it ten minutes ahead, so it is not.
        ex.setExecClock(new Timestamp(System.currentTimeMillis() + execClockFromNow));
        exSV.saveComConsumeExs(new ComConsumeEx[] { ex });
        ComConsumeBody body = new ComConsumeBodyImpl();
        // The id comes from the save just above, so the record must be saved before its body is
        // linked.
        body.setExceptionId(ex.getExceptionId());
        body.setOrderby(1);
        body.setBody("payload");
        bodySV.saveComConsumeBodys(new ComConsumeBody[] { body });
        return ex.getExceptionId();
    }

    private ComConsumeEx find(String msgKey) throws Exception {
        // The null arguments leave the other conditions open. Element 0 throws if no row has the
        // key, so each test uses a msgKey of its own.
        return exSV.queryComConsumeExsByCondition(null, null, msgKey, null, null)[0];
    }

    @Test
    public void dueRecordIsHandledAndMovedWithItsBodiesToHistory() throws Exception {
        long due = record("topic1", "tfDue", 1, -60000);
        long later = record("topic1", "tfLater", 1, 600000);
        ComConsumeExTF.main(new String[0]);
        assertEquals(0, TestDb.count("COM_CONSUME_EX", due));
        assertEquals(0, TestDb.count("COM_CONSUME_BODY", due));
        assertEquals(1, TestDb.count("COM_CONSUME_EX_H", due));
        assertEquals(1, TestDb.count("COM_CONSUME_BODY_H", due));
        // The record that is not yet due keeps its live row, so the pass picked rows by their
        // clock.
        assertEquals(1, TestDb.count("COM_CONSUME_EX", later));
    }

    @Test
    public void failedRetryAddsARedoAndTakesTheNextClockFromThePlan() throws Exception {
        long id = record("topic1", "tfFails", 2, -60000);
        // A history row with the same id makes the move to history, and so the retry, fail.
        ComConsumeEx blocking = new ComConsumeExImpl();
        blocking.setExceptionId(id);
        PojoFactory.saveBatch(new ComConsumeEx[] { blocking }, "COM_CONSUME_EX_H");
        // Taken before the run, so the window below brackets the run. For example, a run from
        // t=1000 to t=1200 allows a clock between 6000 and 6200.
        long before = System.currentTimeMillis();
        ComConsumeExTF.main(new String[0]);
        ComConsumeEx ex = find("tfFails");
        assertEquals("C", ex.getState());
        assertEquals(Integer.valueOf(3), ex.getRedoTimes());
        long clock = ex.getExecClock().getTime();
        assertTrue(clock >= before + 5000 && clock <= System.currentTimeMillis() + 5000);
        // The body stays in the live table because the move failed.
        assertEquals(1, TestDb.count("COM_CONSUME_BODY", id));
    }

    @Test
    public void recordPastMaxRetryTimesTurnsE() throws Exception {
        record("topic1", "tfOver", 4, -60000);
        ComConsumeExTF.main(new String[0]);
        ComConsumeEx ex = find("tfOver");
        assertEquals("E", ex.getState());
        // The count stays 4, so no retry was made before the record turned E.
        assertEquals(Integer.valueOf(4), ex.getRedoTimes());
    }

    @Test
    public void recordWithoutHandlerIsLeftAlone() throws Exception {
        record("unknownTopic", "tfNoHandler", 1, -60000);
        // Read before the run so the clock can be compared afterwards.
        Timestamp clock = find("tfNoHandler").getExecClock();
        ComConsumeExTF.main(new String[0]);
        ComConsumeEx ex = find("tfNoHandler");
        assertEquals("C", ex.getState());
        assertEquals(Integer.valueOf(1), ex.getRedoTimes());
        assertEquals(clock, ex.getExecClock());
    }

    @Test
    public void emptyBatchIsRefused() {
        // transform is called directly on a new instance with no rows, so only its own check on an
        // empty batch is exercised.
        assertThrows(Exception.class, () -> new ComConsumeExTF().transform(new HashMap[0]));
    }
}
