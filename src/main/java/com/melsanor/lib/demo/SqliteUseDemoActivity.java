/*
 * Runs a create, read, update and delete round trip through a SQLite helper for SqliteBean rows
 * once the views exist, and writes each step into one growing TextView. initView must run before
 * afterViewInit, because afterViewInit adds the TextView to sqlite_layout. The helper obtained in
 * afterViewInit is kept in dataHelper and released in onDestroy.
 */
package com.melsanor.lib.demo;

import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsanor.lib.sqlite.SqlHelperInterface;
import com.melsanor.lib.sqlite.SqliteBean;
import com.melsanor.lib.sqlite.SqliteHelper;
import com.melsanor.lib.ui.BaseActivity;
import com.melsanor.lib.ui.R;

import java.sql.SQLException;
import java.util.List;

public class SqliteUseDemoActivity extends BaseActivity {

	private LinearLayout sqlite_layout;
	/**
	 * Created in afterViewInit and closed in onDestroy; null means there is nothing to close.
	 */
	private SqlHelperInterface<SqliteBean> dataHelper = null;

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.sqllite_use_demo;
	}

	@Override
	protected int getTitleType() {
		return 0;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		sqlite_layout = (LinearLayout) findViewById(R.id.sqlite_layout);
	}

	@Override
	protected void afterViewInit() {

		SqliteBean sb1 = new SqliteBean();
		sb1.setPassword("12345");
		sb1.setUsername("alal");
		SqliteBean sb2 = new SqliteBean();
		sb2.setPassword("12345");
		sb2.setUsername("jojo");
		SqliteBean sb3 = new SqliteBean();
		sb3.setPassword("12345");
		sb3.setUsername("nana");
		SqliteBean sb4 = new SqliteBean();
		sb4.setPassword("12345");
		sb4.setUsername("yoyo");

		dataHelper = SqliteHelper.getSqlHelper(
				SqliteUseDemoActivity.this, SqliteBean.class);
		try {
			TextView text = new TextView(SqliteUseDemoActivity.this);
			sqlite_layout.addView(text);
			// Clears existing rows first so each launch starts from the same data; if the table is
			// then empty and each add stores one row, the first total reads 4.
			dataHelper.deleteAll();
			dataHelper.addData(sb1);
			text.setText("添加数据。。。");
			dataHelper.addData(sb2);
			// Each step appends a new line to the text already shown instead of replacing it.
			text.setText(text.getText() + "\n添加数据。。。");
			dataHelper.addData(sb3);
			text.setText(text.getText() + "\n添加数据。。。");
			dataHelper.addData(sb4);
			text.setText(text.getText() + "\n添加数据。。。");
			List<SqliteBean> list = dataHelper.findAllData();
			text.setText(text.getText() + "\n总条数：" + String.valueOf(list.size())
					+ "条");

			List<SqliteBean> list2 = dataHelper.findData("username", "jojo");
			text.setText(text.getText() + "\n按条件查询到："
					+ String.valueOf(list2.size()) + "条");
			// Takes the first match; an empty result would throw IndexOutOfBoundsException, which
			// the SQLException catch does not cover.
			SqliteBean sbean = list2.get(0);
			text.setText(text.getText() + "\n原数据：" + sbean.getUsername());
			sbean.setUsername("bbbb");
			
			dataHelper.updateData(sbean);
			// Re-reads the row by its database id so the name shown comes from storage rather than
			// from the edited object in memory.
			SqliteBean sbean1 = dataHelper.findData("id",
					sbean.getDatabase_id()).get(0);
			text.setText(text.getText() + "\n修改后数据：" + sbean1.getUsername());
			// With the four rows added above, removing nana leaves 3 rows for the final total.
			dataHelper.deleteData("username", "nana");
			list = dataHelper.findAllData();
			text.setText(text.getText() + "\n删除后数据总数："
					+ String.valueOf(list.size()) + "条");

		} catch (SQLException e) {
			Log.e("SQLException", e.toString());
			e.printStackTrace();
		}

	}

	@Override
	public void handleJsonParseException() {

	}

	@Override
	public void handleAction(Message msg) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dataHelper != null) {
			dataHelper.close();
			// Clearing the field means close runs at most once for this helper.
			dataHelper = null;
		}
	}
}
