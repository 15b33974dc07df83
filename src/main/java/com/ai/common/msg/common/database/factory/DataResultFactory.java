/*
 * Supplies the project's single IDataResult and opens JDBC connections from url, user and password
 * in database.properties. The properties file is read from the context class loader once, on the
 * first connection request, and cached for every later call.
 */
package com.ai.common.msg.common.database.factory;

import com.ai.common.msg.common.database.IDataResult;
import com.ai.common.msg.common.database.impl.DataResultImpl;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

/**
 * Gives the IDataResult the project uses, and connections to the database named in the settings
 * database.properties on the classpath (url, user, password).
 */
public class DataResultFactory {

    private static final String DATABASE_SETTINGS = "database.properties";

    /**
     * Created once when the class loads; every getDataOperate call returns this same instance.
     */
    private static final IDataResult dataResult = new DataResultImpl();

    /**
     * Stays null until the first successful load, and is guarded by getSettings' lock.
     */
    private static Properties settings;

    public static IDataResult getDataOperate() {
        return dataResult;
    }

    /**
     * Opens a new connection on every call and does not pool them; the caller owns it and must
     * close it.
     */
    public static Connection getConnection() throws Exception {
        Properties database = getSettings();
        return DriverManager.getConnection(database.getProperty("url"), database.getProperty("user"),
                database.getProperty("password"));
    }

    /**
     * Synchronized so that concurrent first calls load the file only once. If the file is missing
     * or fails to load, settings stays null and the next call tries again.
     */
    private static synchronized Properties getSettings() throws Exception {
        if (settings == null) {
            Properties loaded = new Properties();
            try (InputStream input = Thread.currentThread().getContextClassLoader().getResourceAsStream(DATABASE_SETTINGS)) {
                if (input == null) {
                    throw new Exception("未找到数据库配置文件:" + DATABASE_SETTINGS);
                }
                loaded.load(input);
            }
            // Published only after load completes, so a half-read Properties is never cached.
            settings = loaded;
        }
        return settings;
    }
}
