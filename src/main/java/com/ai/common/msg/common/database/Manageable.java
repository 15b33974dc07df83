/*
 * Storage contract for a record's named values, kept as separate maps of new and old values.
 */
package com.ai.common.msg.common.database;

import java.util.HashMap;

public interface Manageable
{
  public void clear();

  public void initProperty(String name, Object value);

  public void put(String name, Object value);

  public Object select(String name);

  public HashMap newMap();

  public HashMap oldMap();
}
