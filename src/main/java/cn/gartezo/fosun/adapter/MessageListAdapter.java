/*
 * Renders message rows with an icon, title, relative time and an unread dot. The icon comes from
 * BusType first, then from the first image address getImgStr pulls out of the message text, and
 * otherwise from a bundled logo. The time string has its "T" replaced by a space and is turned
 * into a relative label by getStringTime.
 */
package cn.gartezo.fosun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.InnerGroupNewsEntity;
import cn.gartezo.fosun.utils.ImageLoaderUtil;

import com.melsanor.lib.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageListAdapter extends AdapterBase<InnerGroupNewsEntity> {
	private Context mContext;

	public MessageListAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View
					.inflate(mContext, R.layout.message_list_item, null);
			viewHolder.img = (ImageView) convertView
					.findViewById(R.id.message_item_img);
			viewHolder.imgDot = (ImageView) convertView
					.findViewById(R.id.message_item_img_dot);
			viewHolder.textTitle = (TextView) convertView
					.findViewById(R.id.message_item_text_title);
			viewHolder.textTime = (TextView) convertView
					.findViewById(R.id.message_item_text_time);
			viewHolder.img.setTag(position);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// BusType 2 takes priority over any image found in the text.
		if (mList.get(position).BusType == 2) {
			viewHolder.img.setImageResource(R.drawable.vg_jike_notice);
		} else if (getImgStr(mList.get(position).Text) == null
				|| getImgStr(mList.get(position).Text).size() == 0) {
			viewHolder.img.setImageResource(R.drawable.message_logo);
		} else {
			System.out.println(getImgStr(mList.get(position).Text).get(0));
			ImageLoaderUtil.displayImageByUrl(
					viewHolder.img,
					getImgStr(mList.get(position).Text).get(0));
		}
		if (!StringUtils.isEmpty(mList.get(position).MsgTime)) {
			String CreateTime = mList.get(position).MsgTime.replace("T", " ");
			viewHolder.textTime.setText(getStringTime(CreateTime));
		} else {
			viewHolder.textTime.setText("");
		}
		// IsRead 0 shows the dot and every other value hides it, which also clears a dot left on a
		// recycled row.
		if (mList.get(position).IsRead == 0) {
			viewHolder.imgDot.setVisibility(View.VISIBLE);
		} else {
			viewHolder.imgDot.setVisibility(View.GONE);
		}
		viewHolder.textTitle.setText(mList.get(position).Title);
		return convertView;
	}
	/**
	 * Finds runs that start with "http:" plus one more character and stop lazily at the first
	 * quote, '>' or whitespace run. The stopper is part of the match and only quote marks are
	 * removed afterwards, so a match ending in '>' or a space keeps that character. A null text
	 * makes Pattern.matcher throw.
	 */
	public static List<String> getImgStr(String htmlStr) {
		Pattern pattern = Pattern.compile("(http:[\\s\\S]{1}(.*?)(\"|>|\\s+))");
		Matcher matcher = pattern.matcher(htmlStr);
		List<String> listImgUrl = new ArrayList<String>();
		while (matcher.find()) {
			System.out.println(matcher.group() + ">>>>");
			listImgUrl.add(matcher.group().replace("\"", ""));
		}
		return listImgUrl;
	}
	static class ViewHolder {
		ImageView img;
		TextView textTitle;
		TextView textTime;
		ImageView imgDot;
	}

	@SuppressLint("SimpleDateFormat")
	private String getStringTime(String cc) {

		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String output = "";
		Date time = new Date();
		final int SECOND = 1;
		final int MINUTE = 60 * SECOND;
		final int HOUR = 60 * MINUTE;
		final int DAY = 24 * HOUR;
		long now = 0;
		// Seconds since local midnight, used to widen the window of the fourth branch below.
		now = time.getHours() * HOUR + time.getMinutes() * MINUTE + time.getSeconds();
		Date date = null;
		try {
			date = format.parse(cc);
			long l = 0;
			l= time.getTime() - date.getTime();

			// Example: 90 minutes elapsed is 5,400,000 ms, giving days 0, hours 1 and min 30;
			// 5,400 seconds is past one hour but under a day, so the hours branch shows 1.
			long days = l / (24 * 60 * 60 * 1000);
			long hours = (l / (60 * 60 * 1000) - days * 24);
			long min = ((l / (60 * 1000)) - days * 24 * 60 - hours * 60);
			long sub = now + DAY;
			System.out.println(l / 1000);
			if(l/1000 < 60){
				output="刚刚";
			}else if(l / 1000 < 60 * 60){
				output=min + "分钟以前";
			}else if(l / 1000 < 60 * 60 * 24){
				output=hours + "小时以前";
			}else if(l / 1000 < sub){
				output="昨天";
			}else{
				output=cc;
			}
			System.out.println(output + "---------");
		} catch (ParseException e) {
			e.printStackTrace();
			output = cc;
		}

		return output;
	}
}
