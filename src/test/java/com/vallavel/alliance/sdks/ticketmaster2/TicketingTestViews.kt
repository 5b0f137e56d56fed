/*
 * Gives Robolectric tests view-level helpers. Each helper walks the activity's decor view tree
 * depth-first, then reads texts, clicks a text or fills edit fields. waitFor drives the main
 * looper until a condition holds.
 */
package com.vallavel.alliance.sdks.ticketmaster2

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dranotix.authenticationsdk.TMLoginActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Lists this view before its descendants, in child order, so type() fills fields from top to
 * bottom.
 */
fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

fun Activity.views() = window.decorView.all()

fun Activity.texts() = views().filterIsInstance<TextView>().filter { it !is EditText }.map { it.text.toString() }

/**
 * Throws NoSuchElementException if no TextView carries exactly this text.
 */
fun Activity.click(text: String) = views().filterIsInstance<TextView>().first { it.text == text }.performClick()

fun Activity.type(vararg values: String) =
    views().filterIsInstance<EditText>().zip(values).forEach { (field, value) -> field.setText(value) }

/** Idles the main looper until [done] (work on the IO dispatcher ends on its own thread). */
fun waitFor(done: () -> Boolean) {
    // Gives up after about five seconds, polling every 10 ms.
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Signs in through the sign-in stand-in's login screen; returns that screen. */
fun signIn(vararg member: String): TMLoginActivity =
    Robolectric.buildActivity(TMLoginActivity::class.java).setup().get().apply {
        type(*member)
        click("Sign in")
    }
