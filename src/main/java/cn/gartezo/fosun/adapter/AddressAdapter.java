/*
 * Lists saved delivery addresses with edit, delete and set-default controls on each row, all
 * routed to one onClick. Each clickable view is tagged with its row position; onClick copies that
 * tag into the shared position field, and a confirm dialog plus the isSetDefault flag decide what
 * the yes button does. Setting a default or selecting a row stores the address's VipAddressID in
 * preferences and redraws the list. Deleting asks the host AddressListActivity to send the
 * request, and handleAction later removes the row at that same position when the response code is
 * "200", so the context must be an AddressListActivity.
 */
package cn.gartezo.fosun.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.ConsigneeAddressEntity;
import cn.gartezo.fosun.ui.shopping.AddressEditActivity;
import cn.gartezo.fosun.ui.shopping.AddressListActivity;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.melsanor.lib.util.DialogUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类描述：已存地址适配器
 */
public class AddressAdapter extends AdapterBase<ConsigneeAddressEntity> implements View.OnClickListener,
		View.OnLongClickListener {

	private static final Logger LOG = LoggerFactory.getLogger(AddressAdapter.class);
	private Context mcomtext;
	/**
	 * These are preference keys; the UNLOGIN variants are chosen when isLogin is false, so
	 * signed-in and signed-out choices are stored under separate keys.
	 */
	private static String SELECT_ADDRESS = "SELECTED_ADDRESS";
	private static String UNLOGIN_SELECT_ADDRESS = "UNLOGIN_SELECTED_ADDRESS";
	private static String ADDRESS_DEFAULT = "ADDRESS_DEFAULT";
	private static String UNLOGIN_ADDRESS_DEFAULT = "UNLOGIN_ADDRESS_DEFAULT";
	private Dialog dialog;
	/**
	 * Row picked for the order, drawn with the selected background; -1 matches no row, so nothing
	 * is highlighted.
	 */
	private int index = -1;
	private int defaultIndex = 0;
	/**
	 * Last tapped row, shared by onClick, deleteAddress and handleAction. It must not change
	 * between confirming a delete and handling its response, or a different row is removed.
	 */
	private int position = 0;
	private boolean isFromShoppingCommit = false;// 来自提交订单界面
	/**
	 * Set just before the confirm dialog opens: true makes the yes button set the default, and
	 * false makes it delete.
	 */
	private boolean isSetDefault = false;
	private boolean isLogin = false;

	/**
	 * The list is handed to the base class through setList, and isLogin is set to true.
	 */
	public AddressAdapter(Context context, List<ConsigneeAddressEntity> list, boolean isFromShoppingCommit) {
		this.mcomtext = context;
		setList(list);
		this.isFromShoppingCommit = isFromShoppingCommit;
		isLogin = true;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getDefaultIndex() {
		return defaultIndex;
	}

	public void setDefaultIndex(int defaultIndex) {
		this.defaultIndex = defaultIndex;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Listeners are attached only when a row view is first inflated. The row body takes clicks
		// only in order-commit mode, so tapping it elsewhere selects nothing.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mcomtext).inflate(R.layout.address_list_item, null);

			holder.name = (TextView) convertView.findViewById(R.id.address_name);
			holder.nameDetail = (TextView) convertView.findViewById(R.id.address_name_detail);
			holder.peopleName = (TextView) convertView.findViewById(R.id.address_people_name);
			holder.peopleTel = (TextView) convertView.findViewById(R.id.address_people_tel);
			holder.item = (LinearLayout) convertView.findViewById(R.id.address_item);
			holder.selectDefault = (TextView) convertView.findViewById(R.id.address_default);

			holder.edit = (LinearLayout) convertView.findViewById(R.id.address_edit);
			holder.delete = (LinearLayout) convertView.findViewById(R.id.address_delete);

			holder.edit.setOnClickListener(this);
			holder.delete.setOnClickListener(this);
			holder.selectDefault.setOnClickListener(this);
			if (isFromShoppingCommit) {
				holder.item.setOnClickListener(this);
			}
			holder.item.setOnLongClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ConsigneeAddressEntity bean = mList.get(position);
		if (bean != null) {
			// Every branch sets a background, so a recycled view never keeps the previous row's
			// highlight.
			if (isFromShoppingCommit) {
				if (index == position) {
					holder.item.setBackgroundResource(R.drawable.address_item_bg_selected);
				} else {
					holder.item.setBackgroundResource(R.drawable.address_item_bg_default);
				}
			} else {
				holder.item.setBackgroundResource(R.drawable.address_item_bg_default);
			}
			// The default row and all other rows get different fixed labels, and the label is
			// reset on every bind.
			if (defaultIndex == position) {
				holder.selectDefault.setText("\u9ed8\u8ba4");
			} else {
				holder.selectDefault.setText("\u8bbe\u7f6e\u9ed8\u8ba4");
			}
			holder.name.setText(new StringBuilder(String.valueOf(bean.getProvince())).append(" ").append(bean.getCityName()).append(" ")
					.append(bean.getDistrictName()).toString());// 收货地址
			holder.nameDetail.setText(bean.getAddress());// 详细地址
			holder.peopleName.setText(bean.getLinkMan());// 联系人
			holder.peopleTel.setText(bean.getLinkTel());// 联系电话
			// Tags are refreshed on every bind so a recycled view reports its current row to
			// onClick.
			holder.item.setTag(position);
			holder.edit.setTag(position);
			holder.delete.setTag(position);
			holder.selectDefault.setTag(position);
		}
		return convertView;

	}

	static class ViewHolder {
		TextView name;
		TextView nameDetail;
		TextView peopleName;
		TextView peopleTel;
		TextView selectDefault;
		LinearLayout item;
		LinearLayout edit;
		LinearLayout delete;
	}

	@Override
	public void onClick(View v) {
		// Every view routed here carries an Integer tag; a view without one would make this cast
		// fail.
		position = (Integer) v.getTag();
		String dialogTitle, dialogMsg;
		switch (v.getId()) {
		case R.id.address_edit:
			jumpToActivity(mList.get(position));
			break;
		case R.id.address_delete:
			isSetDefault = false;
			dialogTitle = "\u786e\u8ba4\u5220\u9664";
			dialogMsg = "\u662f\u5426\u786e\u8ba4\u5220\u9664\u6b64\u5730\u5740";
			showAddressDeleteDialog(position, dialogTitle, dialogMsg);
			break;
		case R.id.address_default:
			isSetDefault = true;
			dialogTitle = "\u8bbe\u7f6e\u9ed8\u8ba4";
			dialogMsg = "\u662f\u5426\u8bbe\u7f6e\u4e3a\u9ed8\u8ba4";
			showAddressDeleteDialog(position, dialogTitle, dialogMsg);
			break;
		case R.id.address_delete_yes:
			// The yes and no buttons exist only inside the dialog stored by
			// showAddressDeleteDialog, so dialog is always set when they are clicked.
			dialog.dismiss();
			// 设置为默认
			if (isSetDefault) {
				if (isLogin) {
					PreferencesUtil.put(mcomtext, ADDRESS_DEFAULT, mList.get(position).getVipAddressID());
				} else {
					PreferencesUtil.put(mcomtext, UNLOGIN_ADDRESS_DEFAULT, mList.get(position).getVipAddressID());
				}
				setDefaultIndex(position);
				notifyDataSetChanged();
			} else {
				// 删除地址
				deleteAddress();
			}
			break;
		case R.id.address_delete_no:
			dialog.dismiss();
			break;
		// This case is reachable only in order-commit mode. It marks the row as chosen and stores
		// its id under the key that matches isLogin.
		case R.id.address_item:
			index = position;
			if (isLogin) {
				PreferencesUtil.put(mcomtext, SELECT_ADDRESS, mList.get(position).getVipAddressID());
			} else {
				PreferencesUtil.put(mcomtext, UNLOGIN_SELECT_ADDRESS, mList.get(position).getVipAddressID());
			}
			notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * Delegates the delete request to the host activity; the response is expected back through
	 * handleAction.
	 */
	private void deleteAddress() {
		((AddressListActivity) mcomtext).deleteAddress(mList.get(position).getVipAddressID());
	}

	/**
	 * msg.obj must be the response text, and an empty response changes nothing. A code of "200"
	 * removes the row at position and redraws, any other code shows a failure toast, and parse
	 * errors are logged. The progress dialog is cancelled in every case.
	 */
	public void handleAction(Message msg) {
		try {
			String result = (String) msg.obj;
			if (!StringUtils.isEmpty(result)) {
				JSONObject json = new JSONObject(result);
				String code = json.getString("code");
				if ("200".equals(code)) {
					mList.remove(position);
					notifyDataSetChanged();
					ToastUtil.postShow(mcomtext, "\u5220\u9664\u6210\u529f");
				} else {
					ToastUtil.postShow(mcomtext, "\u5220\u9664\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
				}
			}
		} catch (Exception e) {
			LOG.error("网络响应：" ,e);
		} finally {
			DialogUtils.cancelProgressDialog();
		}
	}

	/**
	 * Opens the editor for an existing address with address_type 2 and request code 101, so the
	 * outcome arrives in the host activity's onActivityResult. overridePendingTransition is called
	 * right after the activity is started.
	 */
	private void jumpToActivity(ConsigneeAddressEntity entity) {
		Intent intent = new Intent(mcomtext, AddressEditActivity.class);
		Bundle mBundle = new Bundle(); // 创建Bundle对象
		mBundle.putSerializable("ConsigneeAddressEntity", entity); // 装入数据
		mBundle.putInt("address_type", 2);
		intent.putExtras(mBundle);
		((AddressListActivity) mcomtext).startActivityForResult(intent, 101);
		((AddressListActivity) mcomtext).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	/**
	 * Builds an options dialog whose edit, delete and default entries reuse the row control ids.
	 * Once tagged with the position, onClick handles them exactly like the row buttons.
	 */
	private void showAddressEditDialog(final int position) {
		dialog = new Dialog(mcomtext, R.style.noTitleDialog);
		dialog.setContentView(R.layout.address_edit_dialog_layout);

		TextView edit = (TextView) dialog.findViewById(R.id.address_edit);
		TextView delete = (TextView) dialog.findViewById(R.id.address_delete);
		TextView defaultView = (TextView) dialog.findViewById(R.id.address_default);

		edit.setOnClickListener(this);
		delete.setOnClickListener(this);
		defaultView.setOnClickListener(this);

		edit.setTag(position);
		delete.setTag(position);
		defaultView.setTag(position);
		dialog.show();
	}

	/**
	 * Inside this layout the address_edit id holds the message text. The dialog is kept in a field
	 * so the yes and no branches can dismiss it. Both buttons carry the row position, so onClick's
	 * tag read still yields the same row.
	 */
	private void showAddressDeleteDialog(final int position, String titleStr, String msgStr) {
		dialog = new Dialog(mcomtext, R.style.noTitleDialog);
		dialog.setContentView(R.layout.address_delete_dialog_layout);
		TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
		TextView dialogMsg = (TextView) dialog.findViewById(R.id.address_edit);
		TextView deleteYes = (TextView) dialog.findViewById(R.id.address_delete_yes);
		TextView deleteNo = (TextView) dialog.findViewById(R.id.address_delete_no);

		dialogTitle.setText(titleStr);
		dialogMsg.setText(msgStr);

		deleteYes.setOnClickListener(this);
		deleteNo.setOnClickListener(this);

		deleteYes.setTag(position);
		deleteNo.setTag(position);
		dialog.show();
	}
}
