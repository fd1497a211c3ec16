/*
 * Serializable holder for a market app's file path and package name together with the task
 * details, so it can be written and read back like the other step results.
 */
package com.yj.zbsdk.core.floating.task;

import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;

import java.io.Serializable;

public class AppStoreCheckResult implements Serializable{

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 5222056304495686118L;
	private String marketFilePath;
    private String marketPackageName;
    private AsoTaskDetailsData info;

    public String getMarketFilePath() {
        return marketFilePath;
    }

    public void setMarketFilePath(String marketFilePath) {
        this.marketFilePath = marketFilePath;
    }

    public String getMarketPackageName() {
        return marketPackageName;
    }

    public void setMarketPackageName(String marketPackageName) {
        this.marketPackageName = marketPackageName;
    }

    public AsoTaskDetailsData getInfo() {
        return info;
    }

    public void setInfo(AsoTaskDetailsData info) {
        this.info = info;
    }
}
