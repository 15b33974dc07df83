package com.ai.common.msg.exception.handler.interfaces;

/**
 * <p>
 *    功能简述
 *     消息异常接口的扩展点
 *
 */
public interface IMsgConsumeExHandlerSV {
    /**
     * <p>
     *    消息消费异常处理
     * @param exceptionId 异常流水
     * @param msgTopic 消息主题
     * @param msgType 消息类型
     * @param msgKey 消息KEY
     * @param msgBody 消息正文
     * @throws Exception
     *
     */
    void handlerException(long exceptionId, String msgTopic, String msgType, String msgKey, String msgBody) throws Exception;

}
