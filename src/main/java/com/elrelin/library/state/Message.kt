package com.elrelin.library.state

/**
 * A message a ViewModel sends to its page (loadingChange.msgEvent → handleEvent).
 */
class Message(val code: Int = 0, val msg: String = "", val obj: Any? = null)
