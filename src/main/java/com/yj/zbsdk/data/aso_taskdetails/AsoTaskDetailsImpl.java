/*
 * Builds an AsoTaskDetailsData from a details JSON object: it copies the top-level public fields
 * first, then fills the nested task steps with their market and app, the comments with their
 * authors, and the validate steps through the crowd-task step parser. A missing nested object is
 * parsed from an empty JSONObject instead of being left unset.
 */
package com.yj.zbsdk.data.aso_taskdetails;

import com.yj.zbsdk.core.utils.JSONObjectInUtils;
import com.yj.zbsdk.data.zb_taskdetails.DiscussDTO;
import com.yj.zbsdk.data.zb_taskdetails.UserDTO;
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reads the data of an app-store task's details, with its market, app, comments and validate steps. */
public class AsoTaskDetailsImpl implements AsoTaskDetailsInfo {
    private final AsoTaskDetailsData data;

    public AsoTaskDetailsImpl(JSONObject json) {
        data = JSONObjectInUtils.getPublicFiled(json, AsoTaskDetailsData.class);
        JSONObject steps = json.optJSONObject("task_steps");
        // An absent task_steps is still parsed, from an empty object, so market_info and app_info
        // below are always assigned.
        if (steps == null) steps = new JSONObject();
        data.task_steps = JSONObjectInUtils.getPublicFiled(steps, TaskStepsDTO.class);
        JSONObject market = steps.optJSONObject("market_info");
        data.task_steps.market_info = JSONObjectInUtils.getPublicFiled(market == null ? new JSONObject() : market, MarketInfoDTO.class);
        JSONObject app = steps.optJSONObject("app_info");
        data.task_steps.app_info = JSONObjectInUtils.getPublicFiled(app == null ? new JSONObject() : app, AppInfoDTO.class);
        data.discuss = new ArrayList<>();
        JSONArray discuss = json.optJSONArray("discuss");
        // The null check in the loop condition turns a missing discuss array into an empty list;
        // entries that are not objects are skipped.
        for (int i = 0; discuss != null && i < discuss.length(); i++) {
            JSONObject o = discuss.optJSONObject(i);
            if (o == null) continue;
            DiscussDTO d = JSONObjectInUtils.getPublicFiled(o, DiscussDTO.class);
            JSONObject user = o.optJSONObject("user");
            // An absent user gives a new UserDTO, so each comment's user is non-null.
            d.user = user == null ? new UserDTO() : JSONObjectInUtils.getPublicFiled(user, UserDTO.class);
            data.discuss.add(d);
        }
        data.validate_steps = ZbTaskDetailsImpl.steps(json.optJSONArray("validate_steps"));
    }

    @Override
    public AsoTaskDetailsData getZbTaskDetailsDataData() {
        return data;
    }
}
