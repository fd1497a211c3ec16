/*
 * Record of one step's outcome: name, description, a Status and an integer code. The factories
 * fill in whatever is left out. The description defaults to the name and the status to NORMAL. The
 * code defaults to 0, except createError(name), which uses -1.
 */
package com.yj.zbsdk.core.task;

/**
 * 步骤情况
 */
public class StepStatus {
    private CharSequence name;
    private CharSequence description;
    private Status      status;
    private int         code;

    public static StepStatus create(CharSequence name, CharSequence description, Status status, int code) {
        return new StepStatus(name, description, status, code);
    }

    public static StepStatus create(CharSequence name, Status status) {
        return new StepStatus(name, name, status, 0);
    }

    public static StepStatus create(CharSequence name, Status status, int code) {
        return new StepStatus(name, name, status, code);
    }

    /**
     * The only overload without a status that takes a separate description.
     */
    public static StepStatus create(CharSequence name, CharSequence description) {
        return new StepStatus(name, description, Status.NORMAL, 0);
    }

    public static StepStatus create(CharSequence name) {
        return new StepStatus(name, name, Status.NORMAL, 0);
    }

    public static StepStatus create(CharSequence name, int code) {
        return new StepStatus(name, name, Status.NORMAL, code);
    }

    public static StepStatus createError(CharSequence name) {
        return new StepStatus(name, name, Status.ERROR, -1);
    }

    public static StepStatus createError(CharSequence name, int code) {
        return new StepStatus(name, name, Status.ERROR, code);
    }

    /**
     * Marks the step as ERROR_IGNORED, the status valued 0.
     */
    public static StepStatus createIgnore(CharSequence name, int code) {
        return new StepStatus(name, name, Status.ERROR_IGNORED, code);
    }

    private StepStatus(CharSequence name, CharSequence description, Status status, int code) {
        this.name = name;
        this.description = description;
        this.status = status;
        this.code = code;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getDescription() {
        return description;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Returns the code given to the factory; there is no separate id field.
     */
    public int getId() {
        return code;
    }

    /**
     * Each constant carries a number, -1 for error, 0 for ignored error and 1 for normal, held in
     * the package-visible status field.
     */
    public enum Status {
        ERROR(-1),
        ERROR_IGNORED(0),
        NORMAL(1);

        int status;

        Status(int status) {
            this.status = status;
        }
    }
}
