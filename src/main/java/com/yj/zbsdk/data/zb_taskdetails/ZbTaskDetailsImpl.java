/*
 * Parses a crowd task's details object into ZbTaskDetailsData: public fields first, then the
 * nested task type, the comments and both step lists. The static discuss and steps helpers turn
 * arrays into lists. They give an empty list for a missing array and skip entries that are not
 * objects. AsoTaskDetailsImpl also calls steps for its validate steps.
 */
package com.yj.zbsdk.data.zb_taskdetails;

import com.yj.zbsdk.core.utils.JSONObjectInUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the data of a crowd task's details, with its type, comments, steps and validate steps. */
public class ZbTaskDetailsImpl implements ZbTaskDetailsInfo {
    private final ZbTaskDetailsData data;

    public ZbTaskDetailsImpl(JSONObject json) {
        data = JSONObjectInUtils.getPublicFiled(json, ZbTaskDetailsData.class);
        JSONObject type = json.optJSONObject("task_type_info");
        // A missing type gives an empty TaskTypeInfoDTO rather than null.
        data.task_type_info = type == null ? new TaskTypeInfoDTO() : JSONObjectInUtils.getPublicFiled(type, TaskTypeInfoDTO.class);
        data.discuss = discuss(json.optJSONArray("discuss"));
        data.task_steps = steps(json.optJSONArray("task_steps"));
        data.validate_steps = steps(json.optJSONArray("validate_steps"));
    }

    static List<DiscussDTO> discuss(JSONArray array) {
        List<DiscussDTO> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) continue;
            DiscussDTO d = JSONObjectInUtils.getPublicFiled(o, DiscussDTO.class);
            JSONObject user = o.optJSONObject("user");
            // Each comment gets a user, empty when the object has none.
            d.user = user == null ? new UserDTO() : JSONObjectInUtils.getPublicFiled(user, UserDTO.class);
            list.add(d);
        }
        return list;
    }

    /** Steps keep a null id when the server gives none. */
    public static List<TaskStepsDTO> steps(JSONArray array) {
        List<TaskStepsDTO> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) continue;
            TaskStepsDTO s = JSONObjectInUtils.getPublicFiled(o, TaskStepsDTO.class);
            // Both fields are set back to null whenever the key is absent, whatever the field
            // helper put there, so null means the JSON lacked the key.
            if (!o.has("id")) s.id = null;
            if (!o.has("user_content")) s.user_content = null;
            list.add(s);
        }
        return list;
    }

    @Override
    public ZbTaskDetailsData getZbTaskDetailsDataData() {
        return data;
    }
}
