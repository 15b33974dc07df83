/*
 * Loads a cache class by its fully qualified name and reads one entry, or all entries, from the
 * framework CacheFactory.
 */
package com.ai.common.msg.common.utils;

import com.ai.appframe2.complex.cache.CacheFactory;

import java.util.HashMap;

public class CacheUtils
{
  public static Object get(String cachePath, Object key)
    throws Exception
  {
    return CacheFactory.get(Class.forName(cachePath), key);
  }

  public static HashMap getAll(String cachePath)
    throws Exception
  {
    return CacheFactory.getAll(Class.forName(cachePath));
  }
}
