/*
 * Every row uses the same layout. getView inflates it only when no recycled view is offered, and
 * always leaves binding to fillView.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list the caller keeps changing in place: each row inflates layoutId and is
 * filled by fillView.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
	private Context context;
	private int layoutId;
	private List<T> list;

	public ArrayListAdapter(Context context, int layoutId, List<T> list) {
		this.context = context;
		this.layoutId = layoutId;
		this.list = list;
	}

	public abstract void fillView(ViewGroup parent, View view, T obj, int position);

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the layout root's own layout params are not applied.
			convertView = View.inflate(context, layoutId, null);
		}
		// A recycled view still holds the previous row's values, so fillView must set every field
		// it uses.
		fillView(parent, convertView, getItem(position), position);
		return convertView;
	}
}
