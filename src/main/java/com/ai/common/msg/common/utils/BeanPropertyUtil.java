/*
 * Turns underscore-separated names such as column names into Java property, getter and setter
 * names, and copies properties between beans. The public name methods return null for empty input.
 * Otherwise they share one private routine that capitalises each underscore-separated part,
 * optionally after a prefix already in the buffer. copyNewProperties picks its copy strategy by
 * whether the source and the destination are Manageable.
 */
package com.ai.common.msg.common.utils;

import com.ai.appframe2.util.StringUtils;
import com.ai.common.msg.common.database.Manageable;

import java.lang.reflect.Method;

import org.apache.commons.beanutils.PropertyUtils;

public class BeanPropertyUtil
{
  public static String changeName(String property)
  {
    if (StringUtils.isEmptyString(property)) {
      return null;
    }
    return changeName(property, false);
  }

  public static String changeHumpName(String property)
  {
    if (StringUtils.isEmptyString(property)) {
      return null;
    }
    return changeName(property, true);
  }

  private static String changeName(String property, boolean isHump)
  {
    return changeName(null, property, isHump);
  }

  /**
   * Each part gets an upper-case first letter and a lower-case rest; in hump mode the first part
   * is fully lower-cased. Example: USER_NAME gives UserName, or userName in hump mode, and
   * getUserName with the get prefix.
   */
  private static String changeName(StringBuffer sb, String property, boolean isHump)
  {
    if (sb == null) {
      sb = new StringBuffer();
    }
    String[] tmpArray = StringUtils.split(property, '_');
    if (tmpArray == null) {
      return null;
    }
    for (int i = 0; i < tmpArray.length; i++) {
      if ((i == 0) && (isHump)) {
        sb.append(tmpArray[i].toLowerCase());
      }
      else {
        sb.append(tmpArray[i].substring(0, 1).toUpperCase());
        sb.append(tmpArray[i].substring(1).toLowerCase());
      }
    }

    return sb.toString();
  }

  public static String propertyGet(String property)
  {
    if (StringUtils.isEmptyString(property)) {
      return null;
    }
    StringBuffer sb = new StringBuffer();
    sb.append("get");
    return changeName(sb, property, false);
  }

  public static String propertySet(String property)
  {
    if (StringUtils.isEmptyString(property)) {
      return null;
    }
    StringBuffer sb = new StringBuffer();
    sb.append("set");
    return changeName(sb, property, false);
  }

  public static void copyNewProperties(Object dest, Object src)
    throws Exception
  {
    // When both are Manageable, the source's newMap entries are copied straight into the
    // destination's newMap.
    if ((src instanceof Manageable) && (dest instanceof Manageable)) {
      Manageable managsrc = (Manageable)src;
      Manageable managdes = (Manageable)dest;
      managdes.newMap().putAll(managsrc.newMap());
    }
    else if ((src instanceof Manageable)) {
      Manageable managsrc = (Manageable)src;
      Class classSrc = managsrc.getClass();
      Class classDest = dest.getClass();

      // Getters are called on a fresh instance of the source class filled with a copy of the
      // source's newMap, not on the source itself; that copy is cleared afterwards.
      Manageable newsrcCopy = (Manageable)classSrc.newInstance();
      newsrcCopy.newMap().putAll(managsrc.newMap());
      Method[] methods = classSrc.getMethods();
      for (Method m : methods) {
        if (m.getName().startsWith("get")) {
          String propertyName = m.getName().substring("get".length());
          Class rtnType = m.getReturnType();
          Object value = m.invoke(newsrcCopy, new Object[0]);
          if (value != null) {
            Method setMethod = null;
            try {
              // The setter must take exactly the getter's return type. A missing setter leaves
              // setMethod null and the property is skipped, as is a null value.
              setMethod = classDest.getMethod("set" + propertyName, new Class[] { rtnType });
            }
            catch (Exception e)
            {
            }
            if (setMethod != null) {
              setMethod.setAccessible(true);
              setMethod.invoke(dest, new Object[] { value });
            }
          }
        }

      }

      newsrcCopy.clear();
    } else {
      PropertyUtils.copyProperties(dest, src);
    }
  }
}
