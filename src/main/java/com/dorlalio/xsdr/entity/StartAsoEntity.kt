/*
 * Carries an aid, a ji value and a keyword together in one read-only record.
 */
package com.dorlalio.xsdr.entity

data class StartAsoEntity(val aid: String,val ji:String, val keyword: String)
