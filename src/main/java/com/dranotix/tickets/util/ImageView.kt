package com.dranotix.tickets.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Picasso

private var picasso: Picasso? = null

/** Loads [url] into this view, showing [placeholder] while loading, on failure and when there is no url. */
fun ImageView.loadWithPicasso(url: String?, @DrawableRes placeholder: Int) {
    if (url.isNullOrEmpty()) {
        setImageResource(placeholder)
        return
    }
    // One Picasso instance is built on the application context at first use, then reused for every
    // later load.
    val loader = picasso ?: Picasso.Builder(context.applicationContext).build().also { picasso = it }
    loader.load(url).placeholder(placeholder).error(placeholder).into(this)
}
