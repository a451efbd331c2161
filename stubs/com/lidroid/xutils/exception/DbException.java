/*
 * Stand-in for xUtils 2's com.lidroid.xutils.exception.DbException (not served by any registry):
 * the checked exception that the DbUtils stand-in throws when SQLite or the mapping fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
