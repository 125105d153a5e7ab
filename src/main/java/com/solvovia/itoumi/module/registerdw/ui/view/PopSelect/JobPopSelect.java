/*
 * Bottom PopupWindow for picking an occupation from a three-level tree read from the job_data.xml
 * asset: category, then sub-category, then job, with each job carrying a code. loadJobData
 * flattens the parsed tree into an array of categories and maps keyed by name. onCategoryChanged
 * and onSubCategoryChanged then fill each wheel from the level above it. JobWheelListener calls
 * back into those methods and writes job and jobCode, which is why they are package-visible. The
 * caller's confirm listener sits on a button renumbered to 300.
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

/**
 * Description: 职业页面选择
 */
public class JobPopSelect extends PopupWindow {
    // 行业
    WheelView categoryWheel;
    // 工种
    WheelView subCategoryWheel;
    // 职业
    WheelView jobWheel;

    /**
     * Package-visible so JobOutsideTouchListener can look up pop_layout inside it.
     */
    View contentView;

    /**
     * Category names in file order; the category wheel's index points straight into this array.
     */
    protected String[] categories;
    // 行业
    protected Map<String, String[]> subCategoryMap = new HashMap<String, String[]>();

    /**
     * Maps a sub-category name to its job names. Keys are names alone, so two sub-categories with
     * the same name end up holding whichever list was loaded last.
     */
    protected Map<String, String[]> jobMap = new HashMap<String, String[]>();
    // 职业编号
    protected Map<String, String> jobCodeMap = new HashMap<String, String>();
    // 工种
    protected String subCategory;
    // 行业
    protected String category;
    // 职业
    protected String job = "";
    // 职业编号
    protected String jobCode = "";

    /**
     * Text size handed to every ArrayWheelAdapter built here.
     */
    private int textSize = 15;

    private Context context;
    private View.OnClickListener confirmListener;

    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * These listeners are created in field initializers, so they already exist when the
     * constructor's bindListeners runs.
     */
    private View.OnTouchListener outsideTouchListener = new JobOutsideTouchListener(JobPopSelect.this);
    private OnWheelChangedListener wheelListener = new JobWheelListener(JobPopSelect.this);
    private View.OnClickListener cancelListener = new JobDismissListener(JobPopSelect.this);

    public JobPopSelect(Activity context, View.OnClickListener confirmListener) {
        super(context);
        this.context = context;
        this.confirmListener = confirmListener;

        contentView = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.registerdw_pop_select, null);
        // Order matters: findViews needs contentView, and bindListeners and setupWheels need the
        // views it finds.
        findViews();
        bindListeners();
        setupWheels();

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(2131492864);
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
    }

    /**
     * Loads the data before any adapter wraps categories. Only the category wheel stays visible,
     * but the hidden wheels are still filled so that category and subCategory match index 0.
     */
    private void setupWheels() {
        loadJobData();
        categoryWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, categories, textSize));
        categoryWheel.setVisibleItems(5);
        subCategoryWheel.setVisibility(View.GONE);
        jobWheel.setVisibility(View.GONE);
        // Replaces the confirm button's layout id with 300 after the listener is already bound.
        confirmButton.setId(300);
        onCategoryChanged();
        onSubCategoryChanged();
    }

    private void findViews() {
        categoryWheel = (WheelView) contentView.findViewById(R.id.id_province);
        subCategoryWheel = (WheelView) contentView.findViewById(R.id.id_city);
        jobWheel = (WheelView) contentView.findViewById(R.id.id_district);
        confirmButton = (TextView) contentView.findViewById(R.id.btn_confirm);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
    }

    private void bindListeners() {
        contentView.setOnTouchListener(outsideTouchListener);
        categoryWheel.addChangingListener(wheelListener);
        subCategoryWheel.addChangingListener(wheelListener);
        jobWheel.addChangingListener(wheelListener);
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(cancelListener);
    }

    /**
     * Pushes a new category down the chain. The sub-category wheel gets that category's list, or
     * one blank item if none was loaded, is reset to index 0, and then the job list is reloaded.
     */
    final void onCategoryChanged() {
        int position = categoryWheel.getCurrentItem();
        category = categories[position];
        String cities[] = subCategoryMap.get(category);
        if (cities == null) {
            cities = new String[]{""};
        }
        subCategoryWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, cities, textSize));
        subCategoryWheel.setCurrentItem(0);
        onSubCategoryChanged();
    }

    /**
     * Reads subCategoryMap directly rather than the blank fallback built in onCategoryChanged. job
     * and jobCode are left as they were; they change only when the job wheel itself moves.
     */
    final void onSubCategoryChanged() {
        int position = subCategoryWheel.getCurrentItem();
        subCategory = subCategoryMap.get(category)[position];
        String jobs[] = jobMap.get(subCategory);
        if (jobs == null) {
            jobs = new String[]{""};
        }
        jobWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, jobs, textSize));
        jobWheel.setCurrentItem(0);
    }

    /**
     * 获取当前的行业
     *
     * @return PopSelectWidget选中的 category
     */
    public String getCategory() {
        // A null or empty category both come back as "".
        return TextUtils.isEmpty(category) ? "" : category;
    }

    /**
     * The height, in pixels, goes to all three wheels, including hidden ones, before the window is
     * shown at (x, y) with the given gravity over parent's window.
     */
    public void showWithHeight(View parent, int gravity, int x, int y, int height) {
        // 动态改变菜单的高度
        ViewGroup.LayoutParams params4categoryWheel = categoryWheel.getLayoutParams();
        params4categoryWheel.height = height;
        categoryWheel.setLayoutParams(params4categoryWheel);
        ViewGroup.LayoutParams params4subCategoryWheel = subCategoryWheel.getLayoutParams();
        params4subCategoryWheel.height = height;
        subCategoryWheel.setLayoutParams(params4subCategoryWheel);
        ViewGroup.LayoutParams params4jobWheel = jobWheel.getLayoutParams();
        params4jobWheel.height = height;
        jobWheel.setLayoutParams(params4jobWheel);
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 解析职业XML数据
     */
    protected void loadJobData() {
        // Parses the asset with SAX into the handler's province/city/district models, then copies
        // names and codes into the fields used by the wheels.
        AssetManager assetManager = context.getAssets();
        try {
            InputStream input = assetManager.open("job_data.xml");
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
                category = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (null != cityList && !cityList.isEmpty()) {
                    subCategory = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    job = districtList.get(0).getName();
                    jobCode = districtList.get(0).getZipcode();
                }
            }
            categories = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                categories[i] = provinceList.get(i).getName();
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
                        // The code key is the sub-category name followed directly by the job name;
                        // for example, "Cook" and "Chef" give "CookChef". JobWheelListener looks
                        // codes up the same way.
                        jobCodeMap.put(cities[j] + districtList.get(k).getName(), districtList.get(k).getZipcode());
                        districtArray[k] = districtModel;
                        districts[k] = districtModel.getName();
                    }
                    jobMap.put(cities[j], districts);
                }
                subCategoryMap.put(provinceList.get(i).getName(), cities);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            categories = new String[]{""};
            subCategoryMap.put("", new String[]{""});
            jobMap.put("", new String[]{""});
        } finally {

        }
    }
}
