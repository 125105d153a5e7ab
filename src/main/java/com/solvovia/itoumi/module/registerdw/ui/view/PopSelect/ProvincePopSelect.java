/*
 * Bottom PopupWindow for picking a province, city and district from the province_data.xml asset,
 * shown as three wheels with five visible rows each. loadProvinceData turns the parsed tree into
 * an array of provinces plus maps keyed by name. A change on one wheel reloads every wheel below
 * it through onProvinceChanged, onCityChanged and onDistrictChanged, which keeps province, city,
 * district and districtCode in step with what is shown. ProvinceWheelListener drives those calls
 * and writes the district fields directly. The caller's confirm listener sits on a button
 * renumbered to 100.
 */
package com.solvovia.itoumi.module.registerdw.ui.view.PopSelect;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvovia.itoumi.R;
import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.Widget.OnWheelChangedListener;
import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.Widget.WheelView;
import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.adapter.ArrayWheelAdapter;
import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.model.CityModel;
import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.model.DistrictModel;
import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.model.ProvinceModel;
import com.solvovia.itoumi.module.registerdw.ui.view.PopSelect.parser.AreaXmlHandler;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ProvincePopSelect extends PopupWindow {

    /**
     * The wheels and contentView are package-visible so the listener classes in this package can
     * reach them.
     */
    WheelView provinceWheel;
    WheelView cityWheel;
    WheelView districtWheel;

    View contentView;

    /**
     * Province names in file order; provinceWheel's index points into this array.
     */
    protected String[] provinces;
    /**
     * Maps a province name to its city names. City names are also the keys of districtMap and
     * codeMap, so a city name used in two provinces maps to whichever districts were loaded last.
     */
    protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
    // 区
    protected Map<String, String[]> districtMap = new HashMap<String, String[]>();
    // 编号
    protected Map<String, String> codeMap = new HashMap<String, String>();
    protected String city;
    protected String province;
    // 区域名称
    protected String district = "";
    // 区域编号
    protected String districtCode = "";

    private int textSize = 15;

    private Context context;
    private View.OnClickListener confirmListener;

    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * Created in field initializers, so they exist before the constructor body calls
     * bindListeners.
     */
    private View.OnTouchListener outsideTouchListener = new ProvinceOutsideTouchListener(ProvincePopSelect.this);
    private OnWheelChangedListener wheelListener = new ProvinceWheelListener(ProvincePopSelect.this);
    private View.OnClickListener cancelListener = new ProvinceDismissListener(ProvincePopSelect.this);

    public ProvincePopSelect(Activity context, View.OnClickListener confirmListener) {
        super(context);
        this.context = context;
        this.confirmListener = confirmListener;

        contentView = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.registerdw_pop_select, null);
        findViews();
        bindListeners();
        // Needs the wheels and buttons that findViews looked up.
        setupWheels();

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(2131492864);
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
    }

    /**
     * Loads the data first so provinces exists before the adapter wraps it, then cascades from
     * index 0 to fill the city and district wheels.
     */
    private void setupWheels() {
        loadProvinceData();
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, provinces, textSize));
        provinceWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);
        districtWheel.setVisibleItems(5);
        // Replaces the confirm button's layout id with 100.
        confirmButton.setId(100);
        onProvinceChanged();
        onCityChanged();
    }

    private void findViews() {
        provinceWheel = (WheelView) contentView.findViewById(R.id.id_province);
        cityWheel = (WheelView) contentView.findViewById(R.id.id_city);
        districtWheel = (WheelView) contentView.findViewById(R.id.id_district);
        confirmButton = (TextView) contentView.findViewById(R.id.btn_confirm);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
    }

    private void bindListeners() {
        contentView.setOnTouchListener(outsideTouchListener);
        provinceWheel.addChangingListener(wheelListener);
        cityWheel.addChangingListener(wheelListener);
        districtWheel.addChangingListener(wheelListener);
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(cancelListener);
    }

    /**
     * Example: moving to index 2 sets province to provinces[2] and loads its cities, or one blank
     * item if none exist. The city wheel is reset to 0 and the change cascades into onCityChanged.
     */
    final void onProvinceChanged() {
        int position = provinceWheel.getCurrentItem();
        province = provinces[position];
        String cities[] = cityMap.get(province);
        if (cities == null) {
            cities = new String[]{""};
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, cities, textSize));
        cityWheel.setCurrentItem(0);
        onCityChanged();
    }

    /**
     * Ends by calling onDistrictChanged, so district and districtCode match index 0 of the new
     * district list.
     */
    final void onCityChanged() {
        int position = cityWheel.getCurrentItem();
        city = cityMap.get(province)[position];
        String districts[] = districtMap.get(city);
        if (districts == null) {
            districts = new String[]{""};
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, districts, textSize));
        districtWheel.setCurrentItem(0);
        onDistrictChanged();
    }

    /**
     * 获取当前的city
     *
     * @return PopSelectWidget选中的 city
     */
    public String getCity() {
        // A null or empty city both come back as "".
        return TextUtils.isEmpty(city) ? "" : city;
    }

    /**
     * Looks up the code under the city name followed directly by the district name; a pair with no
     * loaded code leaves districtCode null.
     */
    private void onDistrictChanged() {
        int position = districtWheel.getCurrentItem();
        district = districtMap.get(city)[position];
        districtCode = codeMap.get(city + district);
    }

    /**
     * The height, in pixels, goes to all three wheels before the window is shown at (x, y) with
     * the given gravity over parent's window.
     */
    public void showWithHeight(View parent, int gravity, int x, int y, int height) {
        // 动态改变菜单的高度
        ViewGroup.LayoutParams params4provinceWheel = provinceWheel.getLayoutParams();
        params4provinceWheel.height = height;
        provinceWheel.setLayoutParams(params4provinceWheel);
        ViewGroup.LayoutParams params4cityWheel = cityWheel.getLayoutParams();
        params4cityWheel.height = height;
        cityWheel.setLayoutParams(params4cityWheel);
        ViewGroup.LayoutParams params4districtWheel = districtWheel.getLayoutParams();
        params4districtWheel.height = height;
        districtWheel.setLayoutParams(params4districtWheel);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 获取省信息
     *
     * @return PopSelectWidget选中的 province
     */
    public String getProvince() {
        // A null or empty province both come back as "".
        return TextUtils.isEmpty(province) ? "" : province;
    }

    /**
     * 获取区域名称
     *
     * @return PopSelectWidget选中的 district
     */
    public String getDistrict() {
        // A null or empty district both come back as "".
        return TextUtils.isEmpty(district) ? "" : district;
    }

    /**
     * 解析省市区的XML数据
     */
    protected void loadProvinceData() {
        // Parses the asset with SAX, records the first province, city and district with its code
        // as the initial selection, then fills provinces and the three maps.
        AssetManager assetManager = context.getAssets();
        try {
            InputStream input = assetManager.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            AreaXmlHandler handler = new AreaXmlHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getProvinces();

            // Seed the selection from the first entry at each level, which matches index 0 on
            // every wheel.
            if (null != provinceList && !provinceList.isEmpty()) {
                province = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (null != cityList && !cityList.isEmpty()) {
                    city = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    district = districtList.get(0).getName();
                    districtCode = districtList.get(0).getZipcode();
                }
            }
            provinces = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                provinces[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String cities[] = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cities[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String districts[] = new String[districtList.size()];
                    DistrictModel districtArray[] = new DistrictModel[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(),
                                districtList.get(k).getZipcode());
                        // Code key example: city "CityA" with district "District1" is stored under
                        // "CityADistrict1", the same concatenation onDistrictChanged and
                        // ProvinceWheelListener use.
                        codeMap.put(cities[j] + districtList.get(k).getName(), districtList.get(k).getZipcode());
                        districtArray[k] = districtModel;
                        districts[k] = districtModel.getName();
                    }
                    districtMap.put(cities[j], districts);
                }
                cityMap.put(provinceList.get(i).getName(), cities);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            provinces = new String[]{""};
            cityMap.put("", new String[]{""});
            districtMap.put("", new String[]{""});
        } finally {
        }
    }
}
