/*
 * Binds member rows showing avatar, name, phone and a date line, and wires two phone actions per
 * row. Each bind looks the child views up again and replaces both click listeners, so a recycled
 * row acts on the member now at its position. The phone icon opens an insert-contact screen
 * prefilled with name and phone, and the phone text opens the dialer.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.entity.MyVipEntity;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.utils.ImageLoaderUtil;

import com.melsanor.lib.util.StringUtils;

public class MyMemberListAdapter extends AdapterBase<MyVipEntity> {
	private Context mContext;

	public MyMemberListAdapter(Context context) {
		mContext = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.my_member_list_item, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imgHead = (ImageView)convertView.findViewById(R.id.my_member_item_img_head);
		holder.textName = (TextView)convertView.findViewById(R.id.my_member_item_text_name);
		holder.textStatus = (TextView)convertView.findViewById(R.id.my_member_item_text_status);
		holder.imgPhone = (ImageView)convertView.findViewById(R.id.my_member_item_img_phone);
		holder.textPhone = (TextView)convertView.findViewById(R.id.my_member_item_text_phone);
		// An empty photo clears any image left from a recycled row before the default head is
		// shown as background.
		if( StringUtils.isEmpty(mList.get(position).getVipPhoto()) ){
			holder.imgHead.setImageDrawable(null);
			holder.imgHead.setBackgroundResource(R.drawable.vip_head_default);
		} else {
			ImageLoaderUtil.displayImageByUrl(holder.imgHead, mList.get(position).getVipPhoto(), 0);
		}
		if ( mList.get(position).Status.equals("0") ){
			holder.textStatus.setText("停用");
		} else if ( mList.get(position).Status.equals("1") ){
			holder.textStatus.setText("潜在会员");
		} else if ( mList.get(position).Status.equals("2") ){
			holder.textStatus.setText("注册会员");
		}
		holder.textName.setText(mList.get(position).getVipName());
		holder.textPhone.setText(mList.get(position).getPhone());
		// INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not a
		// phone number exists.
		if ( StringUtils.isEmpty(mList.get(position).getPhone()) ){
			holder.imgPhone.setVisibility(View.INVISIBLE);
		} else {
			holder.imgPhone.setVisibility(View.VISIBLE);
		}
		// The date line prefers SetOffTime and falls back to RegistrationTime. A value longer than
		// 8 characters loses its last 8, so a 19-character value keeps its first 11; a value of 8
		// or fewer is shown whole.
		if( StringUtils.isEmpty(mList.get(position).getSetOffTime()) ){
			if( StringUtils.isEmpty(mList.get(position).RegistrationTime) || mList.get(position).RegistrationTime.length() <= 8 ){
				holder.textStatus.setText(mList.get(position).RegistrationTime);
			}else{
				holder.textStatus.setText(mList.get(position).RegistrationTime.substring(0, mList.get(position).RegistrationTime.length()-8));
			}
		} else if (mList.get(position).getSetOffTime().length() <= 8){
			holder.textStatus.setText(mList.get(position).getSetOffTime());
		} else{
			holder.textStatus.setText(mList.get(position).getSetOffTime().substring(0, mList.get(position).getSetOffTime().length()-8));
		}
				
		holder.imgPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Each setType call replaces the earlier type, so the intent goes out with the
				// raw_contact directory type; name and secondary_phone travel as extras.
				Intent intent = new Intent(Intent.ACTION_INSERT);
				intent.setType("vnd.android.cursor.dir/person");
				intent.setType("vnd.android.cursor.dir/contact");
				intent.setType("vnd.android.cursor.dir/raw_contact");
				intent.putExtra("name", mList.get(position).getVipName());
				intent.putExtra("secondary_phone", mList.get(position).getPhone());
				mContext.startActivity(intent);
			}
		});
		holder.textPhone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only puts the number into the dialer, so no call permission is
				// needed.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ mList.get(position).getPhone()));
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	
	private class ViewHolder {
		ImageView imgHead;
		TextView textName;
		TextView textStatus;
		ImageView imgPhone;
		TextView textPhone;

	}
}
