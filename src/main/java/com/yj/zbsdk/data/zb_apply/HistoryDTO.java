/*
 * Serializable holder of one appeal history entry: author, text, status and a list of image
 * strings.
 */
package com.yj.zbsdk.data.zb_apply;

import java.io.Serializable;
import java.util.List;

/** A record of an appeal. */
public class HistoryDTO implements Serializable {
    public String head_img;
    public String name;
    public String content;
    public String created_at;
    public String status_str;
    public List<String> img;
}
