/*
 * Shows a bottom-anchored dialog with two wheels for picking a province and then a city, fed from
 * the city.json asset. The constructor sets up the window, starts a background task to read and
 * parse the asset, and shows the dialog before the data arrives. Once parsing finishes, the task
 * fills the province wheel, preselects the given province by name and builds the matching city
 * wheel. Each province change rebuilds the city wheel. The current picks are kept in two fields
 * and handed to the listener on confirm.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.valnorix.api.DensityUtil;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.alibaba.fastjson.JSON;
import com.valnorix.ijo.R;
import com.valnorix.ijo.bean.PickerHometownBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市选择
 */
public class HometownDialog extends Dialog implements View.OnClickListener {


    private Context context;
    /**
     * The city wheel's items always come from the province currently chosen on the province wheel;
     * both are filled only after the asset is loaded.
     */
    WheelPicker provincePicker, cityPicker;
    private ImageView closeButton;
    private ImageView configButton;
    private HometownSelectionListener selectionListener;
    /**
     * Names used to preselect wheel items when data arrives; an empty value means the first item
     * is chosen.
     */
    private String initialProvince;
    /**
     * Overwritten with the first city's name whenever the user changes province, so it tracks the
     * city wheel's reset.
     */
    private String initialCity;
    /**
     * Both stay null until showProvinces runs with data, and confirm does nothing while either is
     * null.
     */
    private PickerHometownBean selectedProvince;
    private PickerHometownBean selectedCity;

    public void setSelectionListener(HometownSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * text1 is the initial province name and text2 the initial city name, both matched against
     * area names.
     */
    public HometownDialog(@NonNull Context context, final String text1, final String text2) {
        super(context, R.style.BottomDialog_vest);
        this.context = context;
        this.initialProvince = text1;
        this.initialCity = text2;
        setContentView(R.layout.item_dialog_hometown);
        // The window spans the full width and is only as tall as its content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        provincePicker = (WheelPicker) findViewById(R.id.picker_province);
        cityPicker = (WheelPicker) findViewById(R.id.picker_city);
        closeButton = (ImageView) findViewById(R.id.img_close);
        configButton = (ImageView) findViewById(R.id.img_config);
        configButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);


        // Runs off the UI thread; the wheels stay empty until onPostExecute, even though show()
        // below already displays the dialog.
        new LoadCitiesTask().execute();

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_config:
                // Confirm is ignored until both picks exist, for example while loading is still
                // running or when the asset produced no provinces.
                if (selectedProvince != null && selectedCity != null) {
                    selectionListener.onSelected(selectedProvince, selectedCity);
                    dismiss();
                }
                break;
        }
    }

    public interface HometownSelectionListener {
        void onSelected(PickerHometownBean province, PickerHometownBean city);
    }

    private class LoadCitiesTask extends AsyncTask<Void, Void, ArrayList<Province>> {
        @Override
        protected ArrayList<Province> doInBackground(Void... params) {
            return loadProvinces(params);
        }

        @Override
        protected void onPostExecute(ArrayList<Province> provinces) {
            showProvinces(provinces);
        }

        /**
         * An IOException is printed and leaves the list empty, which showProvinces treats as
         * nothing to show.
         */
        protected ArrayList<Province> loadProvinces(Void... params) {
            ArrayList<Province> provinces = new ArrayList<>();
            String text = null;
            try {
                InputStream is = context.getAssets().open("city.json");
                text = DensityUtil.readStream(is);
                provinces.addAll(JSON.parseArray(text, Province.class));
            } catch (IOException e) {
                e.printStackTrace();
            }

            return provinces;
        }

        /**
         * Runs on the UI thread via onPostExecute, so the wheels may be touched directly.
         */
        protected void showProvinces(final ArrayList<Province> provinces) {
            // With no data the wheels stay empty and the picks stay null, so confirm remains a
            // no-op.
            if (provinces == null || provinces.size() == 0) {
                return;
            }
            //省
            List<PickerHometownBean> provincesBean = new ArrayList<PickerHometownBean>();
            for (int i = 0; i < provinces.size(); i++) {
                provincesBean.add(new PickerHometownBean(provinces.get(i).getAreaId(), provinces.get(i).getAreaName()));
            }
            provincePicker.setItems(provincesBean);
            System.out.println("AAAAAAAAAAAAAA1111----------->" + initialProvince);
            if (TextUtils.isEmpty(initialProvince)) {
                provincePicker.setSelection(0);
            } else {
                provincePicker.setSelected(initialProvince);
            }
            // Captures the preselected province so confirm works without the user scrolling.
            selectedProvince = provincePicker.getSelectedItem();
            provincePicker.setOnWheelViewListener(new WheelPicker.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, PickerHometownBean item) {
                    System.out.println("AAAAAAAAAAAAAA选省---------->" + item.getAreaName());
                    selectedProvince = item;
                    List<City> cities = new ArrayList<>();
                    cities.clear();
                    // Linear scan by area id; if ids repeat, the last match wins, and with no
                    // match the wheel is built from an empty list.
                    for (int i = 0; i < provinces.size(); i++) {
                        if (TextUtils.equals(provinces.get(i).getAreaId(), item.getAreaId())) {
                            cities = provinces.get(i).getCities();
                        }
                    }
                    //市
                    List<PickerHometownBean> citiesBean = new ArrayList<PickerHometownBean>();
                    citiesBean.clear();
                    // a single city lists its counties instead
                    if (cities.size() == 1) {
                        // For example, a province whose cities list is [X] shows X's counties, so
                        // the "city" bean returned is a county's id and name.
                        for (int i = 0; i < cities.get(0).getCounties().size(); i++) {
                            citiesBean.add(new PickerHometownBean(cities.get(0).getCounties().get(i).getAreaId(), cities.get(0).getCounties().get(i).getAreaName()));
                        }
                    } else {
                        for (int i = 0; i < cities.size(); i++) {
                            citiesBean.add(new PickerHometownBean(cities.get(i).getAreaId(), cities.get(i).getAreaName()));
                        }
                    }
                    cityPicker.setItems(citiesBean);
                    // The city wheel is reset to its first entry whenever the province changes,
                    // and that entry becomes both the selected city and the new initial city name.
                    cityPicker.setSelection(0);
                    selectedCity = cityPicker.getSelectedItem();
                    initialCity = selectedCity.getAreaName();

                }
            });
            // Repeats the listener's city-building logic for the initial province; both copies
            // must stay in step, including the single-city-to-counties rule.
            List<City> cities2 = new ArrayList<>();
            cities2.clear();
            for (int i = 0; i < provinces.size(); i++) {
                if (TextUtils.equals(provinces.get(i).getAreaId(), selectedProvince.getAreaId())) {
                    cities2 = provinces.get(i).getCities();
                }
            }
            //市
            List<PickerHometownBean> citiesBean2 = new ArrayList<PickerHometownBean>();
            citiesBean2.clear();
            if (cities2.size() == 1) {
                for (int i = 0; i < cities2.get(0).getCounties().size(); i++) {
                    citiesBean2.add(new PickerHometownBean(cities2.get(0).getCounties().get(i).getAreaId(), cities2.get(0).getCounties().get(i).getAreaName()));
                }
            } else {
                for (int i = 0; i < cities2.size(); i++) {
                    citiesBean2.add(new PickerHometownBean(cities2.get(i).getAreaId(), cities2.get(i).getAreaName()));
                }

            }
            cityPicker.setItems(citiesBean2);
            System.out.println("AAAAAAAAAAAAAA2222----------->" + initialCity);
            if (TextUtils.isEmpty(initialCity)) {
                cityPicker.setSelection(0);
            } else {
                // The initial city is matched by name inside the wheel built for the preselected
                // province.
                cityPicker.setSelected(initialCity);
            }
            selectedCity = cityPicker.getSelectedItem();
            // City changes only update the pick; they never touch the province wheel.
            cityPicker.setOnWheelViewListener(new WheelPicker.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, PickerHometownBean item) {
                    System.out.println("AAAAAAAAAAAAAA选市---------->" + item.getAreaName());
                    selectedCity = item;
                }
            });

        }

    }

}
