// Stand-in for the host framework's DataContainer.
package com.ai.appframe2.bo;

import com.ai.appframe2.common.DataContainerInterface;
import com.ai.appframe2.common.ObjectType;

import java.util.HashMap;
import java.util.Map;

public class DataContainer implements DataContainerInterface {

    private ObjectType objectType;

    private String tableName;

    private boolean deleted;

    private final Map<String, Object> oldValues = new HashMap<String, Object>();

    private final Map<String, Object> newValues = new HashMap<String, Object>();

    public void setObjectType(ObjectType objectType) {
        this.objectType = objectType;
    }

    public ObjectType getObjectType() {
        return objectType;
    }

    public void set(String name, Object value) {
        newValues.put(name, value);
    }

    public void setStsToOld() {
        oldValues.putAll(newValues);
        newValues.clear();
        deleted = false;
    }

    public void delete() {
        deleted = true;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isNew() {
        return !deleted && oldValues.isEmpty();
    }

    public Map<String, Object> getOldValues() {
        return oldValues;
    }

    public Map<String, Object> getNewValues() {
        return newValues;
    }

    public void replaceTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName != null ? tableName : objectType.getMapingEnty();
    }
}
