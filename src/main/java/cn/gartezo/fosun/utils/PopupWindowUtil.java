/*
 * Builds a full-screen or fixed-size PopupWindow that shows a ListView backed by the given
 * adapter, with an abstract hook for extra list setup. Each createPopupWindow call inflates a new
 * view and replaces the list returned by getListView, which stays null until the first call.
 * setItemClickListener takes effect only if called before createPopupWindow.
 */
package cn.gartezo.fosun.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.gartezo.customer.adapter.AbstractBaseAdapter;
import cn.gartezo.customer.ui.R;

public abstract class PopupWindowUtil<T> {
	// 弹出PopupWindow的View
	private ListView  lv;
	private int width;
	private int height;
	private AbstractBaseAdapter<T> mAdapter;
	private OnItemClickListener itemClickListener;
	private Context context;
	
	public PopupWindowUtil(Context _context, int _width, int _height,
			AbstractBaseAdapter<T> _mAdapter) {
		this.context = _context;
		this.width = _width;
		this.height = _height;
		this.mAdapter = _mAdapter;
	}
	
	public PopupWindowUtil(Context _context, AbstractBaseAdapter<T> _mAdapter) {
		this.context = _context;
		this.width = LayoutParams.FILL_PARENT;
		this.height = LayoutParams.FILL_PARENT;
		this.mAdapter = _mAdapter;
	}
	
	public void setItemClickListener(OnItemClickListener _itemClickListener) {
		this.itemClickListener = _itemClickListener;
	}
	private View initView() {
		View view = View.inflate(this.context, R.layout.common_popwindow_listview, null);
		lv = (ListView) view.findViewById(R.id.common_list);
		// The hook runs before setAdapter, so a subclass can still add header views, which older
		// Android versions accept only before an adapter is set.
		otherHandler(lv);
		lv.setAdapter(mAdapter);
		if (itemClickListener != null) {
			lv.setOnItemClickListener(itemClickListener);
		}
		return view;
	}
	// create a popuWindow
	public PopupWindow createPopupWindow() {
		View view = this.initView();
		final PopupWindow popWindow = new PopupWindow(view, width, height);
		popWindow.setBackgroundDrawable(new ColorDrawable(0x88767676));// 这两个是为了popWindow弹出后，点击外边和后退键接收不到事件
		//使这两个事件生效要设置右面这个属性
		popWindow.setFocusable(true);
		// A click that lands on the inflated root view, rather than on the list, dismisses the
		// window.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
			}
		});
		return popWindow;
	}

	public ListView getListView() {
		return lv;
	}

	public AbstractBaseAdapter<T> getAdapter() {
		return this.mAdapter;
	}

	// 如果需要对listview有其他事件或设置请通过此方法 （比如其悬浮头显示或其它例如）
	public abstract void otherHandler(ListView _listView);
}
