/*
 * Holds an aliid and aliname pair in a plain class, so equals compares identity, not field values.
 */
package com.dalsaza.jiangezhi.bean

class AliConfig(
    val aliid: String,
    val aliname: String
) {
}
