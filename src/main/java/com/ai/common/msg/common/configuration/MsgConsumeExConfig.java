/*
 * Root of the message-consumption extension configuration. JAXB unmarshals the two child sections
 * and hands each to a setter, which copies its entries into a lookup map and keeps no reference to
 * the section itself. After loading, handlers are looked up by message topic and exec plans by
 * plan name; a lookup with no match returns null.
 */
package com.ai.common.msg.common.configuration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 消息消费扩展配置类
 */
@XmlRootElement(name = "msg-consume-ex-config")
public class MsgConsumeExConfig {

    private Map<String, ConsumeHandler> consumeHandlerMap;

    private Map<String, ExecPlan> execPlanMap;

    /**
     * The maps exist before JAXB calls the setters, which only add to them.
     */
    public MsgConsumeExConfig() {
        consumeHandlerMap = new HashMap<>();

        execPlanMap = new HashMap<>();
    }

    public Map<String, ConsumeHandler> getConsumeHandlerMap() {
        return consumeHandlerMap;
    }

    public ConsumeHandler getConsumeHandler(String msgTopic) {
        return consumeHandlerMap.get(msgTopic);
    }

    public Map<String, ExecPlan> getExecPlanMap() {
        return execPlanMap;
    }

    public ExecPlan getExecPlan(String name) {
        return execPlanMap.get(name);
    }

    @XmlElement(name = "consume-handler-config")
    public void setConsumeHandlerConfig(ConsumeHandlerConfig consumeHandlerConfig) {
        if (consumeHandlerConfig == null) {
            return;
        }

        List<ConsumeHandler> consumeHandlerConfigList = consumeHandlerConfig.getConsumeHandlerList();
        if (consumeHandlerConfigList == null || consumeHandlerConfigList.size() == 0) {
            return;
        }

        // A later handler with the same msgTopic replaces the earlier one, and a missing msgTopic
        // becomes a null key, which HashMap accepts.
        for (ConsumeHandler consumeHandler : consumeHandlerConfigList) {
            consumeHandlerMap.put(consumeHandler.getMsgTopic(), consumeHandler);
        }
    }

    @XmlElement(name = "exec-plan-config")
    public void setExecPlanConfig(ExecPlanConfig execPlanConfig) {
        if (execPlanConfig == null) {
            return;
        }

        List<ExecPlan> execPlanList = execPlanConfig.getExecPlanList();
        if (execPlanList == null || execPlanList.size() == 0) {
            return;
        }

        // Duplicate plan names likewise keep the last plan.
        for (ExecPlan execPlan : execPlanList) {
            execPlanMap.put(execPlan.getName(), execPlan);
        }
    }


}
