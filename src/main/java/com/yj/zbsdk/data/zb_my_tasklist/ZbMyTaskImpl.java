/*
 * Parses one page of the user's taken tasks. The page is the response's data object, or the
 * response itself when data is absent. From it the constructor reads currentPage and totalPage,
 * then turns each row into a ZbMyTaskData with its nested task. All results are fixed at
 * construction.
 */
package com.yj.zbsdk.data.zb_my_tasklist;

import com.yj.zbsdk.core.utils.JSONObjectInUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads a page of My orders from the whole answer: data{currentPage, totalPage, data[]} with each row's task. */
public class ZbMyTaskImpl implements ZbMyTaskInfo {
    private final List<ZbMyTaskData> list = new ArrayList<>();
    private final int currentPage;
    private final int totalPage;

    public ZbMyTaskImpl(JSONObject response) {
        JSONObject page = response.optJSONObject("data");
        // Accepts a bare page object as well as the wrapped answer.
        if (page == null) page = response;
        // optInt gives 0 when the key is missing.
        currentPage = page.optInt("currentPage");
        totalPage = page.optInt("totalPage");
        JSONArray rows = page.optJSONArray("data");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject o = rows.optJSONObject(i);
            if (o == null) continue;
            ZbMyTaskData row = JSONObjectInUtils.getPublicFiled(o, ZbMyTaskData.class);
            JSONObject task = o.optJSONObject("task");
            // A missing task is parsed from an empty object, so row.task is always set.
            row.task = JSONObjectInUtils.getPublicFiled(task == null ? new JSONObject() : task, TaskDTO.class);
            list.add(row);
        }
    }

    @Override
    public List<ZbMyTaskData> getZbMyTaskData() {
        return list;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getTotalPage() {
        return totalPage;
    }
}
