package com.ai.common.msg.exception.handler.interfaces;

import com.ai.common.msg.common.configuration.ExecPlan;

import java.sql.Timestamp;

/**
 * <p>
 *    功能简述
 *     执行策略的扩展点
 *
 */
public interface IExecPlanSV {

    /**
     * 根据执行策略获取下次执行时间
     * @param execPlan
     * @return Timestamp
     *
     */
    Timestamp getExecClockByCondition(ExecPlan execPlan);
}
