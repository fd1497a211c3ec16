/*
 * Exposes one lazily created default MMKV instance, seen from Java as defaultMmkv().
 */
package com.dorlalio.xsdr.utils

import com.tencent.mmkv.MMKV

val mmkv by lazy { MMKV.defaultMMKV() }

@JvmName("defaultMmkv")
fun getMmkv(): MMKV? = mmkv
