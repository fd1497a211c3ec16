/*
 * Holds one page of task listings: the paging counters (total, per page, current and total pages)
 * are filled by JSONObjectUtils.set, and the "data" array is turned into ZbTaskInfoData items one
 * by one. The item list is returned live by getZbTaskInfoData. getAllFiled is separate from
 * parsing and only prints a reflectively built ZbTaskInfoData.
 */
package com.yj.zbsdk.data;

import com.yj.zbsdk.core.annotation.JsonField;
import com.yj.zbsdk.core.utils.JSONObjectInUtils;
import com.yj.zbsdk.core.utils.JSONObjectUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZbTaskInfoImpl implements ZbTaskInfo {

    @JsonField(value = "totalPage")
    private int totalPage;
    @JsonField(value = "currentPage")
    private int currentPage;
    @JsonField(value = "total")
    private int total;
    @JsonField(value = "perPage")
    private int perPage;
    private ArrayList<ZbTaskInfoData> data = new ArrayList<>();

    public ZbTaskInfoImpl(JSONObject jsonObject) {

        // The JSON object must contain a "data" array, since setArrayList reads its length
        // directly.
        JSONObjectUtils.set(jsonObject, this);

        JSONArray data1 = jsonObject.optJSONArray("data");
        setArrayList(data, data1);
    }

    /**
     * Each element is converted with JSONObjectInUtils.getPublicFiled. An element that is not a
     * JSON object throws JSONException, which is printed and skipped, so the list can be shorter
     * than the array: five elements with one bad entry give four items.
     */
    private void setArrayList(ArrayList<ZbTaskInfoData> data, JSONArray data1) {
        for (int i = 0; i < data1.length(); i++) {
            ZbTaskInfoData publicFiled = null;
            try {
                publicFiled = JSONObjectInUtils.getPublicFiled(data1.getJSONObject(i), ZbTaskInfoData.class);
                data.add(publicFiled);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Overwrites the parsed page count; the other counters have no setter.
     */
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public int getPerPage() {
        return perPage;
    }

    @Override
    public ArrayList<ZbTaskInfoData> getZbTaskInfoData() {
        return data;
    }


    /**
     * Builds a ZbTaskInfoData through its public no-argument constructor and writes one fixed
     * string into every declared field through the public-only getField lookup. Any private,
     * static-final or non-String field throws; the exception is printed and the remaining fields
     * are left untouched.
     */
    public void getAllFiled() {
        try {
            Class clazz = Class.forName("com.yj.zbsdk.data.ZbTaskInfoData");//得到ZbTaskInfoData类
            System.out.println("************获取所有公有的字段********************");
            Field[] fields = clazz.getDeclaredFields();//获取所有字段
            Object stu = clazz.getConstructor().newInstance();//调用无参构造函数实例化对象
            for (Field f : fields) {
                Field field = clazz.getField(f.getName());
                field.set(stu, "刘德华");
            }
            ZbTaskInfoData student = (ZbTaskInfoData) stu;
            System.out.println("result-->" + student.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
