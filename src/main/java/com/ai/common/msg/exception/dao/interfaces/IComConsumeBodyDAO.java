package com.ai.common.msg.exception.dao.interfaces;

import com.ai.common.msg.exception.inter.ComConsumeBody;

import java.rmi.RemoteException;

/**
表COM_CONSUME_BODY的DAO接口
*/
public interface IComConsumeBodyDAO{
    /**
    获取新的BodyId
    @return long BodyId
    */
    public long getNewBodyId() throws Exception, RemoteException;
    /**
    根据主健对象：BodyId，获取表中某一条记录。
    @param bodyId 主健，BodyId
    @return  对象Bean：ComConsumeBody
    */
    public ComConsumeBody queryComConsumeBodyByBodyId(Long bodyId) throws Exception, RemoteException;
    /**
    保存表COM_CONSUME_BODY的数据到数据库。
    @param comConsumeBodys
                    要保存到数据库中的表的数据数组
    */
    public void saveComConsumeBodys(ComConsumeBody[] comConsumeBodys) throws Exception, RemoteException;
    /**
    查询表中所有记录。
    @return 对象Bean集：ComConsumeBody[]
    */
    public ComConsumeBody[] queryComConsumeBodys() throws Exception, RemoteException;
    /**
    根据异常流水查询表中记录
    @return 对象Bean集：ComConsumeBody[]
    */
    public ComConsumeBody[] queryComConsumeBodysByExceptionId(Long exceptionId) throws Exception, RemoteException;
    /**
    数据转historyl
    */
    public void transComConsumeBodysToHis(ComConsumeBody[] comConsumeBodys,String tablePostfix) throws Exception, RemoteException;
}
