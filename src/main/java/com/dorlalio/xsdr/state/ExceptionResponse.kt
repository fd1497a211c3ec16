package com.dorlalio.xsdr.state

/** Body of a non-200 answer: its msg is shown to the user. */
data class ExceptionResponse(val msg: String?)
