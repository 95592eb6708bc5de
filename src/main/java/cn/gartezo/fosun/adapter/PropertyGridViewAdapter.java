/*
 * Base for a grid of property choices where one cell at a time, the one at index, is highlighted.
 * The constructor picks the starting cell from a property id; when there is no next property
 * level, it records that cell's SKU and name and calls toSetSelectSku. A click moves index,
 * records the clicked SKU and name, calls onItemClick and redraws the grid.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.PropListEntity;
import cn.gartezo.fosun.entity.Sku;

import java.util.List;

public abstract class PropertyGridViewAdapter extends AdapterBase<PropListEntity> {
	private Context mcomtext;
	private int index = 0;
	protected int propStepNumber;

	protected String skupropName;
	protected Sku clickSku;// 选择的sku对象

	protected boolean hasNextProp;

	public PropertyGridViewAdapter(Context context, List<PropListEntity> list,
			String defaluPropId, boolean hasNextProp,int propStepNumber) {
		setList(list);
		this.mcomtext = context;
		this.hasNextProp = hasNextProp;
		
		clickSku = new Sku();
		this.propStepNumber = propStepNumber;

		// The loop has no break, so the last entry whose id equals defaluPropId wins; with no
		// match, index stays 0. A null defaluPropId throws here.
		for (int i = 0; i < list.size(); i++) {
			if (defaluPropId.equals(list.get(i).getProp1DetailId())) {
				index = i;
			} 
		}
		if (!hasNextProp) {
			clickSku.setSkuId(mList.get(index).getSkuId());
			skupropName = mList.get(index).getProp1DetailName() == null ? "" : mList.get(index).getProp1DetailName();
			// toSetSelectSku runs inside this constructor, before a subclass's own field
			// initialisers, so an override must not rely on them.
			toSetSelectSku();
		}

	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mcomtext).inflate(
				R.layout.property_grid_item, null);
		/*-- 宫格View --*/
		TextView name = (TextView) view.findViewById(R.id.name);
		PropListEntity bean = mList.get(position);
		name.setText(bean.getProp1DetailName());
		name.setTag(position);
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				index = (Integer) v.getTag();

				clickSku.setSkuId(mList.get(index).getSkuId());
				skupropName = name.getText().toString();
				onItemClick(mList.get(index));
				notifyDataSetChanged();
			}
		});

		// Redrawing after each click moves the orange fill and white text to the new index; other
		// cells get the bordered background and grey text.
		if (position == index) {
			name.setBackgroundColor(mcomtext.getResources().getColor(
					R.color.color_orange));
			name.setTextColor(Color.parseColor("#ffffff"));
		} else {
			name.setBackgroundResource(R.drawable.border_bg);
			name.setTextColor(Color.parseColor("#999999"));
		}
		return view;
	}

	protected abstract void onItemClick(PropListEntity bean);

	protected abstract void toSetSelectSku();

}
