/*
 * JAXB binding for exec-plan-config, where desc is a child element rather than an attribute and
 * each exec-plan child becomes one ExecPlan in the list, in document order.
 */
package com.ai.common.msg.common.configuration;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "exec-plan-config")
public class ExecPlanConfig {

    private String desc;

    private List<ExecPlan> execPlanList = new ArrayList<>();


    public String getDesc() {
        return desc;
    }
    @XmlElement(name="desc")
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<ExecPlan> getExecPlanList() {
        return execPlanList;
    }
    @XmlElement(name = "exec-plan")
    public void setExecPlanList(List<ExecPlan> execPlanList) {
        this.execPlanList = execPlanList;
    }

    /**
     * Appends to the current list, which starts empty but may be one given to setExecPlanList.
     */
    public void addExecPlan(ExecPlan execPlan){
        execPlanList.add(execPlan);
    }
}
