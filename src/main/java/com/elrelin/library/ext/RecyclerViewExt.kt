package com.elrelin.library.ext

import androidx.recyclerview.widget.RecyclerView

/** Sets the layout manager and adapter; isScroll false leaves scrolling to an outer view. */
fun RecyclerView.init(
    layoutManger: RecyclerView.LayoutManager,
    bindAdapter: RecyclerView.Adapter<*>,
    isScroll: Boolean = true
): RecyclerView {
    layoutManager = layoutManger
    adapter = bindAdapter
    isNestedScrollingEnabled = isScroll
    return this
}
