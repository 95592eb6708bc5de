/*
 * Shows a province, city and district picker. Each of the three labels opens a secondary list
 * dialog, and picking an item stores its name and updates that label. Picking a province or city
 * also asks the hosting AddressEditActivity to reload the level below. setCityList and
 * setDistrictList take the reloaded lists and reset the lower levels to their first entries.
 * cityId is shared state overwritten by city picks, district picks and both setters, so it holds
 * whichever was written last. On confirm, if all three names are non-empty, the dialog closes and
 * passes {cityId, province, city, district} to the listener.
 */
package cn.gartezo.fosun.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.AdapterBase;
import cn.gartezo.fosun.entity.CityInfo;
import cn.gartezo.fosun.entity.DistrictInfo;
import cn.gartezo.fosun.entity.ProvinceInfo;
import cn.gartezo.fosun.ui.shopping.AddressEditActivity;

import com.melsanor.lib.util.ToastUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class AddressSelectDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private OnAddrSeclectListener listener;
    private TextView provinceText;
    private TextView cityText;
    private TextView districtText;
    private String provinceStr;
    private String cityStr;
    private String districtStr;
    /**
     * Despite its name, this holds a district id after initView, a district pick or
     * setDistrictList, and a city id after a city pick or setCityList.
     */
    private String cityId;

    /**
     * These back the list dialogs; the setters replace cityList and districtList, so the next
     * dialog opened shows the new entries.
     */
    private List<CityInfo> cityList;
    private List<DistrictInfo> districtList;
    private List<ProvinceInfo> provinceList;

    /**
     * @param context  当前的上下文
     * @param theme    自定义style
     * @param listener 监听回调
     */
    public AddressSelectDialog(Context context, int theme,
                               OnAddrSeclectListener listener, List<CityInfo> cityList, List<DistrictInfo> districtList, List<ProvinceInfo> provinceList) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
        this.cityList = cityList;
        this.districtList = districtList;
        this.provinceList = provinceList;
        // initView runs after the lists are assigned because it reads their first entries to
        // prefill the labels.
        initView();
    }

    /**
     * Listener and lists stay null here, so the labels start blank and confirm only shows the
     * toast until every level has been picked.
     */
    public AddressSelectDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.address_select_dialog_layout555);
        this.findViewById(R.id.address_select_yes).setOnClickListener(this);
        this.findViewById(R.id.address_select_no).setOnClickListener(this);

        provinceText = (TextView) this.findViewById(R.id.province_text);
        cityText = (TextView) this.findViewById(R.id.city_text);
        districtText = (TextView) this.findViewById(R.id.county_text);

        provinceText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        districtText.setOnClickListener(this);

        // Prefill happens only when all three lists are given; an empty list would make get(0)
        // throw IndexOutOfBoundsException.
        if (provinceList != null && cityList != null && districtList != null) {
            provinceStr = provinceList.get(0).getProvince();
            provinceText.setText(provinceStr);
            cityStr = cityList.get(0).getCityName();
            cityText.setText(cityStr);
            districtStr = districtList.get(0).getName();
            districtText.setText(districtStr);
            // The initial id comes from the first district, not from the first city.
            cityId = districtList.get(0).getDistrictID();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.province_text:
                showProvinceDialog();
                break;
            case R.id.city_text:
                showCityDialog();
                break;
            case R.id.county_text:
                showDistrictDialog();
                break;
            case R.id.address_select_yes:
                // StringUtils.isEmpty is true for null or "", so any level still unset keeps the
                // dialog open with a toast.
                if (StringUtils.isEmpty(provinceStr) || StringUtils.isEmpty(cityStr) || StringUtils.isEmpty(districtStr))
                    ToastUtil.show(context, "请选择");
                else {
                    this.dismiss();
                    // The dialog is dismissed before the callback; with no listener the choice is
                    // dropped. Example result: {id, province, city, district} in that fixed order.
                    if (listener != null)
                        listener.onOk(new String[]{cityId, provinceStr, cityStr, districtStr});
                }
                break;
            case R.id.address_select_no:
                this.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Each row is inflated fresh from address_select_dialog_item and shows the province name at
     * that position.
     */
    public class AddressProvinceAdapter extends AdapterBase<ProvinceInfo> {
        private Context context;


        public AddressProvinceAdapter(Context context, List<ProvinceInfo> list) {
            this.context = context;
            this.setList(list);
        }

        @Override
        protected View getExView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.address_select_dialog_item, null);

            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(((ProvinceInfo) this.getItem(position)).getProvince());

            return view;
        }

    }

    private void showProvinceDialog() {
        // A new list dialog is built on every tap, so it always reflects the current provinceList.
        final Dialog dialog = new Dialog(context, R.style.noTitleDialog);
        dialog.setContentView(R.layout.address_popwindow_layout);
        ListView ls = (ListView) dialog.findViewById(R.id.pop_window_list);
        final AddressProvinceAdapter provinceAdapter = new AddressProvinceAdapter(context, provinceList);
        ls.setAdapter(provinceAdapter);
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ProvinceInfo bean = (ProvinceInfo) provinceAdapter.getItem(position);
                provinceStr = bean.getProvince();
                provinceText.setText(provinceStr);
                //切换新的省份的时候，更新地级市
                ((AddressEditActivity) context).getCityByProvince(provinceStr, true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public class AddressCityAdapter extends AdapterBase<CityInfo> {
        private Context context;

        public AddressCityAdapter(Context context, List<CityInfo> list) {
            this.context = context;
            this.setList(list);
        }

        @Override
        protected View getExView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.address_select_dialog_item, null);

            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(((CityInfo) this.getItem(position)).getCityName());

            return view;
        }

    }

    private void showCityDialog() {
        final Dialog dialog = new Dialog(context, R.style.noTitleDialog);
        dialog.setContentView(R.layout.address_popwindow_layout);
        ListView ls = (ListView) dialog.findViewById(R.id.pop_window_list);
        final AddressCityAdapter cityAdapter = new AddressCityAdapter(context, cityList);
        ls.setAdapter(cityAdapter);
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CityInfo bean = (CityInfo) cityAdapter.getItem(position);
                cityStr = bean.getCityName();
                cityText.setText(cityStr);
                // The city's own id is both stored and used to request that city's districts.
                cityId = bean.getCityId();
                Log.i("test", "--------------------" + cityId);

                //切换城市的时候更新区县
                ((AddressEditActivity) context).getDistrictsByDistricID(cityId, true);

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public class AddressDistrictAdapter extends AdapterBase<DistrictInfo> {
        private Context context;

        public AddressDistrictAdapter(Context context, List<DistrictInfo> list) {
            this.context = context;
            this.setList(list);
        }

        @Override
        protected View getExView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.address_select_dialog_item, null);

            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(((DistrictInfo) this.getItem(position)).getName());

            return view;
        }

    }

    private void showDistrictDialog() {
        final Dialog dialog = new Dialog(context, R.style.noTitleDialog);
        dialog.setContentView(R.layout.address_popwindow_layout);
        ListView ls = (ListView) dialog.findViewById(R.id.pop_window_list);
        final AddressDistrictAdapter districtAdapter = new AddressDistrictAdapter(context, districtList);
        ls.setAdapter(districtAdapter);
        ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                DistrictInfo bean = (DistrictInfo) districtAdapter.getItem(position);
                districtStr = bean.getName();
                districtText.setText(districtStr);
                // A district pick overwrites the city id, so confirming now reports this
                // district's id.
                cityId = bean.getDistrictID();
                Log.i("test", "--------------------" + cityId);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 自定义回调接口
     */
    public interface OnAddrSeclectListener {
        /**
         * address holds id, province name, city name, district name, in that order.
         */
        void onOk(String[] address);
    }

    /**
     * Selects the first city of the new list; with an empty list get(0) throws. The district label
     * is left unchanged until setDistrictList is called.
     */
    public void setCityList(List<CityInfo> cityList) {
        this.cityList = cityList;
        cityStr = cityList.get(0).getCityName();
        cityText.setText(cityStr);
        cityId = cityList.get(0).getCityId();
    }

    /**
     * Selects the first district of the new list and makes its id the reported id; with an empty
     * list get(0) throws.
     */
    public void setDistrictList(List<DistrictInfo> districtList) {
        this.districtList = districtList;
        districtStr = districtList.get(0).getName();
        districtText.setText(districtStr);
        cityId = districtList.get(0).getDistrictID();
    }
}
