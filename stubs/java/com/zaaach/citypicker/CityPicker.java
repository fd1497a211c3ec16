// Stand-in for CityPicker: a dialog listing the located city, the hot cities and the province capitals
// and other large cities; a tap reports onPick(position in that list, city), dismissing reports onCancel().
package com.zaaach.citypicker;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/**
 * Only onPick and onCancel are ever called here, from a plain list dialog, whereas CityPicker's
 * own dialog also calls onLocate when the user asks to relocate.
 */
public class CityPicker {

    private static final String[][] CITIES = {
            {"北京", "北京"}, {"上海", "上海"}, {"天津", "天津"}, {"重庆", "重庆"}, {"广州", "广东"}, {"深圳", "广东"},
            {"杭州", "浙江"}, {"南京", "江苏"}, {"苏州", "江苏"}, {"武汉", "湖北"}, {"成都", "四川"}, {"西安", "陕西"},
            {"长沙", "湖南"}, {"郑州", "河南"}, {"济南", "山东"}, {"青岛", "山东"}, {"沈阳", "辽宁"}, {"大连", "辽宁"},
            {"哈尔滨", "黑龙江"}, {"长春", "吉林"}, {"石家庄", "河北"}, {"太原", "山西"}, {"合肥", "安徽"}, {"福州", "福建"},
            {"厦门", "福建"}, {"南昌", "江西"}, {"昆明", "云南"}, {"贵阳", "贵州"}, {"南宁", "广西"}, {"海口", "海南"},
            {"兰州", "甘肃"}, {"西宁", "青海"}, {"银川", "宁夏"}, {"乌鲁木齐", "新疆"}, {"拉萨", "西藏"}, {"呼和浩特", "内蒙古"}};

    private final FragmentActivity activity;
    private boolean animation;
    private List<HotCity> hotCities = new ArrayList<>();
    private LocatedCity locatedCity;
    private OnPickListener listener;

    private CityPicker(FragmentActivity activity) {
        this.activity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        this.animation = enable;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> hotCities) {
        this.hotCities = hotCities != null ? hotCities : new ArrayList<>();
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity locatedCity) {
        this.locatedCity = locatedCity;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        final List<City> cities = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (locatedCity != null) {
            cities.add(locatedCity);
            labels.add("定位城市：" + locatedCity.getName());
        }
        for (HotCity city : hotCities) {
            cities.add(city);
            labels.add("热门城市：" + city.getName());
        }
        for (String[] c : CITIES) {
            // These cities get an empty code, unlike those in CityPicker's built-in list, which
            // carry codes from its database.
            cities.add(new City(c[0], c[1], ""));
            labels.add(c[0] + "（" + c[1] + "）");
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择城市")
                .setItems(labels.toArray(new String[0]), (d, which) -> {
                    if (listener != null) listener.onPick(which, cities.get(which));
                })
                .setOnCancelListener(d -> {
                    if (listener != null) listener.onCancel();
                })
                .create();
        if (animation && dialog.getWindow() != null) dialog.getWindow().setWindowAnimations(android.R.style.Animation_InputMethod);
        dialog.show();
    }
}
