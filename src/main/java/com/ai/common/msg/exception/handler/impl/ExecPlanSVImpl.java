/*
 * Computes the next run time for a failed message from its plan: the current time when exeNow is
 * "YES" in any letter case, otherwise the current time plus the plan's interval.
 */
package com.ai.common.msg.exception.handler.impl;

import com.ai.common.msg.common.configuration.ExecPlan;
import com.ai.common.msg.exception.handler.interfaces.IExecPlanSV;

import java.sql.Timestamp;
import java.util.Date;

/**
 * <p>
 *    功能简述
 *      执行策略接口默认实现
 *
 */
public class ExecPlanSVImpl implements IExecPlanSV {

    /* (non-Javadoc)
     * @see com.ai.common.msg.exception.handler.interfaces.IExecPlanSV#getExecClockByCondition(com.ai.common.msg.common.configuration.ExecPlan)
     */
    @Override
    public Timestamp getExecClockByCondition(ExecPlan execPlan) {
        String value = execPlan.getExeNow();
        // Calling equalsIgnoreCase on the literal means a null exeNow takes the interval branch.
        if ("YES".equalsIgnoreCase(value)) {
            return new Timestamp(new Date().getTime());
        } else {
            // The interval is added to epoch milliseconds, so an interval of 60000 puts the next
            // run one minute ahead.
            return new Timestamp(new Date().getTime() + execPlan.getIntervalTime());
        }
    }

}
