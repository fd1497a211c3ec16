package com.lansalix.ad.replacelib.adflow;

import com.lansalix.ad.bean.response.HomeRedPackageBean;

/**
 * Presenter of the home red package; HomeRedPackageCallback reports to its view.
 */
public class HomeRedPackagePresenter extends BasePresenter<HomeRedPackageListener> {
    public HomeRedPackagePresenter(HomeRedPackageListener view) {
        this.view = view;
    }

    /** Asks the service for the red package (the over page) of a read ad. */
    public void loadRedPackage(String adId) {
        SpeechUtils.request(ApiUrls.OVER_PAGE_URL, "{\"adId\":\"" + adId + "\"}", new HomeRedPackageCallback(this), HomeRedPackageBean.class);
    }
}
