// Stand-in for the host framework's ObjectType: a BO definition read from the classpath.
package com.ai.appframe2.common;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The BO a.b.BOName is defined in the classpath resource a/b/BOName.properties:
 * table=TABLE_NAME, key=KEY_COLUMN[,KEY_COLUMN...], column.NAME=JavaType for each column and
 * virtual.NAME=JavaType for each attribute with no column. JavaType is one of String, Long,
 * Integer, Short, Double, Float, Byte, Character, Boolean (java.lang), Date, Time or DateTime
 * (java.sql Date, Time, Timestamp). Property names are upper case.
 */
public class ObjectType {

    private static final Map<String, ObjectType> INSTANCES = new ConcurrentHashMap<String, ObjectType>();

    private final String mapingEnty;

    private final HashMap<String, Property> properties = new HashMap<String, Property>();

    private final HashMap<String, Property> keyProperties = new HashMap<String, Property>();

    public static ObjectType getInstance(String boName) throws Exception {
        ObjectType objectType = INSTANCES.get(boName);
        if (objectType == null) {
            objectType = new ObjectType(boName);
            INSTANCES.put(boName, objectType);
        }
        return objectType;
    }

    private ObjectType(String boName) throws Exception {
        String resource = boName.replace('.', '/') + ".properties";
        Properties definition = new Properties();
        try (InputStream input = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource)) {
            if (input == null) {
                throw new Exception("BO definition not found: " + resource);
            }
            definition.load(input);
        }
        mapingEnty = definition.getProperty("table");
        for (String entry : definition.stringPropertyNames()) {
            int dot = entry.indexOf('.');
            if (dot > 0) {
                String name = entry.substring(dot + 1).toUpperCase();
                String type = entry.substring(0, dot).toUpperCase();
                properties.put(name, new Property(name, type, javaType(definition.getProperty(entry).trim())));
            }
        }
        for (String key : definition.getProperty("key", "").split(",")) {
            if (key.trim().length() > 0) {
                keyProperties.put(key.trim().toUpperCase(), properties.get(key.trim().toUpperCase()));
            }
        }
    }

    private static Class javaType(String name) throws ClassNotFoundException {
        if ("DateTime".equals(name)) {
            return java.sql.Timestamp.class;
        }
        if ("Date".equals(name) || "Time".equals(name)) {
            return Class.forName("java.sql." + name);
        }
        return Class.forName("java.lang." + name);
    }

    public String getMapingEnty() {
        return mapingEnty;
    }

    public HashMap<String, Property> getProperties() {
        return properties;
    }

    public HashMap<String, Property> getKeyProperties() {
        return keyProperties;
    }
}
