/*
 * Declares a single method that returns a list of strings on request.
 */
package com.yj.zbsdk.core.floating;

import java.util.List;

public interface ImageProvider {

    List<String> provide();
}
