/*
 * Feeds an Android list view from a working list mList and a snapshot oldList, and filters through
 * an ISearchValueListener taken from the context. setList and appendList fill mList and copy it
 * into oldList, and getView hands row building to the subclass's itemView. A filter call runs
 * performFiltering, where the listener fills a result list for a non-empty constraint.
 * publishResults then puts that result into mList, or oldList when it is empty without a keyword,
 * and refreshes the view.
 */
package cn.gartezo.customer.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import cn.gartezo.fosun.service.ISearchValueListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBaseAdapter<T> extends BaseAdapter implements Filterable
{
	/**
	 * getCount and getItem read it without a null check, so it is filled by setList, appendList or
	 * a filter pass before rows are requested.
	 */
	private List<T> mList;

	private AbstractBaseAdapter<T>.MyFilter myFilter;

	private final Object lock = new Object();

	private ISearchValueListener<T> searchListener;
	
	private List<T> oldList;

	/**
	 * Search results come only from a context implementing ISearchValueListener; otherwise
	 * searchListener stays null and a keyword filter yields an empty list.
	 */
	public void setContext(final Context mContext)
	{
		if (mContext instanceof ISearchValueListener)
			this.searchListener = (ISearchValueListener<T>) mContext;
	}

	public Filter getFilter()
	{
		if (myFilter == null)
			myFilter = new MyFilter();
		return myFilter;
	}

	public List<T> getList()
	{
		return mList;
	}

	/**
	 * Neither this nor appendList calls notifyDataSetChanged, so the view shows the new items only
	 * once that is called.
	 */
	public void setList(final List<T> _mList)
	{
		if (mList == null)
			mList = new ArrayList<T>();
		mList.clear();
		mList.addAll(_mList);
		if(oldList == null)
			oldList = new ArrayList<T>();
		oldList.clear();
		oldList.addAll(mList);
	}

	public void appendList(final List<T> _mList)
	{
		if (mList == null)
			mList = new ArrayList<T>();
		mList.addAll(_mList);
		if(oldList == null)
			oldList = new ArrayList<T>();
		oldList.clear();
		oldList.addAll(mList);
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public T getItem(final int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(final int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent)
	{
		return itemView(position, convertView, parent);
	}

	public abstract View itemView(final int position, final View convertView, final ViewGroup parent);

	class MyFilter extends Filter
	{
		/**
		 * Set while filtering and read by the following publishResults, so an empty result for a
		 * real keyword stays empty instead of restoring the snapshot.
		 */
		private boolean hasKeyWord;

		@SuppressWarnings("unchecked")
		protected FilterResults performFiltering(final CharSequence constraint)
		{

			FilterResults results = new FilterResults();
			
			hasKeyWord = !TextUtils.isEmpty(constraint) ;

			if (mList == null)
			{
				synchronized (lock)
				{
					mList = new ArrayList<T>();
				}
			}

			if (constraint == null || constraint.length() == 0)
			{
				synchronized (lock)
				{
					// The result is mList itself, so the clear in publishResults empties it too,
					// and the oldList snapshot is shown.
					results.values = mList;
					results.count = mList.size();
				}
			}
			else
			{
				final List<T> newList = new ArrayList<T>();

				if (searchListener != null) // 外界搜索过滤添加到newList中
					searchListener.getNewList(newList, constraint);

				results.values = newList;
				results.count = newList.size();
			}

			return results;
		}

		/**
		 * 过滤结果的显示到listview
		 * */
		@SuppressWarnings("unchecked")
		protected void publishResults(final CharSequence constraint, final FilterResults filterResults)
		{
			List<T> newList = (List<T>) filterResults.values;
			
			mList.clear();
			if (newList != null && (newList.size() > 0 || hasKeyWord))
				mList.addAll(newList);
			else
				mList.addAll(oldList);
			
			notifyDataSetChanged();
		}
	}
}
