/*
 * JAXB binding for a consume-handler-config element: a desc attribute and any number of
 * consume-handler children, kept in document order in a list that MsgConsumeExConfig copies into
 * its topic map.
 */
package com.ai.common.msg.common.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "consume-handler-config")
public class ConsumeHandlerConfig {

    private String desc;

    private List<ConsumeHandler> consumeHandlerList = new ArrayList<>();

    public String getDesc() {
        return desc;
    }
    @XmlAttribute(name ="desc")
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<ConsumeHandler> getConsumeHandlerList() {
        return consumeHandlerList;
    }
    @XmlElement(name="consume-handler")
    public void setConsumeHandlerList(List<ConsumeHandler> consumeHandlerList) {
        this.consumeHandlerList = consumeHandlerList;
    }

    /**
     * Appends to whatever list is current, which starts empty but may be one handed to
     * setConsumeHandlerList.
     */
    public void addConsumeHandler(ConsumeHandler consumeHandler){
        consumeHandlerList.add(consumeHandler);
    }
}
