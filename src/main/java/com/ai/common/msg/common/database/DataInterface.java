package com.ai.common.msg.common.database;

/**
 * Lifecycle contract: a data object is new, old or deleted.
 */
public abstract interface DataInterface
{
  public abstract String getBoName();

  public abstract void setStsToNew();

  public abstract void setStsToOld();

  public abstract void delete();

  public abstract void unDelete();

  public abstract boolean isDeleted();

  public abstract boolean isNew();
}
