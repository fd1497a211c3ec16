package com.lansalix.ad.replacelib.adflow;

/**
 * Presenter of the home red package; HomeRedPackageCallback reports to its view.
 */
public class HomeRedPackagePresenter extends BasePresenter<HomeRedPackageListener> {
    public HomeRedPackagePresenter(HomeRedPackageListener view) {
        this.view = view;
    }
}
