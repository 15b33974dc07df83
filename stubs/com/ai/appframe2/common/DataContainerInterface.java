// Stand-in for the host framework's DataContainerInterface: one row to be saved.
package com.ai.appframe2.common;

import java.util.Map;

/**
 * Values set before setStsToOld are the loaded ones (an update or a delete finds its row by their
 * key values); values set after it are pending. A container with no loaded values is new.
 */
public interface DataContainerInterface {

    void setObjectType(ObjectType objectType);

    ObjectType getObjectType();

    void set(String name, Object value);

    void setStsToOld();

    void delete();

    boolean isDeleted();

    boolean isNew();

    Map<String, Object> getOldValues();

    Map<String, Object> getNewValues();

    void replaceTableName(String tableName);

    /**
     * The replaced table name, or else the ObjectType's mapped one.
     */
    String getTableName();
}
