/*
 * Status contract for a record: new or old, deleted or not, and its business-object name.
 */
package com.ai.common.msg.common.database;

public interface DataInterface
{
  public String getBoName();

  public void setStsToNew();

  public void setStsToOld();

  public void delete();

  public void unDelete();

  public boolean isDeleted();

  public boolean isNew();
}
