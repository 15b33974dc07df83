/*
 * Default handler that does nothing. A replay through it always returns normally, so the caller
 * moves the record to history.
 */
package com.ai.common.msg.exception.handler.impl;

import com.ai.common.msg.exception.handler.interfaces.IMsgConsumeExHandlerSV;

/**
 * <p>
 *    功能简述
 *     消息异常接口默认实现
 *
 */
public class MsgConsumeExHandlerSVImpl implements IMsgConsumeExHandlerSV {

    @Override
    public void handlerException(long exceptionId, String msgTopic, String msgType, String msgKey, String msgBody)
            throws Exception {
        
    }

}
