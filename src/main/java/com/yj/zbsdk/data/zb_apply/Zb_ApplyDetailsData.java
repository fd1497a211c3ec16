/*
 * Serializable holder of one appeal: its id and status plus its list of history entries.
 */
package com.yj.zbsdk.data.zb_apply;

import java.io.Serializable;
import java.util.List;

/** An appeal with its history. */
public class Zb_ApplyDetailsData implements Serializable {
    public String appeal_id;
    public String status;
    public List<HistoryDTO> history;
}
