/*
 * Builds a ranking list of Gratuity entries. getExView reuses rows through a ViewHolder tag and
 * styles the rank badge by position. It then fills in the rank and user name, and writes the
 * reward income with the figure coloured and the unit suffix left plain.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.Gratuity;

public class GrauityAdapter extends AdapterBase<Gratuity> {

	private Context mContext;

	public GrauityAdapter(Context context) {
		mContext = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View.inflate(mContext, R.layout.grauity_list_item, null);
			holder.textRank = (TextView) convertView.findViewById(R.id.grauity_item_text_rank);
			holder.textName = (TextView) convertView.findViewById(R.id.grauity_item_text_name);
			holder.textGrauity = (TextView) convertView.findViewById(R.id.grauity_item_text_grauity);
			holder.ratbar = (RatingBar) convertView.findViewById(R.id.grauity_item_rat);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The first three positions each get their own badge shape and text colour, and every
		// later position shares the fourth, grey style. Both are reset on each call because a
		// recycled row may have shown a top-three entry.
		if (position == 0) {
			holder.textRank.setBackgroundResource(R.drawable.shape_35_dp_circle_1);
			holder.textRank.setTextColor(Color.parseColor("#e53420"));
		} else if (position == 1) {
			holder.textRank.setBackgroundResource(R.drawable.shape_35_dp_circle_2);
			holder.textRank.setTextColor(Color.parseColor("#ff7201"));
		} else if (position == 2) {
			holder.textRank.setBackgroundResource(R.drawable.shape_35_dp_circle_3);
			holder.textRank.setTextColor(Color.parseColor("#ffbb00"));
		} else {
			holder.textRank.setBackgroundResource(R.drawable.shape_35_dp_circle_4);
			holder.textRank.setTextColor(Color.parseColor("#d8d8d8"));
		}

		holder.textRank.setText(mList.get(position).Rank);
		holder.textName.setText(mList.get(position).UserName);

		String strIncome = mList.get(position).RewardIncome + "元";
		SpannableString sp2 = new SpannableString(strIncome);
		// The span stops one character before the end, so only the number is coloured and the
		// trailing 元 is not. For an income of 12.5 the text "12.5元" has length 5, and the span
		// covers indices 0 to 4, which is "12.5".
		sp2.setSpan(new ForegroundColorSpan(Color.parseColor("#FD7D24")), 0, strIncome.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.textGrauity.setText(sp2);
		// StarLevel is turned into a string and parsed, so it must read as a number or
		// Float.valueOf throws. The bar is then made INVISIBLE, which keeps its space but shows
		// nothing.
		holder.ratbar.setRating(Float.valueOf(mList.get(position).StarLevel + ""));
		holder.ratbar.setVisibility(View.INVISIBLE);
		return convertView;
	}

	public static class ViewHolder {
		TextView textRank;
		TextView textName;
		TextView textGrauity;
		RatingBar ratbar;
	}
}
