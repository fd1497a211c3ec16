// Stand-in for the Moku task SDK's ClientSampleTaskData: one task of the task wall as a list row shows it.
package com.fendasz.moku.planet.source.bean;

import java.io.Serializable;

public class ClientSampleTaskData implements Serializable {

    private int id;
    private String showName;
    private String iconUrl;
    private String description;
    private String showMoney;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getShowName() { return showName; }

    public void setShowName(String showName) { this.showName = showName; }

    public String getIconUrl() { return iconUrl; }

    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getShowMoney() { return showMoney; }

    public void setShowMoney(String showMoney) { this.showMoney = showMoney; }
}
