package com.ai.common.msg.exception.sv.interfaces;

import com.ai.common.msg.exception.inter.ComConsumeBody;

import java.rmi.RemoteException;

/**
 * Contract for message bodies looked up by body id or by exception id. getMsgBodyByExceptionId
 * returns all bodies of one exception joined into a single string. Every method declares
 * Exception, so callers must catch or rethrow it; RemoteException is a subclass and adds nothing
 * for the compiler.
 */
public interface IComConsumeBodySV
{
	
    /**
	 * getNewBodyId.
	 * 
	 * @return long
	 * 		
	 * @throws Exception
	 * 		
	 * @throws RemoteException
	 * 		
	 */
    public long getNewBodyId() throws Exception,RemoteException;

	/**
	 * queryComConsumeBodyByBodyId.
	 * 
	 * @param  bodyId
	 *        Long
	 * @return ComConsumeBody
	 * 		
	 * @throws Exception
	 * 		
	 * @throws RemoteException
	 * 		
	 */
	public ComConsumeBody queryComConsumeBodyByBodyId(Long bodyId) throws Exception,RemoteException;
	
	/**
	 * saveComConsumeBodys.
	 * 
	 * @param  comConsumeBodys
	 *        ComConsumeBody[]
	 * @throws Exception
	 * 		
	 * @throws RemoteException
	 * 		
	 */	
    public void saveComConsumeBodys(ComConsumeBody[] comConsumeBodys) throws Exception,RemoteException;	
	
    /**
	 * queryComConsumeBodys.
	 * 
	 * @return ComConsumeBody[]
	 * 		
	 * @throws Exception
	 * 		
	 * @throws RemoteException
	 * 		
	 */
	public ComConsumeBody[] queryComConsumeBodys() throws Exception, RemoteException;	
	
	/**
	 * queryComConsumeBodysByExceptionId.
	 * 
	 * @param  exceptionId
	 *        Long
	 * @return ComConsumeBody[]
	 * 		
	 * @throws Exception
	 * 		
	 * @throws RemoteException
	 * 		
	 */
	public ComConsumeBody[] queryComConsumeBodysByExceptionId(Long exceptionId) throws Exception, RemoteException;
	 
	/**
	 * transComConsumeBodysToHis.
	 * 
	 * @param  exceptionId
	 *        Long
	 * @throws Exception
	 * 		
	 */
	public void transComConsumeBodysToHis(Long exceptionId) throws Exception;
	
	/**
	 * getMsgBodyByExceptionId.
	 * 
	 * @param  exceptionId
	 *        Long  
	 * @return String 
	 * @throws RemoteException
	 * 		
	 * @throws Exception
	 * 		
	 */
   public String getMsgBodyByExceptionId(Long exceptionId) throws RemoteException,Exception;
	
}
