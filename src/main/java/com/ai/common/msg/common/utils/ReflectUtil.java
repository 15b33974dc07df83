/*
 * Reflection helpers that resolve fields, getters and setters from underscore-style property names
 * through BeanPropertyUtil. They also recognise the equals, hashCode and toString signatures and
 * load classes through a chain of class loaders. Lookups use the getDeclared methods, so only
 * members declared by the given class itself are found. A missing member raises the reflection
 * exception to the caller, while an empty property name returns null.
 */
package com.ai.common.msg.common.utils;

import com.ai.appframe2.util.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class ReflectUtil
{
  public static Field getField(Class clazz, String property)
    throws SecurityException, NoSuchFieldException
  {
    if (StringUtils.isEmptyString(property)) {
      return null;
    }
    // Example: USER_NAME resolves to the field userName.
    String humpName = BeanPropertyUtil.changeHumpName(property);
    Field field = clazz.getDeclaredField(humpName);
    field.setAccessible(true);
    return field;
  }

  public static Method getGetMethod(Class clazz, String property)
    throws SecurityException, NoSuchMethodException
  {
    if (StringUtils.isEmptyString(property)) {
      return null;
    }
    String propertyGet = BeanPropertyUtil.propertyGet(property);
    // Example: USER_NAME resolves to getUserName(), which must take no parameters; it is made
    // accessible so non-public getters also work.
    Method getMethod = clazz.getDeclaredMethod(propertyGet, new Class[0]);
    getMethod.setAccessible(true);
    return getMethod;
  }

  public static Method getSetMethod(Class clazz, String property, String strType)
    throws SecurityException, NoSuchMethodException
  {
    if (StringUtils.isEmptyString(property)) {
      return null;
    }
    String propertySet = BeanPropertyUtil.propertySet(property);
    // The parameter type comes from a type name such as Long, so the setter must declare exactly
    // the type that name maps to.
    Method setMethod = clazz.getDeclaredMethod(propertySet, new Class[] { getClassType(strType) });
    return setMethod;
  }

  /**
   * Names match case-insensitively. Numeric, character and boolean names map to primitive types,
   * so Long gives long, not java.lang.Long. Date, Time and DateTime map to the java.sql classes,
   * and any other name gives null.
   */
  private static Class getClassType(String strType) {
    if (strType.equalsIgnoreCase("String"))
      return String.class;
    if (strType.equalsIgnoreCase("Short"))
      return Short.TYPE;
    if (strType.equalsIgnoreCase("Integer"))
      return Integer.TYPE;
    if (strType.equalsIgnoreCase("Long"))
      return Long.TYPE;
    if (strType.equalsIgnoreCase("Double"))
      return Double.TYPE;
    if (strType.equalsIgnoreCase("Float"))
      return Float.TYPE;
    if (strType.equalsIgnoreCase("Byte"))
      return Byte.TYPE;
    if (strType.equalsIgnoreCase("Character"))
      return Character.TYPE;
    if (strType.equalsIgnoreCase("Boolean"))
      return Boolean.TYPE;
    if (strType.equalsIgnoreCase("Date"))
      return Date.class;
    if (strType.equalsIgnoreCase("Time"))
      return Time.class;
    if (strType.equalsIgnoreCase("DateTime")) {
      return Timestamp.class;
    }
    return null;
  }

  public static boolean isEqualsMethod(Method method)
  {
    if ((method == null) || (!method.getName().equals("equals"))) {
      return false;
    }
    Class[] paramTypes = method.getParameterTypes();
    // Only equals(Object) qualifies, not an overload that takes a narrower type.
    if ((paramTypes.length == 1) && (paramTypes[0] == Object.class)) {
      return true;
    }
    return false;
  }

  public static boolean isHashCodeMethod(Method method)
  {
    if ((method == null) || (!method.getName().equals("hashCode")) || 
      (method.getParameterTypes().length != 0)) {
      return false;
    }
    return true;
  }

  public static boolean isToStringMethod(Method method)
  {
    if ((method == null) || (!method.getName().equals("toString")) || 
      (method.getParameterTypes().length != 0)) {
      return false;
    }
    return true;
  }

  public static Class loadClass(String className)
    throws ClassNotFoundException
  {
    return getDefaultClassLoader().loadClass(className);
  }

  public static ClassLoader getDefaultClassLoader()
  {
    // Tries the thread's context class loader, then this class's loader, then the system loader,
    // moving on when one is null or its lookup throws.
    ClassLoader cl = null;
    try {
      cl = Thread.currentThread().getContextClassLoader();
    }
    catch (Throwable e)
    {
    }
    if (cl == null)
    {
      cl = ReflectUtil.class.getClassLoader();
      if (cl == null)
        try {
          cl = ClassLoader.getSystemClassLoader();
        }
        catch (Throwable e)
        {
        }
    }
    return cl;
  }
}
