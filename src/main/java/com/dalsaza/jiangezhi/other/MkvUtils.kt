/*
 * Creates the default MMKV instance lazily on first use and shares it.
 */
package com.dalsaza.jiangezhi.other

import com.tencent.mmkv.MMKV

val mmkv: MMKV? by lazy { MMKV.defaultMMKV() }
@JvmName("mmkvInstance")
fun getMmkv() = mmkv
