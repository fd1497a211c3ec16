/*
 * Holds the key strings used for stored preferences in the ASO flow.
 */
package com.yj.zbsdk.core.floating;

public class Constants {
    public static final String ASO_KEY_HAS_REQUEST_FLOATING_WINDOW_PERMISSION = "aso_key_has_request_floating";
    public static final String ASO_KEY_TASK_IS_END = "aso_key_task_is_end";
    public static final String ASO_KEY_STEP = "aso_key_step";
    /**
     * A prefix rather than a full key: AppCheckAction appends the task id, so task 42 reads
     * aso_install_time_42.
     */
    public static final String ASO_KEY_INSTALL_TIME = "aso_install_time_";
}
