/*
 * Holds one consume-handler XML element as JAXB fills it: a message topic, a handler class name, a
 * description and an exec-plan-ref, all read from attributes through the annotated setters.
 * MsgConsumeExConfig files these objects by their msgTopic.
 */
package com.ai.common.msg.common.configuration;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "consume-handler")
public class ConsumeHandler {

    private String msgTopic;

    private String handlerClass;

    private String desc;

    private String execPlanRef;


    public String getMsgTopic() {
        return msgTopic;
    }
    @XmlAttribute(name ="msgTopic")
    public void setMsgTopic(String msgTopic) {
        this.msgTopic = msgTopic;
    }

    public String getHandlerClass() {
        return handlerClass;
    }
    @XmlAttribute(name ="handlerClass")
    public void setHandlerClass(String handlerClass) {
        this.handlerClass = handlerClass;
    }

    public String getDesc() {
        return desc;
    }
    @XmlAttribute(name ="desc")
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExecPlanRef() {
        return execPlanRef;
    }
    /**
     * This attribute name is hyphenated, unlike the camel-case names of the other three.
     */
    @XmlAttribute(name ="exec-plan-ref")
    public void setExecPlanRef(String execPlanRef) {
        this.execPlanRef = execPlanRef;
    }
}
