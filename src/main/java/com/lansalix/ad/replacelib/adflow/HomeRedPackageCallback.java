/*
 * Forwards a data request's outcome to the presenter's view. A HomeRedPackageBean reply goes to
 * onRedPackage, and any other reply arrives there as null. A failure passes only its message to
 * onError.
 */
package com.lansalix.ad.replacelib.adflow;

import com.lansalix.ad.bean.response.HomeRedPackageBean;

public final class HomeRedPackageCallback implements DataCallback {

    public final HomeRedPackagePresenter host;

    public HomeRedPackageCallback(HomeRedPackagePresenter host) {
        this.host = host;
    }

    @Override
    public void getDataSuccess(Object data) {

        HomeRedPackageBean result = (HomeRedPackageBean) (data instanceof HomeRedPackageBean ? data : null);
        host.view.onRedPackage(result);
    }

    @Override
    public void getDataFail(String msg, int code) {
        host.view.onError(msg);
    }
}
