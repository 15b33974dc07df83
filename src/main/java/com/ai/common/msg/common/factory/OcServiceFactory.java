/*
 * Looks up services from the framework ServiceFactory, by interface type or by name, and wraps
 * each result in an OcServiceProxy so that calls can be timed under debug logging.
 */
package com.ai.common.msg.common.factory;

import com.ai.appframe2.service.ServiceFactory;

public class OcServiceFactory
{
  public static <T> T getService(Class<T> type) throws Exception
  {
    return (T)OcServiceProxy.factory(ServiceFactory.getService(type));
  }

  public static <T> T getRawService(Class<T> type) {
    // Uses the framework's local lookup instead of getService and declares no checked exception.
    return (T)OcServiceProxy.factory(ServiceFactory.getSeviceOfLocal(type));
  }

  public static <T> T getService(String serviceName) throws Exception {
    return (T)OcServiceProxy.factory(ServiceFactory.getService(serviceName));
  }
}
