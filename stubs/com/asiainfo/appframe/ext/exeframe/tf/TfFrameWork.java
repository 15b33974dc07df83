// Stand-in for the transfer framework: runs one pass of a task. The task NAME is defined in the
// classpath resource tf/NAME.properties: srcTable, condition (SQL with ? for each of the
// comma-separated conditionParams) and transform (the IAdvanceTransform class). The database is
// the one of the project's settings, database.properties (url, user, password).
package com.asiainfo.appframe.ext.exeframe.tf;

import com.asiainfo.appframe.ext.exeframe.tf.interfaces.IAdvanceTransform;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class TfFrameWork {

    /**
     * args[0] names the task; the other two arguments go unused here.
     */
    public static void main(String[] args) throws Exception {
        Properties task = load("tf/" + args[0] + ".properties");
        Properties database = load("database.properties");
        List<HashMap> rows = new ArrayList<HashMap>();
        try (Connection conn = DriverManager.getConnection(database.getProperty("url"),
                database.getProperty("user"), database.getProperty("password"));
             PreparedStatement ps = conn.prepareStatement(
                     "SELECT * FROM " + task.getProperty("srcTable") + " WHERE " + task.getProperty("condition"))) {
            String[] params = task.getProperty("conditionParams", "").split(",");
            for (int i = 0; i < params.length && params[i].length() > 0; i++) {
                ps.setString(i + 1, params[i].trim());
            }
            try (ResultSet rset = ps.executeQuery()) {
                ResultSetMetaData meta = rset.getMetaData();
                while (rset.next()) {
                    HashMap row = new HashMap();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        row.put(meta.getColumnName(i).toUpperCase(), rset.getObject(i));
                    }
                    rows.add(row);
                }
            }
        }
        System.out.println("task " + args[0] + ": " + rows.size() + " row(s)");
        if (rows.isEmpty()) {
            return;
        }
        HashMap[] lstDB = rows.toArray(new HashMap[0]);
        IAdvanceTransform transform = (IAdvanceTransform) Thread.currentThread().getContextClassLoader()
                .loadClass(task.getProperty("transform")).getDeclaredConstructor().newInstance();
        transform.transform(lstDB);
        if (transform.isSelfSrcFinish()) {
            transform.srcFinish(lstDB);
        }
        if (transform.isSelfDestFinish()) {
            transform.destFinish(lstDB);
        }
        if (transform.isSelfHisFinish()) {
            transform.hisFinish(lstDB);
        }
    }

    private static Properties load(String resource) throws Exception {
        Properties properties = new Properties();
        try (InputStream input = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource)) {
            if (input == null) {
                throw new Exception("not found on the classpath: " + resource);
            }
            properties.load(input);
        }
        return properties;
    }
}
