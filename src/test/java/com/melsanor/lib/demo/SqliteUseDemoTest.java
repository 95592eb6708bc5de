/*
 * Starts SqliteUseDemoActivity and checks the log it shows after its inserts, query, update and
 * delete. It then reopens the database file read-only and checks the rows left on disk, so the
 * screen text and the stored data must agree.
 */
package com.melsanor.lib.demo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

import com.melsanor.lib.sqlite.SqliteBean;
import com.melsanor.lib.ui.R;

import testsupport.AppTest;

/** The demo's steps run against the device's SQLite: the screen shows what the database holds after them. */
public class SqliteUseDemoTest extends AppTest {

	@Test
	public void theDemoWritesReadsUpdatesAndDeletesRealRows() {
		SqliteUseDemoActivity a = start(new Intent(app(), SqliteUseDemoActivity.class));
		// The log is taken as the first child of sqlite_layout, so the test depends on that
		// position in the layout.
		TextView text = (TextView) ((LinearLayout) a.findViewById(R.id.sqlite_layout)).getChildAt(0);
		assertEquals("添加数据。。。\n添加数据。。。\n添加数据。。。\n添加数据。。。\n总条数：4条\n按条件查询到：1条"
				+ "\n原数据：jojo\n修改后数据：bbbb\n删除后数据总数：3条", text.getText().toString());

		// The file is named after SqliteBean's full class name plus .db, which is where the
		// activity's code has to have written it; opening it read-only keeps the check from
		// changing it.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath(SqliteBean.class.getName() + ".db").getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT username, password FROM SqliteBean ORDER BY id", null);
		StringBuilder rows = new StringBuilder();
		while (c.moveToNext()) {
			rows.append(c.getString(0)).append('/').append(c.getString(1)).append(' ');
		}
		c.close();
		db.close();
		// Four adds and one delete leave three rows, read in id order, with bbbb being the updated
		// one.
		assertEquals("alal/12345 bbbb/12345 yoyo/12345 ", rows.toString());
	}
}
