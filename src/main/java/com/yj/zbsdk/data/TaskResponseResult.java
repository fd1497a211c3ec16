/*
 * Holds a server reply status (a success flag, a message and a code), filled from JSON by key
 * through the annotations, and judges success by the code alone.
 */
package com.yj.zbsdk.data;

import com.yj.zbsdk.core.annotation.JsonField;

import java.io.Serializable;

public class TaskResponseResult implements Serializable {
    private static final long serialVersionUID = 6073778433506899306L;

    @JsonField(value = "IsSuccess")
    private boolean isSuccess;
    @JsonField(value = "msg")
    private String msg;
    @JsonField(value = "code")
    private String code;

    /**
     * The result comes only from code being exactly "0"; the parsed IsSuccess value is shown by
     * toString but never consulted, and code must be non-null here.
     */
    public boolean isSuccess() {
        boolean equals = code.equals("0");
        return equals;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "TaskResponseResult{" +
                "isSuccess=" + isSuccess +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
