package com.vallavel.alliance.launcher

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dranotix.ticketsapi.TicketsApiServer
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.FCMProviderManager
import com.vallavel.alliance.sys.redux.Action
import no.renrolor.nativebridge.NativeBridgeWebView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * Starts the app under Robolectric, which plays the device: starts the tickets API stand-in on
 * localhost, launches the launcher activity, idles the main looper and starts each activity the app
 * asks for in turn, printing every screen (activity, fragments, texts) and writing its PNG under
 * target/screens/, the URL each web view loaded, the texts of a dialog shown over it, and the actions
 * dispatched on the main store; a link no activity of the app handles is printed as opened outside
 * the app. Then, if given, it hands a push message to the app (-Dpush='{"key":"value"}'),
 * opens a deep link (-Ddeeplink=alliance://host?...), posts messages into the shown page's web bridge
 * (-Dbridge='topic={json};...'), types into fields by hint
 * (-Dinput='Member ID=alliance.1001.fan') and taps views by their text or content description, a
 * shown dialog's first, in order (-Dtap='Sign in,...').
 * Run it with `mvn -q test -Dtest=AppLauncher` (see README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    private val app = RuntimeEnvironment.getApplication()
    private val screens = File("target/screens")
    /**
     * -Dinput is comma-separated hint=value pairs; entries without "=" are dropped, a repeated
     * hint keeps its last value, and a value cannot hold a comma.
     */
    private val inputs = System.getProperty("input").orEmpty().split(",").filter { "=" in it }
        .associate { it.substringBefore("=").trim() to it.substringAfter("=").trim() }
    /**
     * Taps are used front to back; blank entries are dropped.
     */
    private val taps = ArrayDeque(System.getProperty("tap").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() })
    private val stack = ArrayList<Activity>()
    /**
     * Numbers the PNGs and, through MAX_SCREENS, bounds every drive() call of the run together.
     */
    private var count = 0

    @Test
    fun start() {
        screens.mkdirs()
        // The data file comes from -Dtickets.data, or this path when it is not set.
        val server = TicketsApiServer(File(System.getProperty("tickets.data", "stubs/tickets-api-data.json")))
        server.start()
        val printAction: (Action) -> Unit = { println("   action: $it") }
        // Unsubscribed in finally, so a failing run does not leave the printer attached to the
        // shared store.
        CoreModule.mainStore.subscribe(printAction)
        try {
            drive(app.packageManager.getLaunchIntentForPackage(app.packageName))
            System.getProperty("push")?.let { push ->
                val data = Bundle()
                // Push values reach the app as strings: primitives as their text, objects and
                // arrays as JSON.
                JsonParser.parseString(push).asJsonObject.entrySet().forEach { (key, value) ->
                    data.putString(key, if (value.isJsonPrimitive) value.asString else value.toString())
                }
                val claimed = FCMProviderManager.onMessageReceived(RemoteMessage(data))
                settle()
                println("== Push message handed to the app, claimed: $claimed")
            }
            System.getProperty("deeplink")?.takeIf { it.isNotEmpty() }?.let {
                drive(Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(app.packageName))
            }
            System.getProperty("bridge")?.let { post(it) }
        } finally {
            CoreModule.mainStore.unsubscribe(printAction)
            server.stop()
        }
    }

    /** Posts `topic=json;...` into the shown page's bridge as the page would; prints the replies. */
    private fun post(messages: String) {
        // Searches the top activity not finishing for the first shown bridge web view, and fails
        // the run if there is none.
        val webView = stack.lastOrNull { !it.isFinishing }?.let { views(it.window.decorView) }
            ?.filterIsInstance<NativeBridgeWebView>()?.firstOrNull() ?: error("No bridge web view shown")
        // Entries without "=" are skipped; the topic is trimmed, the JSON after the first "=" is
        // passed as is.
        for (message in messages.split(";").filter { "=" in it }) {
            println("== Bridge message: $message")
            val previous = shadowOf(webView).lastEvaluatedJavascript
            // A throwing handler reaches the page as a JavaScript error, as a device's bridge passes it.
            runCatching { webView.connection.postMessage(message.substringBefore("=").trim(), message.substringAfter("=")) }
                .onFailure { println("   page error: Java exception was raised during method invocation: $it") }
            settle()
            // Identity check: a reply is printed only if a new script was evaluated since the
            // message was posted.
            shadowOf(webView).lastEvaluatedJavascript?.takeIf { it !== previous }?.let { println("   reply: $it") }
        }
    }

    /** Opens [first], then every activity the app starts, and taps while nothing new is started. */
    private fun drive(first: Intent?) {
        var next = first
        // Bounded so an app that keeps starting activities, or a screen that keeps reacting to
        // taps, still ends.
        while (count < MAX_SCREENS) {
            if (next != null) {
                open(next)
            } else {
                // Stops when no activity is left, the taps run out, or the next tap's text is
                // shown nowhere; an unmatched tap stays queued.
                val top = stack.lastOrNull { !it.isFinishing } ?: break
                val text = taps.firstOrNull() ?: break
                // Dialogs are searched before the activity, newest first, since they lie over it.
                val view = (dialogs().map { it.window!!.decorView } + top.window.decorView)
                    .firstNotNullOfOrNull { find(it, text) } ?: break
                taps.removeFirst()
                println("== Tap: $text")
                // The matched view is often a label inside a clickable row; the nearest clickable
                // ancestor gets the click, and nothing happens if there is none.
                generateSequence<View>(view) { it.parent as? View }.firstOrNull { it.isClickable }?.performClick()
                settle()
                // An opened drawer only moves while frames are drawn; without this it would still
                // be off-screen in the PNG.
                slideDrawers(top.window.decorView)
                deliverResults()
                stack.lastOrNull { !it.isFinishing }?.let { show(it) }
            }
            // Started intents are taken one at a time in the order the app started them.
            next = shadowOf(app).nextStartedActivity
        }
    }

    private fun open(intent: Intent) {
        // An explicit component wins; otherwise the intent is resolved against the installed
        // activities.
        val name = intent.component?.className
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            // A device hands it to another app (a browser, maps...).
            ?: return println("== Opened outside the app: ${intent.data ?: intent}")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        // setup() runs create, start, resume and makes the window visible, as a launch would.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        stack.add(activity)
        // Fields are filled once, right after the screen opens and before any tap.
        fill(activity.window.decorView)
        show(activity)
        deliverResults()
    }

    /** Hands the result of each finished activity to the one below it, as the system would. */
    private fun deliverResults() {
        // Walks from the top down so removing a finished activity does not shift the indexes still
        // to visit.
        for (i in stack.indices.reversed()) {
            val done = stack[i]
            if (!done.isFinishing) continue
            stack.removeAt(i)
            // A finished activity with nothing below it is dropped without a result.
            val caller = stack.getOrNull(i - 1) ?: continue
            val result = shadowOf(done)
            // A caller that cannot take the result is skipped without printing.
            caller.runCatching { shadowOf(this).receiveResult(done.intent, result.resultCode, result.resultIntent) }
                .onSuccess { settle(); println("== Result of ${done.javaClass.simpleName} to ${caller.javaClass.simpleName}: ${result.resultCode}") }
        }
    }

    /** A drawer slides only while it is drawn: draws frames until no drawer moves any more. */
    private fun slideDrawers(root: View) {
        val drawers = views(root).filterIsInstance<DrawerLayout>().toList()
        // Nothing can be drawn before layout gives the root a size.
        if (drawers.isEmpty() || root.width == 0 || root.height == 0) return
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        // The children's left edges stand for the drawers' positions.
        val positions = { drawers.flatMap { drawer -> (0 until drawer.childCount).map { drawer.getChildAt(it).left } } }
        repeat(MAX_FRAMES) {
            val before = positions()
            // 16 ms per frame, about 60 frames a second.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            root.draw(canvas)
            // Ends at the first frame that moves no child, after MAX_FRAMES frames at most.
            if (positions() == before) return
        }
    }

    /** The dialogs showing now, the newest first. */
    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed()

    /** Idles the main looper for a while, so work the app does in the background lands too. */
    private fun settle() = repeat(SETTLE_STEPS) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(50)
        ShadowLooper.idleMainLooper()
    }

    private fun show(activity: Activity) {
        // Counted first, so PNG names start at 01.
        count++
        println("== Screen: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        if (activity is FragmentActivity) fragments(activity.supportFragmentManager.fragments, "   ")
        val root = activity.window.decorView
        texts(root)
        views(root).filterIsInstance<WebView>().forEach { web -> shadowOf(web).lastLoadedUrl?.let { println("   web: $it") } }
        dialogs().forEach { dialog ->
            println("   dialog:")
            texts(dialog.window!!.decorView, "      ")
        }
        // A root that was never laid out has zero size, and a zero-sized bitmap cannot be created.
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File(screens, "%02d-%s.png".format(count, activity.javaClass.simpleName))
            FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   png: ${png.path}")
            // What a scroll view holds below the fold goes to a second PNG, as if scrolled through.
            views(root).filterIsInstance<ScrollView>().map { it.getChildAt(0) }
                .firstOrNull { it != null && it.height > (it.parent as View).height }?.let { content ->
                    val whole = Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888)
                    // Filled white because content drawn on its own has no window background
                    // behind it.
                    whole.eraseColor(Color.WHITE)
                    content.draw(Canvas(whole))
                    val scrolled = File(screens, png.name.replace(".png", "-scrolled.png"))
                    FileOutputStream(scrolled).use { whole.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("   png: ${scrolled.path}")
                }
        }
    }

    private fun fragments(list: List<Fragment>, indent: String) {
        for (fragment in list) {
            println("${indent}fragment: ${fragment.javaClass.name}")
            // Only an added fragment's child fragments are listed.
            if (fragment.isAdded) fragments(fragment.childFragmentManager.fragments, "$indent   ")
        }
    }

    private fun views(view: View): Sequence<View> = sequence {
        // A hidden view hides its whole subtree, so texts, taps, fields and web views come only
        // from what is shown.
        if (view.visibility != View.VISIBLE) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    private fun texts(root: View, indent: String = "   ") = views(root).filterIsInstance<TextView>()
        .filter { !it.text.isNullOrBlank() }.forEach { println("${indent}text: ${it.text}") }

    /**
     * Matches whole text or content description exactly, case included.
     */
    private fun find(root: View, text: String) =
        views(root).firstOrNull { (it as? TextView)?.text?.toString() == text || it.contentDescription?.toString() == text }

    /**
     * Fields whose hint has no entry keep their text.
     */
    private fun fill(root: View) = views(root).filterIsInstance<EditText>()
        .forEach { field -> inputs[field.hint?.toString()]?.let { field.setText(it) } }

    private companion object {
        const val MAX_SCREENS = 16
        const val SETTLE_STEPS = 20
        const val MAX_FRAMES = 100
    }
}
