/*
 * Pairs an app rate with a token string in one read-only record.
 */
package com.dorlalio.xsdr.entity

data class YPTokenEntity(val apprate: Double, val token:String)
