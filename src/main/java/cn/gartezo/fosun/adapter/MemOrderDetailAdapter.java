/*
 * Lists the products of one order. Each row shows the image, the name, a quantity as "x" followed
 * by the count, and a two-digit price. It also shows a first property pair and a second pair that
 * appears only when that pair's value is present. The list given to the constructor is stored as
 * the same reference and read on each bind. MemberOrderAdapter builds one of these for each order
 * row's product list.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.MemOrderProdEntity;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.StringUtil;

import java.util.List;

/**
 * 订单详情商品列表适配器类
 */
public class MemOrderDetailAdapter extends BaseAdapter {

    private List<MemOrderProdEntity> list;
    private Context mContext;

    public MemOrderDetailAdapter(Context context, List<MemOrderProdEntity> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // On a null list this returns the boxed Integer 0; otherwise it returns the product
        // entity.
        return list == null ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.order_detail_item, null);
            holder = new ViewHolder();
            holder.imgShow = (ImageView) convertView
                    .findViewById(R.id.merchandise_icon);
            holder.textName = (TextView) convertView
                    .findViewById(R.id.merchandise_name);
            holder.textPrice = (TextView) convertView
                    .findViewById(R.id.merchandise_price);
            holder.textCount = (TextView) convertView
                    .findViewById(R.id.merchandise_count);
            holder.textPropName1 = (TextView) convertView
                    .findViewById(R.id.prop1Name);
            holder.textPropName1Values = (TextView) convertView
                    .findViewById(R.id.prop1DetailName);
            holder.textPropName2 = (TextView) convertView
                    .findViewById(R.id.prop2Name);
            holder.textPropName2Values = (TextView) convertView
                    .findViewById(R.id.prop2DetailName);
            holder.LinearProp1 = (LinearLayout) convertView.findViewById(R.id.ll_prop1);
            holder.LinearProp2 = (LinearLayout) convertView.findViewById(R.id.ll_prop2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both property containers are made visible again on each bind. Only the text views inside
        // the second pair are toggled below; its container is not.
        holder.LinearProp1.setVisibility(View.VISIBLE);
        holder.LinearProp2.setVisibility(View.VISIBLE);
        // The image is loaded on every bind with no empty-URL check, unlike the product adapter.
        ImageLoaderUtil.displayImageByUrl(holder.imgShow,
                list.get(position).getImgUrl());
        holder.textName.setText(list.get(position).getItemName());
        // For example, a count of 3 shows as "x3".
        holder.textCount.setText("x" + list.get(position).getCount());
        holder.textPrice.setText("￥"
                + StringUtil.createTwoDigits(Float.valueOf(list.get(position).getPrice())));
        // The first pair is always shown, and ":" is appended to the name. A null name therefore
        // shows as "null:".
        holder.textPropName1
                .setText(list.get(position).getPropName1() + ":");
        holder.textPropName1Values.setText(list.get(position).getPropName1Value1());
        // The check is on the second value, not its name. The else branch hides both text views,
        // so a recycled row does not keep the second property of another product.
        if (!StringUtil.isEmpty(list.get(position).getPropName2Value2())) {
            holder.textPropName2.setText(list.get(position).getPropName2() + ":");
            holder.textPropName2Values.setText(list.get(position).getPropName2Value2());
            holder.textPropName2.setVisibility(View.VISIBLE);
            holder.textPropName2Values.setVisibility(View.VISIBLE);
        } else {
            holder.textPropName2.setVisibility(View.GONE);
            holder.textPropName2Values.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the views of one inflated row and is stored as its tag.
     */
    private class ViewHolder {
        LinearLayout LinearProp1;
        LinearLayout LinearProp2;
        ImageView imgShow;
        TextView textName;
        TextView textPrice;
        TextView textCount;
        TextView textPropName1;
        TextView textPropName1Values;
        TextView textPropName2;
        TextView textPropName2Values;
    }
}
