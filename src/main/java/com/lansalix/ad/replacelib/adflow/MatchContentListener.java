/*
 * Receives the stages of a content-matching request, from loading through progress to the matched
 * result or an empty outcome.
 */
package com.lansalix.ad.replacelib.adflow;

import com.lansalix.ad.bean.response.MatchContentResultBean;

public interface MatchContentListener {

    void onLoading();

    void onEmpty();

    void onCount(int count);

    void onProgress(int progress);

    void onMatched(MatchContentResultBean resultBean);
}
