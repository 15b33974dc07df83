/*
 * A dynamic-proxy handler that forwards every call to a wrapped service object. When debug logging
 * is on, it logs how long each call took in milliseconds. factory builds the proxy over every
 * interface of the object's class. invoke stores a start time through doBefore, calls the target,
 * and then doAfter logs the elapsed time it reads from that map.
 */
package com.ai.common.msg.common.factory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class OcServiceProxy
  implements InvocationHandler
{
  private static final transient Log log = LogFactory.getLog(OcServiceProxy.class);
  private static final String CostTimeKey = "CostTime";
  private Object obj;

  OcServiceProxy()
  {
  }

  OcServiceProxy(Object obj)
  {
    this.obj = obj;
  }

  public Object invoke(Object proxy, Method method, Object[] args)
    throws Throwable
  {
    Object result = null;

    HashMap hm = doBefore();
    try {
      result = method.invoke(this.obj, args);
    } catch (InvocationTargetException e) {
      // Unwraps the reflection wrapper so callers get the service's own exception; doAfter is then
      // skipped and no time is logged.
      throw e.getTargetException();
    }
    doAfter(this.obj, method, hm);

    return result;
  }

  public HashMap<String, Object> doBefore()
  {
    if (log.isDebugEnabled()) {
      HashMap hm = new HashMap();
      hm.put(CostTimeKey, Long.valueOf(System.currentTimeMillis()));
      return hm;
    }
    return null;
  }

  public void doAfter(Object obj, Method method, HashMap<String, Object> hm)
  {
    if (log.isDebugEnabled())
      log.debug(obj.getClass().getInterfaces()[0] + "." + method.getName() + "() costTime :" + 
        (System.currentTimeMillis() - ((Long)hm.get(CostTimeKey)).longValue()) + "毫秒.");
  }

  public static Object factory(Object obj)
  {
    Class cls = obj.getClass();
    return Proxy.newProxyInstance(cls.getClassLoader(), cls.getInterfaces(), new OcServiceProxy(obj));
  }
}
