/*
 * Counts the rows in a given table that carry a given EXCEPTION_ID, on a connection of its own, so
 * tests can check where rows ended up after an API call.
 */
package com.ai.common.msg.exception;

import com.ai.common.msg.common.database.factory.DataResultFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Reads the tests' database directly, to see where rows have gone.
 */
public class TestDb {

    public static int count(String table, long exceptionId) throws Exception {
        try (Connection conn = DataResultFactory.getConnection();
             PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM " + table + " WHERE EXCEPTION_ID = ?")) {
            ps.setLong(1, exceptionId);
            try (ResultSet rset = ps.executeQuery()) {
                rset.next();
                return rset.getInt(1);
            }
        }
    }
}
