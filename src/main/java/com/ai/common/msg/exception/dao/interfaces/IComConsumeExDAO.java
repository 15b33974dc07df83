package com.ai.common.msg.exception.dao.interfaces;

import com.ai.common.msg.exception.inter.ComConsumeEx;

import java.rmi.RemoteException;

/**
表COM_CONSUME_EX的DAO接口
*/
public interface IComConsumeExDAO{
    /**
    获取新的ExceptionId
    @return long ExceptionId
    */
    public long getNewExceptionId() throws Exception, RemoteException;
    /**
    保存表COM_CONSUME_EX的数据到数据库。
    @param comConsumeExs
                    要保存到数据库中的表的数据数组
    */
    public void saveComConsumeExs(ComConsumeEx[] comConsumeExs) throws Exception, RemoteException;
    /**
    根据主健对象：ExceptionId，获取表中某一条记录。
    @param exceptionId 主健，ExceptionId
    @return  对象Bean：ComConsumeEx
    */
    public ComConsumeEx queryComConsumeExByExceptionId(Long exceptionId) throws Exception, RemoteException;
    /**
    查询表中所有记录。
    @return 对象Bean集：ComConsumeEx[]
    */
    public ComConsumeEx[] queryComConsumeExs() throws Exception, RemoteException;
    /**
    根据条件查询表中记录
    @param msgTopic
    @param msgType
    @param msgKey
    @param state
    @param regionId
    @return 对象Bean集：ComConsumeEx[]
    */
    public ComConsumeEx[] queryComConsumeExsByCondition(String msgTopic,String msgType,String msgKey, String state,String regionId) throws Exception, RemoteException;
    /**
    数据转historyl
    */
    public void transComConsumeExToHis(ComConsumeEx comConsumeEx, String tablePostfix) throws Exception, RemoteException;
}
