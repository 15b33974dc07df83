// Stand-in for the host framework's Property: one attribute of an ObjectType.
package com.ai.appframe2.common;

public class Property {

    private final String name;

    /**
     * COLUMN, or VIRTUAL for an attribute with no column.
     */
    private final String type;

    private final Class javaDataType;

    public Property(String name, String type, Class javaDataType) {
        this.name = name;
        this.type = type;
        this.javaDataType = javaDataType;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Class getJavaDataType() {
        return javaDataType;
    }
}
