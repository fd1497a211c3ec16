/*
 * Activity view that also receives the home red package result.
 */
package com.lansalix.ad.replacelib.adflow;

import com.lansalix.ad.bean.response.HomeRedPackageBean;

public interface HomeRedPackageListener extends ActivityView {

    void onRedPackage(HomeRedPackageBean redPackageBean);
}
