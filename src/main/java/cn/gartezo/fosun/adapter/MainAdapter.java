/*
 * Fills a home-screen grid cell for each menu item by matching its code to a fixed label and icon.
 * StoreService and FirmInformation show a count badge capped at "99". The other handled codes hide
 * the badge. Several codes, and any code not listed, set nothing, so the cell keeps whatever its
 * inflated or recycled view already shows. Cells are reused through a ViewHolder kept as the
 * view's tag.
 */
package cn.gartezo.fosun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.entity.MainItemEntity;

/**
 * 首页菜单列表适配器类
 */
public class MainAdapter extends AdapterBase<MainItemEntity> {
    /**
     * Used only to inflate the cell layout.
     */
    private Context mContext;

    public MainAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, layout parameters from the XML root are not applied relative to
            // the grid.
            convertView = View.inflate(mContext, R.layout.main_gridview_item,
                    null);
            holder.imgIcon = (ImageView) convertView
                    .findViewById(R.id.main_item_img_icon);
            holder.textDot = (TextView) convertView
                    .findViewById(R.id.main_text_dot_num);
            holder.textLabel = (TextView) convertView
                    .findViewById(R.id.main_item_text_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Codes are compared with equals on the item's code, so code must be non-null. Matching is
        // exact and case-sensitive, so an unknown code falls through every branch.
        if (mList.get(position).code.equals("CustomerOrders")) {
            holder.textLabel.setText("我的订单");
            holder.imgIcon.setImageResource(R.drawable.my_order);
            holder.textDot.setVisibility(View.GONE);
        } else if (mList.get(position).code.equals("CustomerService")) {
            holder.textLabel.setText("在线客服");
            holder.imgIcon.setImageResource(R.drawable.online_customer);
            holder.textDot.setVisibility(View.GONE);
        } else if (mList.get(position).code.equals("StoreService")) {
            holder.textLabel.setText("会员服务");
            holder.imgIcon.setImageResource(R.drawable.vip_service);
            System.out.println(mList.get(position).num + "---->>>>>" + mList.get(position).code);
            // Badge rule: a count above zero shows the badge, and 99 or more shows "99". For
            // example, 150 shows "99", 5 shows "5", and 0 or a negative count hides it.
            if (mList.get(position).num > 0) {
                holder.textDot.setVisibility(View.VISIBLE);
                if (mList.get(position).num >= 99) {
                    holder.textDot.setText("99");
                } else {
                    holder.textDot.setText(mList.get(position).num + "");
                }
            } else {
                holder.textDot.setVisibility(View.GONE);
            }
        } else if (mList.get(position).code.equals("ScanQRCode") || mList.get(position).code.equals("MemberRecruit")) {
            // nothing is set for this menu code
        } else if (mList.get(position).code.equals("StaffSales")) {
            // Like every branch that sets a label, this one hides the badge explicitly, so a
            // recycled cell does not keep a count from a badge item.
            holder.textLabel.setText("员工小店");
            holder.imgIcon.setImageResource(R.drawable.staff_shop);
            holder.textDot.setVisibility(View.GONE);
        } else if (mList.get(position).code.equals("Reports")) {
            holder.textLabel.setText("经营数据");
            holder.imgIcon.setImageResource(R.drawable.business_data);
            holder.textDot.setVisibility(View.GONE);
        } else if (mList.get(position).code.equals("MyAccount")) {
            // nothing is set for this menu code
        } else if (mList.get(position).code.equals("FirmInformation")) {
            holder.textLabel.setText("总部消息");
            holder.imgIcon.setImageResource(R.drawable.message_of_head);
            // Same badge rule as StoreService: 0 or less hides the badge, 1 to 98 shows the
            // number, and 99 or more shows "99".
            if (mList.get(position).num > 0) {
                holder.textDot.setVisibility(View.VISIBLE);
                if (mList.get(position).num >= 99) {
                    holder.textDot.setText("99");
                } else {
                    holder.textDot.setText(mList.get(position).num + "");
                }
            } else {
                holder.textDot.setVisibility(View.GONE);
            }
        } else if (mList.get(position).code.equals("ServiceRecord")) {
            // nothing is set for this menu code
        } else if (mList.get(position).code.equals("DRPSales")) {
            holder.textLabel.setText("分销管理");
            holder.imgIcon.setImageResource(R.drawable.retail_manager);
            holder.textDot.setVisibility(View.GONE);
        } else if (mList.get(position).code.equals("QQBuluo")) {
            // nothing is set for this menu code
        } else if (mList.get(position).code.equals("StaffManager")) {
            holder.textLabel.setText("员工管理");
            holder.imgIcon.setImageResource(R.drawable.staff_manager);
            holder.textDot.setVisibility(View.GONE);
            // The badge is hidden, so this text is not seen. Both badge branches set their own
            // text before making the badge visible.
            holder.textDot.setText("99");
        }
        return convertView;
    }

    /**
     * Holds the views found once per inflated cell, so later binds skip findViewById.
     */
    static class ViewHolder {
        ImageView imgIcon;
        TextView textDot;
        TextView textLabel;
    }
}
