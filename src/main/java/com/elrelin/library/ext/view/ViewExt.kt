package com.elrelin.library.ext.view

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/** Loads an image URL into this view. */
fun ImageView.load(url: String?) {
    Glide.with(context).load(url).into(this)
}
