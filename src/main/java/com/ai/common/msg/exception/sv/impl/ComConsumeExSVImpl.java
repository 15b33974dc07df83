package com.ai.common.msg.exception.sv.impl;

import com.ai.appframe2.service.ServiceFactory;
import com.ai.common.msg.exception.dao.interfaces.IComConsumeExDAO;
import com.ai.common.msg.exception.inter.ComConsumeEx;
import com.ai.common.msg.exception.sv.interfaces.IComConsumeExSV;

import java.rmi.RemoteException;

/**
 * Service layer over IComConsumeExDAO. Methods hand straight to the DAO, and both history moves
 * fix the "_H" suffix so callers cannot pick another.
 */
public class ComConsumeExSVImpl implements IComConsumeExSV
{
   
	private IComConsumeExDAO getComConsumeExDAO(){
	    // Looked up from ServiceFactory on each call rather than cached in a field.
	    return (IComConsumeExDAO) ServiceFactory.getService(IComConsumeExDAO.class);
	}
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
	public long getNewExceptionId() throws Exception,RemoteException{
		return this.getComConsumeExDAO().getNewExceptionId();
	}
	
	/**
	 * saveComConsumeExs.
	 * 
	 * @param comConsumeExs
	 *        ComConsumeEx[]
	 * @throws Exception
	 * 		
	 * @throws RemoteException
	 * 		
	 */
    public void saveComConsumeExs(ComConsumeEx[] comConsumeExs) throws Exception,RemoteException{
       this.getComConsumeExDAO().saveComConsumeExs(comConsumeExs);
    }
    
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
    public ComConsumeEx queryComConsumeExByExceptionId(Long exceptionId) throws Exception,RemoteException{
       return this.getComConsumeExDAO().queryComConsumeExByExceptionId(exceptionId);
    }
    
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
    public ComConsumeEx[] queryComConsumeExs() throws Exception,RemoteException{
       return this.getComConsumeExDAO().queryComConsumeExs();
    }
    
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
	 * @throws Exception
	 * 		
	 * @throws RemoteException
	 * 		
	 */  
    public ComConsumeEx[] queryComConsumeExsByCondition(String msgTopic,String msgType,String msgKey,String state,String regionId) throws Exception,RemoteException{
    	// All five arguments are Strings, so they must stay in the DAO's parameter order; a swap
    	// still compiles.
    	return this.getComConsumeExDAO().queryComConsumeExsByCondition(msgTopic,msgType,msgKey,state,regionId);
    }
    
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
    public void transComConsumeExToHis(Long exceptionId) throws Exception,RemoteException{
       // The record is read first because the DAO move takes the record itself. Whatever the query
       // returns is passed on without a null check.
       ComConsumeEx comConsumeEx = this.getComConsumeExDAO().queryComConsumeExByExceptionId(exceptionId);
       this.getComConsumeExDAO().transComConsumeExToHis(comConsumeEx,"_H");
    }
    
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
    public void transComConsumeExToHis(ComConsumeEx comConsumeEx) throws Exception,RemoteException{
   	   // Uses the same "_H" suffix as the id-based overload, so both overloads move records with
   	   // one suffix.
   	   this.getComConsumeExDAO().transComConsumeExToHis(comConsumeEx,"_H");
    }
    
}
