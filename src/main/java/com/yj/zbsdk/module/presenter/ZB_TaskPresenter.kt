/*
 * Keeps the Context passed to it and defines no behaviour.
 */
package com.yj.zbsdk.module.presenter

import android.content.Context

class ZB_TaskPresenter(private val context: Context) {

}
