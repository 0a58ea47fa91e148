package com.valnorix.majiabao.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.valnorix.api.DensityUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the provinces, cities and counties from assets/city.json, then lets the user pick one
 * (execute(province, city) preselects that place) and hands it to the callback.
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {

    private final Activity activity;
    private boolean hideCounty;
    private Callback callback;
    private String selectedProvince = "";
    private String selectedCity = "";

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Province> doInBackground(String... params) {
        if (params.length > 0) {
            selectedProvince = params[0];
        }
        if (params.length > 1) {
            selectedCity = params[1];
        }
        try {
            return JSON.parseArray(DensityUtil.readStream(activity.getAssets().open("city.json")), Province.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        if (provinces == null || provinces.isEmpty()) {
            callback.onAddressInitFailed();
            return;
        }
        final List<Object[]> places = new ArrayList<>();
        List<String> names = new ArrayList<>();
        int checked = -1;
        for (Province province : provinces) {
            for (City city : province.getCities()) {
                List<County> counties = hideCounty || city.getCounties().isEmpty() ? null : city.getCounties();
                for (int i = 0; i < (counties == null ? 1 : counties.size()); i++) {
                    County county = counties == null ? null : counties.get(i);
                    if (checked < 0 && province.getAreaName().startsWith(selectedProvince)
                            && city.getAreaName().startsWith(selectedCity)) {
                        checked = places.size();
                    }
                    places.add(new Object[]{province, city, county});
                    names.add(province.getAreaName() + " " + city.getAreaName() + (county == null ? "" : " " + county.getAreaName()));
                }
            }
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(names.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Object[] place = places.get(which);
                        callback.onAddressPicked((Province) place[0], (City) place[1], (County) place[2]);
                    }
                })
                .show();
    }

    public interface Callback {
        void onAddressPicked(Province province, City city, County county);

        void onAddressInitFailed();
    }
}
