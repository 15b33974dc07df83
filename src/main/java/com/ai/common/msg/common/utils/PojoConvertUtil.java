/*
 * Converts between maps and plain objects by reflection. map2Pojo turns each underscore-separated
 * key into a camel-case field name. It converts the value to the field's type with
 * DataType.transfer and sets the field directly. pojoToMap reads the getters of the object's own
 * class into a map.
 */
package com.ai.common.msg.common.utils;

import com.ai.appframe2.common.DataType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PojoConvertUtil
{
  private static transient Log log = LogFactory.getLog(PojoConvertUtil.class);

  private static final String WORDS_SEPARATOR = "_";

  public static <T> T map2Pojo(Class<T> clazz, Map<String, ?> map)
    throws Exception
  {
    if ((clazz == null) || (map == null)) {
      throw new Exception("class或map对象为空！");
    }

    // Needs an accessible no-argument constructor; fields are written directly, so no setters are
    // called.
    T pojo = clazz.newInstance();

    Set keySet = map.keySet();
    Iterator ite = keySet.iterator();

    while (ite.hasNext()) {
      String key = (String)ite.next();

      String fieldName = getFieldName(key);

      Field field = null;

      try
      {
        // Only fields declared on clazz itself are found, not inherited ones. A key with no
        // matching field is logged and skipped, and the rest of the map is still converted.
        field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
      } catch (Exception e) {
        log.error("获取类中字段失败，字段名称：" + fieldName);
        log.error(e.getMessage());
        continue;
      }

      if (field != null) {
        Object value = DataType.transfer(map.get(key), (Class)field.getGenericType());
        field.set(pojo, value);
      }
    }

    return pojo;
  }

  private static String getFieldName(String name) {
    if (name == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder();

    String[] words = name.split(WORDS_SEPARATOR);
    // Example: USER_NAME splits into USER and NAME, giving userName. Empty parts from doubled
    // underscores are skipped, so A__B gives aB.
    String firstNewWord = words[0].toLowerCase();
    sb.append(firstNewWord);

    if (words.length > 1) {
      for (int i = 1; i < words.length; i++) {
        String word = words[i];
        if (!StringUtils.isEmpty(word))
        {
          String newWord = String.valueOf(word.charAt(0)).toUpperCase() + word.substring(1).toLowerCase();
          sb.append(newWord);
        }
      }
    }

    return sb.toString();
  }

  /**
   * Keys are the getter names themselves, e.g. getName, not property names; get methods that take
   * parameters are skipped. An exception from a getter ends the loop, and the method returns the
   * entries collected so far.
   */
  public static Map pojoToMap(Object obj)
  {
    Map hashMap = new HashMap();
    try {
      Class c = obj.getClass();
      // Only methods declared by the object's own class are read, so inherited getters are left
      // out.
      Method[] m = c.getDeclaredMethods();
      for (int i = 0; i < m.length; i++) {
        if (m[i].getName().indexOf("get") == 0 && m[i].getParameterTypes().length == 0) {
          m[i].setAccessible(true);
          hashMap.put(m[i].getName(), m[i].invoke(obj, new Object[0]));
        }
      }
      return hashMap;
    } catch (Throwable e) {
      System.err.println(e);
    }return hashMap;
  }
}
