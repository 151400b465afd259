// The start (README: mvn -q test-compile exec:java@start): Robolectric stands in for the device that hosts the
// app. Starts the server replacement, points the app's base-URL setting (app.url) at it, launches the
// manifest's launcher activity, follows the screens it opens, prints the activity reached and its texts,
// and saves a PNG of the screen as target/start.png.
package stubserver

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eldatia.cloudforpolice.BuildConfig
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            System.setProperty("app.url", StubServer.start())
        }
    }

    @Test
    fun start() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(BuildConfig.APPLICATION_ID)
        val info = org.robolectric.RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(launcher, 0)[0]
        var activity: Activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name) as Class<Activity>).setup().get()
        for (i in 0 until 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val next = shadowOf(activity).nextStartedActivity ?: break
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        println("Activity reached: ${activity.javaClass.name}")
        println("Texts on screen: " + texts(activity.window.decorView).joinToString(" | "))
        val root = activity.window.decorView
        if (root.width == 0 || root.height == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 720, 1280)
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/start.png")
        png.parentFile.mkdirs()
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved: ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(if (view.text.isNullOrEmpty()) view.hint?.toString() ?: "" else view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
