package com.ai.common.msg.exception.sv.interfaces;

import com.ai.common.msg.exception.inter.ComConsumeEx;

import java.rmi.RemoteException;

/**
 * Contract for ComConsumeEx records. transComConsumeExToHis is overloaded: one form takes an
 * exception id and reads the record itself, the other takes a record already loaded.
 * queryComConsumeExsByCondition takes five Strings in a fixed order. Every method declares
 * Exception, which callers must handle.
 */
public interface IComConsumeExSV{
    
	/**
	 * getNewExceptionId.
	 * 
	 * @return long
	 * 
	 * @throws Exception
	 * 
	 * @throws RemoteException
	 * 		
	 */
	public long getNewExceptionId() throws Exception,RemoteException;
	
	/**
	 * saveComConsumeExs.
	 * 
	 * @param  comConsumeExs
	 *        ComConsumeEx[]
	 * @throws Exception
	 * 		
	 * @throws RemoteException
	 * 		
	 */
    public void saveComConsumeExs(ComConsumeEx[] comConsumeExs) throws Exception,RemoteException;
 
    /**
	 * queryComConsumeExByExceptionId.
	 * 
	 * @param  exceptionId
	 *        Long
	 * @return ComConsumeEx
	 * @throws Exception
	 * 		
	 * @throws RemoteException
	 * 		
	 */
    public ComConsumeEx queryComConsumeExByExceptionId(Long exceptionId) throws Exception,RemoteException;
    
    /**
	 * queryComConsumeExs.
	 * 
	 * @return ComConsumeEx[]
	 * 		
	 * @throws Exception
	 * 		
	 * @throws RemoteException
	 * 		
	 */
    public ComConsumeEx[] queryComConsumeExs() throws Exception,RemoteException;
    
	/**
	 * queryComConsumeExsByCondition.
	 * 
	 * @param  msgTopic
	 *        String
	 * @param  msgType
	 *        String
	 * @param  msgKey
	 *        String
	 * @param  state
	 *        String
	 * @param  regionId
	 *        String
	 * @return ComConsumeEx[]
	 * 		
	 * @throws Exception
	 * 		
	 * @throws RemoteException
	 * 		
	 */
    public ComConsumeEx[] queryComConsumeExsByCondition(String msgTopic,String msgType,String msgKey,String state,String regionId) throws Exception,RemoteException;
   
    /**
	 * transComConsumeExToHis.
	 * 
	 * @param  exceptionId
	 *        Long
	 * @throws Exception
	 * 		
	 * @throws RemoteException
	 * 		
	 */
    public void transComConsumeExToHis(Long exceptionId) throws Exception,RemoteException;
    
    /**
	 * transComConsumeExToHis.
	 * 
	 * @param  comConsumeEx
	 *        ComConsumeEx
	 * @throws Exception
	 * 		
	 * @throws RemoteException
	 * 		
	 */
    public void transComConsumeExToHis(ComConsumeEx comConsumeEx) throws Exception,RemoteException;
  
}
