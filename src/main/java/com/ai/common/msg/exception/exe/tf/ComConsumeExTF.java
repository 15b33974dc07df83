/*
 * Works through one batch of rows from COM_CONSUME_EX that the transfer framework passes in as
 * column-keyed maps, and retries each failed message. For every row it switches the region
 * context, loads the exception record, finds the handler and execution plan configured for the
 * topic, and then does one of two things: it marks the record as an error, or it replays the
 * message through the handler and moves the record and its bodies to history. A failed replay
 * raises the retry count and reschedules the record through the plan's exec class. Of the
 * framework hooks, only the source-finish flag is true, and every finish method is empty.
 */
package com.ai.common.msg.exception.exe.tf;

import com.ai.appframe2.complex.center.CenterFactory;
import com.ai.appframe2.service.ServiceFactory;
import com.ai.common.msg.common.configuration.ConsumeHandler;
import com.ai.common.msg.common.configuration.ExecPlan;
import com.ai.common.msg.common.constant.Constants;
import com.ai.common.msg.common.utils.ConfigureUtil;
import com.ai.common.msg.common.utils.ReflectUtil;
import com.ai.common.msg.exception.handler.interfaces.IExecPlanSV;
import com.ai.common.msg.exception.handler.interfaces.IMsgConsumeExHandlerSV;
import com.ai.common.msg.exception.inter.ComConsumeEx;
import com.ai.common.msg.exception.sv.interfaces.IComConsumeBodySV;
import com.ai.common.msg.exception.sv.interfaces.IComConsumeExSV;
import com.asiainfo.appframe.ext.exeframe.tf.TfFrameWork;
import com.asiainfo.appframe.ext.exeframe.tf.interfaces.IAdvanceTransform;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * consumer异常转移类
 */
public class ComConsumeExTF implements IAdvanceTransform {
    /**
     * One static logger is shared by every instance.
     */
    private static transient Log log = LogFactory.getLog(ComConsumeExTF.class);

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void transform(HashMap[] lstDB) throws Exception {
        // A null or empty batch is not skipped quietly; the exception reports the run to the
        // framework as failed.
        if (lstDB == null || lstDB.length == 0) {
            log.debug("ComConsumeExTF获取到的数据为空，不做处理！");
            throw new Exception("ComConsumeExTF获取到的数据为空，不做处理！");
        }
        // Each map is one row, keyed by upper-case column name. The CenterFactory call comes first
        // so that every service call for the row is routed to that row's region.
        for (int i = 0; i < lstDB.length; i++) {
            // 根据地市定位相关信息
            CenterFactory.setCenterInfoByTypeAndValue("RegionId", (String) lstDB[i].get("REGION_ID"));
            // 获取消息主题
            String msgTopic = (String) lstDB[i].get("MSG_TOPIC");
            // 获取消息类型
            String msgType = (String) lstDB[i].get("MSG_TYPE");
            // 获取消息Key
            String msgKey = (String) lstDB[i].get("MSG_KEY");
            // 获取重做次数
            BigDecimal redoTimes = (BigDecimal) lstDB[i].get("REDO_TIMES");
            // 获取状态
            String state = (String) lstDB[i].get("STATE");
            // 获取异常流水
            BigDecimal exceptionId = (BigDecimal) lstDB[i].get("EXCEPTION_ID");
            // The record is loaded before the handler lookup so that the catch block has an object
            // to update. If no handler is configured for the topic, the row is left untouched for
            // this run.
            ComConsumeEx comConsumeEx = getComConsumeExSV().queryComConsumeExByExceptionId(exceptionId.longValue());
            // 根据消息主题查找处理类
            ConsumeHandler consumeHandler = ConfigureUtil.getConsumeHandler(msgTopic);
            if (consumeHandler == null) {
                continue;
            }
            // 开始处理异常消息
            // 根据处理类的名称实例化处理类实例
            IMsgConsumeExHandlerSV msgConsumeExHandlerSV = (IMsgConsumeExHandlerSV) ReflectUtil
                    .loadClass(consumeHandler.getHandlerClass()).newInstance();
            // 获取消息内容
            String msgBody = getComConsumeBodySV().getMsgBodyByExceptionId(exceptionId.longValue());
            // 获取处理的策略
            String execPlanName = consumeHandler.getExecPlanRef();
            // 获取处理策略实例
            ExecPlan execPlan = ConfigureUtil.getExecPlan(execPlanName);
            // Exceptions from handler instantiation or the body fetch above are not caught here,
            // so they abort the rest of the batch.
            try {
                // With no execution plan, the row is neither marked as error nor replayed.
                if (execPlan != null) {
                    // 是否处理次数大于最大容许处理次数或处理状态为转异常状态
                    if (redoTimes.intValue() > execPlan.getMaxRetryTimes() || Constants.MsgExState.ERROR.equals(state)) {
                        // 转异常状态并把数据修改到异常表中
                        comConsumeEx.setState(Constants.MsgExState.ERROR);
                        // The limit check uses REDO_TIMES from the batch map, not from the loaded
                        // record. For example, with a maximum of 3, a count of 4 marks the record
                        // as error and a count of 3 replays it.
                        getComConsumeExSV().saveComConsumeExs(new ComConsumeEx[] { comConsumeEx });
                    } else {
                        // 小于最大容许处理次数,并非转异常状态则进行重新处理
                        msgConsumeExHandlerSV.handlerException(exceptionId.longValue(), msgTopic, msgType, msgKey,
                                msgBody);
                        // 消息处理成功,把数据转移到历史表中
                        getComConsumeExSV().transComConsumeExToHis(exceptionId.longValue());
                        // The two history moves run only after handlerException returns normally.
                        // If either move throws, the catch below counts it as a failed retry.
                        getComConsumeBodySV().transComConsumeBodysToHis(exceptionId.longValue());
                    }
                }

            } catch (Exception e) {
                // Errors from the handler, the error save or the history moves all end up here.
                // The record stays in the exception table with a higher retry count and a new exec
                // clock, and the loop goes on to the next row.
                log.error(e);
                updateComConsumeEx(comConsumeEx, execPlan);
            }
        }
    }

    /**
     * The service is looked up through ServiceFactory on every call rather than cached.
     */
    private IComConsumeExSV getComConsumeExSV() {
        return (IComConsumeExSV) ServiceFactory.getService(IComConsumeExSV.class);
    }

    private IComConsumeBodySV getComConsumeBodySV() {
        return (IComConsumeBodySV) ServiceFactory.getService(IComConsumeBodySV.class);
    }

    /**
     * 重新处理失败更新处理次数,及更改执行时间
     *
     * @param comConsumeEx
     * @param execPlan
     * @throws RemoteException
     * @throws Exception
     */
    private void updateComConsumeEx(ComConsumeEx comConsumeEx, ExecPlan execPlan) throws RemoteException, Exception {
        // A null record leaves nothing to update.
        if (comConsumeEx == null) {
            return;
        }
        int redoTimes = comConsumeEx.getRedoTimes();
        // 根据处理策略中执行方法类，实现下次执行时间计算的功能
        IExecPlanSV execPlanSV = (IExecPlanSV) ReflectUtil.loadClass(execPlan.getExecClass()).newInstance();
        // The class named by the plan decides the next run time; ExecPlanSVImpl is one such class.
        Timestamp execClock = execPlanSV.getExecClockByCondition(execPlan);
        // For example, a stored count of 2 is saved as 3, so the next batch compares 3 against the
        // plan's maximum.
        comConsumeEx.setRedoTimes(redoTimes + 1);
        comConsumeEx.setExecClock(execClock);
        getComConsumeExSV().saveComConsumeExs(new ComConsumeEx[] { comConsumeEx });
    }

    @Override
    public void destFinish(HashMap[] lstDB) throws Exception {
    }

    @Override
    public void hisFinish(HashMap[] lstDB) throws Exception {
    }

    @Override
    public boolean isSelfDestFinish() {
        return false;
    }

    @Override
    public boolean isSelfHisFinish() {
        return false;
    }

    @Override
    public boolean isSelfSrcFinish() {
        // This is the only finish flag that returns true; the matching srcFinish hook is empty.
        return true;
    }

    @Override
    public void srcFinish(HashMap[] lstDB) throws Exception {
    }

    /**
     * 以任务COM_CONSUME_EX_571启动转移框架
     * @param args
     */
    public static void main(String args[]) throws Exception {
        // Passes the fixed task name plus the two further arguments, exactly as written, to
        // TfFrameWork.
        String[] strings = new String[3];
        strings[0] = "COM_CONSUME_EX_571";
        strings[1] = "1";
        strings[2] = "0";
        TfFrameWork.main(strings);
    }

}
