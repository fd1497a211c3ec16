/*
 * Holds one page of ASO task listings: paging counters come from JSONObjectUtils.set, and each
 * element of the "data" array becomes an AsoTaskInfoData in array order. It follows the same
 * construction steps as the other listing page but keeps its own item type.
 */
package com.yj.zbsdk.data.aso_home;

import com.yj.zbsdk.core.annotation.JsonField;
import com.yj.zbsdk.core.utils.JSONObjectInUtils;
import com.yj.zbsdk.core.utils.JSONObjectUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsoTaskInfoImpl implements AsoTaskInfo {

    @JsonField(value = "totalPage")
    private int totalPage;
    @JsonField(value = "currentPage")
    private int currentPage;
    @JsonField(value = "total")
    private int total;
    @JsonField(value = "perPage")
    private int perPage;
    private ArrayList<AsoTaskInfoData> data = new ArrayList<>();

    public AsoTaskInfoImpl(JSONObject jsonObject) {

        // The JSON object must contain a "data" array, since setArrayList reads its length without
        // a null check.
        JSONObjectUtils.set(jsonObject, this);

        JSONArray data1 = jsonObject.optJSONArray("data");
        setArrayList(data, data1);
    }

    /**
     * A non-object element raises JSONException, which is printed and skipped, so later elements
     * are still added and indices shift down.
     */
    private void setArrayList(ArrayList<AsoTaskInfoData> data, JSONArray data1) {
        for (int i = 0; i < data1.length(); i++) {
            AsoTaskInfoData publicFiled = null;
            try {
                publicFiled = JSONObjectInUtils.getPublicFiled(data1.getJSONObject(i), AsoTaskInfoData.class);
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

    /**
     * Despite its name, returns the live list of AsoTaskInfoData items built in the constructor.
     */
    @Override
    public ArrayList<AsoTaskInfoData> getZbTaskInfoData() {
        return data;
    }



}
