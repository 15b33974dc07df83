package com.ai.common.msg.common.database;

import java.util.HashMap;

/**
 * Name-keyed access to pending (new) and loaded (old) values, with the two maps exposed directly.
 */
public abstract interface Manageable
{
  public abstract void clear();

  public abstract void initProperty(String name, Object value);

  public abstract void put(String name, Object value);

  public abstract Object select(String name);

  public abstract HashMap newMap();

  public abstract HashMap oldMap();
}
