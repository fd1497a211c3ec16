/*
 * Serializable holder of one rejection: when it happened and why.
 */
package com.yj.zbsdk.data.zb_reject_details;

import java.io.Serializable;

/** A rejection. */
public class ZbHistoryDTO implements Serializable {
    public String created_at;
    public String reason;
}
