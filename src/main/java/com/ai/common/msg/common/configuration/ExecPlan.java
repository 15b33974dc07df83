/*
 * JAXB binding for one exec-plan element, filled from child elements rather than attributes: a
 * name, an execClass, a desc, an exeNow text and two counts. MsgConsumeExConfig files plans by
 * name.
 */
package com.ai.common.msg.common.configuration;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "exec-plan")
public class ExecPlan {
    private String name;

    private String execClass;

    private String desc;

    /**
     * Kept as the raw element text; nothing here turns it into a boolean.
     */
    private String exeNow;

    /**
     * Both counts are primitives, so when their element is absent JAXB never calls the setter and
     * they stay 0.
     */
    private int intervalTime;

    private int maxRetryTimes;

    public String getName() {
        return name;
    }
    @XmlElement(name ="name")
    public void setName(String name) {
        this.name = name;
    }

    public String getExecClass() {
        return execClass;
    }
    @XmlElement(name ="execClass")
    public void setExecClass(String execClass) {
        this.execClass = execClass;
    }

    public String getDesc() {
        return desc;
    }
    @XmlElement(name ="desc")
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExeNow() {
        return exeNow;
    }
    @XmlElement(name ="exeNow")
    public void setExeNow(String exeNow) {
        this.exeNow = exeNow;
    }

    public int getIntervalTime() {
        return intervalTime;
    }
    @XmlElement(name ="intervalTime")
    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getMaxRetryTimes() {
        return maxRetryTimes;
    }
    @XmlElement(name ="maxRetryTimes")
    public void setMaxRetryTimes(int maxRetryTimes) {
        this.maxRetryTimes = maxRetryTimes;
    }
}
