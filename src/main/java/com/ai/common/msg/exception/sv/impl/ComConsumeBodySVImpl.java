package com.ai.common.msg.exception.sv.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.common.msg.exception.dao.interfaces.IComConsumeBodyDAO;
import com.ai.common.msg.exception.inter.ComConsumeBody;
import com.ai.common.msg.exception.sv.interfaces.IComConsumeBodySV;

import java.rmi.RemoteException;
import java.util.Arrays;

/**
 * Service layer over IComConsumeBodyDAO. Every method hands straight to the DAO; the only added
 * logic is reading bodies before a history move and joining them into one string.
 */
public class ComConsumeBodySVImpl implements IComConsumeBodySV

{
	
	private IComConsumeBodyDAO getComConsumeBodyDAO(){
    	// The DAO is looked up from ServiceFactory on every call, not held in a field, so each
    	// method uses whatever instance the factory returns at that time.
    	return (IComConsumeBodyDAO) ServiceFactory.getService(IComConsumeBodyDAO.class);
    }
   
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
	public long getNewBodyId() throws Exception,RemoteException{
    	return this.getComConsumeBodyDAO().getNewBodyId();
    }  
    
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
    public ComConsumeBody queryComConsumeBodyByBodyId(Long bodyId) throws Exception,RemoteException{
        return this.getComConsumeBodyDAO().queryComConsumeBodyByBodyId(bodyId);
    }
    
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
    public void saveComConsumeBodys(ComConsumeBody[] comConsumeBodys) throws Exception,RemoteException{
        this.getComConsumeBodyDAO().saveComConsumeBodys(comConsumeBodys);
    }
    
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
	public ComConsumeBody[] queryComConsumeBodys() throws Exception, RemoteException {
		return this.getComConsumeBodyDAO().queryComConsumeBodys();
	}
	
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
	public ComConsumeBody[] queryComConsumeBodysByExceptionId(Long exceptionId) throws Exception, RemoteException {
		return this.getComConsumeBodyDAO().queryComConsumeBodysByExceptionId(exceptionId);
	}	
	
	/**
	 * transComConsumeBodysToHis.
	 * 
	 * @param  exceptionId
	 *        Long
	 * @throws Exception
	 * 		
	 */
	public void transComConsumeBodysToHis(Long exceptionId) throws Exception{
	   ComConsumeBody[] comConsumeBodys = this.getComConsumeBodyDAO().queryComConsumeBodysByExceptionId(exceptionId);
	   // The bodies read just above go to the move with "_H" as the history suffix, the same
	   // suffix ComConsumeExSVImpl uses.
	   this.getComConsumeBodyDAO().transComConsumeBodysToHis(comConsumeBodys,"_H");
	}   
    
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
   public String getMsgBodyByExceptionId(Long exceptionId) throws RemoteException,Exception
	{
	   StringBuffer sb = new StringBuffer();
	   ComConsumeBody[] comConsumeBodys = this.getComConsumeBodyDAO().queryComConsumeBodysByExceptionId(exceptionId);
	   // This sorts the DAO's array in place by ComConsumeBody's natural ordering, so
	   // ComConsumeBody must implement Comparable, and that order fixes the joined text. A null
	   // array throws NullPointerException here.
	   Arrays.sort(comConsumeBodys);
	   for(ComConsumeBody comConsumeBody : comConsumeBodys){
	      // A null body is appended as the text "null".
	      sb.append(comConsumeBody.getBody()); 
	   }
	   // An exception id with no bodies gives an empty string.
	   return sb.toString();
	}
}
