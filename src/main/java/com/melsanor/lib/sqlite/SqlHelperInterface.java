/*
 * Create, read, update and delete over one table of beans, with every failure reported as
 * java.sql.SQLException.
 */
package com.melsanor.lib.sqlite;

import java.sql.SQLException;
import java.util.List;

/**
 * Rows of one bean class in its own table; column names are the bean's field names.
 */
public interface SqlHelperInterface<T> {

	void addData(T bean) throws SQLException;

	/** Writes every column of the row whose id equals the bean's id. */
	void updateData(T bean) throws SQLException;

	List<T> findAllData() throws SQLException;

	/**
	 * Returns the rows where column equals value. SqliteHelper compares value by its text and
	 * rejects a column that is not a field.
	 */
	List<T> findData(String column, Object value) throws SQLException;

	void deleteData(String column, Object value) throws SQLException;

	void deleteAll() throws SQLException;

	void close();
}
