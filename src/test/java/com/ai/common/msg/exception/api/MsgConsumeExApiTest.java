/*
 * Drives IMsgConsumeExApiSV as OcServiceFactory serves it, against a real database and the shipped
 * configuration. Each test keeps to its own region ids and message keys, and finds its records
 * again by listing the region. To set up retry and query cases, records are saved through the API
 * and then given a state and retry count directly through the record service. The last tests read
 * the handler and plan configuration, both shipped and unmarshalled from inline XML.
 */
package com.ai.common.msg.exception.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ai.common.msg.common.configuration.ConsumeHandler;
import com.ai.common.msg.common.configuration.ExecPlan;
import com.ai.common.msg.common.configuration.MsgConsumeExConfig;
import com.ai.common.msg.common.factory.OcServiceFactory;
import com.ai.common.msg.common.utils.ConfigureUtil;
import com.ai.common.msg.exception.TestDb;
import com.ai.common.msg.exception.api.sv.interfaces.IMsgConsumeExApiSV;
import com.ai.common.msg.exception.handler.impl.ExecPlanSVImpl;
import com.ai.common.msg.exception.handler.impl.MsgConsumeExHandlerSVImpl;
import com.ai.common.msg.exception.inter.ComConsumeBody;
import com.ai.common.msg.exception.inter.ComConsumeEx;
import com.ai.common.msg.exception.sv.interfaces.IComConsumeBodySV;
import com.ai.common.msg.exception.sv.interfaces.IComConsumeExSV;
import com.alibaba.fastjson.JSONObject;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.util.Arrays;

import javax.xml.bind.JAXBContext;

import org.apache.commons.lang.StringUtils;
import org.junit.Before;
import org.junit.Test;

/**
 * Save, list, retry and cancel through the API as OcServiceFactory serves it, and the shipped configuration.
 */
public class MsgConsumeExApiTest {

    private IMsgConsumeExApiSV api;

    private IComConsumeExSV exSV;

    private IComConsumeBodySV bodySV;

    @Before
    public void getServices() throws Exception {
        // The three services are fetched three ways: by interface, by interface name, and raw.
        // Only the first two are checked to be proxies.
        api = OcServiceFactory.getService(IMsgConsumeExApiSV.class);
        exSV = OcServiceFactory.getService(IComConsumeExSV.class.getName());
        bodySV = OcServiceFactory.getRawService(IComConsumeBodySV.class);
    }

    /**
     * Returns the first record in the region with that key, or null if there is none, including
     * once it has been cancelled.
     */
    private ComConsumeEx saved(String msgKey, String regionId) throws Exception {
        for (ComConsumeEx ex : api.queryComConsumeExsByCondition(null, regionId)) {
            if (msgKey.equals(ex.getMsgKey())) {
                return ex;
            }
        }
        return null;
    }

    /**
     * Saves through the API, then overwrites state and redoTimes through exSV to reach cases the
     * API alone does not produce.
     */
    private ComConsumeEx savedWithState(String msgKey, String regionId, String state, int redoTimes) throws Exception {
        api.saveMsgConsumeException("topic1", "T", msgKey, "body", "failed", regionId);
        ComConsumeEx ex = saved(msgKey, regionId);
        ex.setState(state);
        ex.setRedoTimes(redoTimes);
        exSV.saveComConsumeExs(new ComConsumeEx[] { ex });
        return ex;
    }

    @Test
    public void servicesComeBehindTheTimingProxy() throws Exception {
        assertTrue(Proxy.isProxyClass(api.getClass()));
        assertTrue(Proxy.isProxyClass(exSV.getClass()));
        // Two consecutive ids must increase.
        assertTrue(exSV.getNewExceptionId() < exSV.getNewExceptionId());
    }

    @Test
    public void saveKeepsTheTopicsPlanAndTheBodyInPiecesOf2000() throws Exception {
        // 4500 characters, which split into pieces of 2000, 2000 and 500.
        String body = StringUtils.repeat("a", 2000) + StringUtils.repeat("b", 2000) + StringUtils.repeat("c", 500);
        long before = System.currentTimeMillis();
        api.saveMsgConsumeException("topic1", "T", "long", body, "failed", "901");
        ComConsumeEx ex = saved("long", "901");
        // A new record starts in state C with redoTimes 1, and carries a JSON copy of topic1's
        // plan.
        assertEquals("C", ex.getState());
        assertEquals(Integer.valueOf(1), ex.getRedoTimes());
        JSONObject plan = JSONObject.parseObject(ex.getExecPlan());
        assertEquals("defaultPlan", plan.getString("name"));
        assertEquals(3, plan.getIntValue("maxRetryTimes"));
        long clock = ex.getExecClock().getTime();
        // execClock lies between the save time plus the plan's 5000 ms interval and the check time
        // plus 5000 ms.
        assertTrue(clock >= before + 5000 && clock <= System.currentTimeMillis() + 5000);

        ComConsumeBody[] bodies = bodySV.queryComConsumeBodysByExceptionId(ex.getExceptionId());
        // Needs ComConsumeBody to be Comparable; the checks after it expect the pieces in orderby
        // order 1, 2, 3.
        Arrays.sort(bodies);
        assertEquals(3, bodies.length);
        for (int i = 0; i < 3; i++) {
            assertEquals(Integer.valueOf(i + 1), bodies[i].getOrderby());
            assertEquals(new int[] { 2000, 2000, 500 }[i], bodies[i].getBody().length());
        }
        // The pieces join back into exactly the original body.
        assertEquals(body, bodySV.getMsgBodyByExceptionId(ex.getExceptionId()));
    }

    @Test
    public void blankBodyStoresNoBodyAndTopicWithoutHandlerNoPlan() throws Exception {
        api.saveMsgConsumeException("topic1", "T", "blank", "  ", "failed", "902");
        api.saveMsgConsumeException("unknownTopic", "Q", "noPlan", "body", "failed", "902");
        // A whitespace-only body stores no piece.
        assertEquals(0, bodySV.queryComConsumeBodysByExceptionId(saved("blank", "902").getExceptionId()).length);
        ComConsumeEx noPlan = saved("noPlan", "902");
        // With no handler for the topic there is no plan, and so no next execution time, yet the
        // body is still stored.
        assertNull(noPlan.getExecPlan());
        assertNull(noPlan.getExecClock());
        assertEquals("body", bodySV.getMsgBodyByExceptionId(noPlan.getExceptionId()));
    }

    @Test
    public void queryFiltersByStateAndRegionAndDropsEmptyFilters() throws Exception {
        api.saveMsgConsumeException("topic1", "T", "created", "body", "failed", "903");
        savedWithState("failedOver", "903", "E", 4);
        api.saveMsgConsumeException("topic1", "T", "elsewhere", "body", "failed", "913");
        // Region 903 holds one record in C and one in E. An empty state drops that filter, giving
        // 2.
        assertEquals(1, api.queryComConsumeExsByCondition("C", "903").length);
        assertEquals(1, api.queryComConsumeExsByCondition("E", "903").length);
        assertEquals(2, api.queryComConsumeExsByCondition("", "903").length);
        // An empty region drops the region filter, so at least the C records of 903 and 913 come
        // back.
        assertTrue(api.queryComConsumeExsByCondition("C", "").length >= 2);
    }

    @Test
    public void retryResetsOnlyARecordInStateE() throws Exception {
        api.retry(savedWithState("inError", "904", "E", 4));
        ComConsumeEx retried = saved("inError", "904");
        // A record in E with redoTimes 4 goes back to C with redoTimes 1.
        assertEquals("C", retried.getState());
        assertEquals(Integer.valueOf(1), retried.getRedoTimes());

        api.retry(savedWithState("created", "904", "C", 2));
        // A record in C is left unchanged, keeping redoTimes 2.
        assertEquals(Integer.valueOf(2), saved("created", "904").getRedoTimes());
    }

    @Test
    public void cancelMovesTheRecordAndItsBodiesToHistory() throws Exception {
        // 2500 characters give two body pieces.
        api.saveMsgConsumeException("topic1", "T", "cancelled", StringUtils.repeat("x", 2500), "failed", "905");
        ComConsumeEx ex = saved("cancelled", "905");
        api.cancel(ex);
        assertNull(saved("cancelled", "905"));
        assertEquals(0, TestDb.count("COM_CONSUME_BODY", ex.getExceptionId()));
        assertEquals(1, TestDb.count("COM_CONSUME_EX_H", ex.getExceptionId()));
        // Both body pieces reach the history table, alongside one history record.
        assertEquals(2, TestDb.count("COM_CONSUME_BODY_H", ex.getExceptionId()));
        // Cancelling it again fails on the history row, and the caller gets the database's own error.
        assertThrows(SQLException.class, () -> api.cancel(ex));
    }

    @Test
    public void shippedConfigurationGivesTopic1ItsHandlerAndPlan() {
        // topic1's handler and plan come from the shipped configuration. Its 5000 ms interval is
        // the offset the save test checks.
        ConsumeHandler handler = ConfigureUtil.getConsumeHandler("topic1");
        assertEquals(MsgConsumeExHandlerSVImpl.class.getName(), handler.getHandlerClass());
        ExecPlan plan = ConfigureUtil.getExecPlan(handler.getExecPlanRef());
        assertEquals(ExecPlanSVImpl.class.getName(), plan.getExecClass());
        assertEquals("NO", plan.getExeNow());
        assertEquals(5000, plan.getIntervalTime());
        assertEquals(3, plan.getMaxRetryTimes());
        // A topic without a handler entry gives null rather than an exception.
        assertNull(ConfigureUtil.getConsumeHandler("unknownTopic"));
    }

    @Test
    public void configurationBindsThroughItsJaxbAnnotations() throws Exception {
        // The handler's topic, class and plan reference are attributes, while the plan's fields
        // are child elements, as the annotations expect.
        String xml = "<msg-consume-ex-config><consume-handler-config>"
                + "<consume-handler msgTopic=\"t\" handlerClass=\"h\" exec-plan-ref=\"p\"/></consume-handler-config>"
                + "<exec-plan-config><exec-plan><name>p</name><maxRetryTimes>2</maxRetryTimes></exec-plan></exec-plan-config>"
                + "</msg-consume-ex-config>";
        MsgConsumeExConfig config = (MsgConsumeExConfig) JAXBContext.newInstance(MsgConsumeExConfig.class)
                .createUnmarshaller().unmarshal(new StringReader(xml));
        assertEquals("p", config.getConsumeHandler("t").getExecPlanRef());
        assertEquals(2, config.getExecPlan("p").getMaxRetryTimes());
    }
}
