/*
 * getDatabase_id reads the id that SqliteHelper fills in after addData or a query; password has a
 * setter only.
 */
package com.melsanor.lib.sqlite;

/**
 * Sample row for SqliteHelper: its fields are the columns of its table; id is the key the
 * database assigns.
 */
public class SqliteBean {
	private int id;
	private String username;
	private String password;

	public int getDatabase_id() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
