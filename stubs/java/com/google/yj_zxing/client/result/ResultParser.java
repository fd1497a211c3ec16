/* Stand-in for the renamed ZXing core (com.google.yj_zxing), not served: hands on to the served
 * zxing core 3.4.1's result parser. */
package com.google.yj_zxing.client.result;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public final class ResultParser {
    private ResultParser() {
    }

    public static ParsedResult parseResult(Result result) {
        return com.google.zxing.client.result.ResultParser.parseResult(result);
    }
}
