package com.elrelin.library.ext

import java.lang.reflect.ParameterizedType

/**
 * The ViewModel class named by the first type argument of obj's direct superclass.
 */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM {
    return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM
}
