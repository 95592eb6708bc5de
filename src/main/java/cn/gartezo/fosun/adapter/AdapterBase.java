/*
 * A generic BaseAdapter that keeps its rows in mList and hands row building to getExView. Item ids
 * are simply positions.
 */
package cn.gartezo.fosun.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mList, which is the caller's own list: a screen may change that list and call
 * notifyDataSetChanged. Subclasses build the rows in getExView.
 */
public abstract class AdapterBase<T> extends BaseAdapter {
	/**
	 * Starts as an empty list, so appendToList and clear work before any setList.
	 */
	protected List<T> mList = new ArrayList<T>();

	public void setList(List<T> list) {
		// Does not notify; the caller calls notifyDataSetChanged after swapping lists.
		mList = list;
	}

	public void appendToList(List<T> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getExView(position, convertView, parent);
	}

	protected abstract View getExView(int position, View convertView, ViewGroup parent);
}
