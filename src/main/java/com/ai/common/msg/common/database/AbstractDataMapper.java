/*
 * Keeps a record's values in two maps: m_back holds old values and m_front pending new ones. A
 * record is new while m_back is empty and it is not deleted; setStsToOld moves front into back,
 * setStsToNew folds back into front and empties back, and both clear the deleted mark.
 */
package com.ai.common.msg.common.database;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AbstractDataMapper implements Manageable, DataInterface, Serializable
{
  protected boolean m_isDeleted = false;
  private HashMap m_back = new HashMap();
  private HashMap m_front = new HashMap();

  public void clear()
  {
    this.m_front.clear();
    this.m_back.clear();
  }

  /**
   * Writes to the old map with the name as given and drops nulls, while put and select upper-case
   * names, so names loaded here must already be upper case to be found.
   */
  public void initProperty(String name, Object value)
  {
    if (value != null) {
      this.m_back.put(name, value);
    }
  }

  public void put(String name, Object value)
  {
    name = name.toUpperCase();
    this.m_front.put(name, value);
  }

  public boolean isNew()
  {
    return (isDeleted()) ? false : ((m_back == null) || (m_back.size() == 0));
  }

  public void setStsToNew()
  {
    Iterator it = this.m_back.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry me = (Map.Entry)it.next();
      String key = (String)me.getKey();
      Object value = me.getValue();
      // A pending value in front wins over the old value of the same key.
      if (!(this.m_front.containsKey(key)))
        this.m_front.put(key, value);
    }

    this.m_back.clear();
    this.m_isDeleted = false;
  }

  public void setStsToOld()
  {
    Iterator it = this.m_front.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry me = (Map.Entry)it.next();
      String key = (String)me.getKey();
      Object value = me.getValue();
      this.m_back.put(key, value);
    }

    this.m_front.clear();
    this.m_isDeleted = false;
  }

  public Object select(String name)
  {
    name = name.toUpperCase();

    // containsKey rather than get decides, so after put("a", null) select("A") returns null even
    // when m_back holds A.
    return ((this.m_front.containsKey(name)) ? this.m_front.get(name) : (this.m_back.containsKey(name)) ? this.m_back.get(name) : null);
  }

  public void delete()
  {
    this.m_isDeleted = true;
  }

  public void unDelete()
  {
    this.m_isDeleted = false;
  }

  public boolean isDeleted()
  {
    return this.m_isDeleted;
  }

  public HashMap newMap() {
    return this.m_front;
  }

  public HashMap oldMap() {
    return this.m_back;
  }
}
