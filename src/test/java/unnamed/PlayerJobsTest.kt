package unnamed

import android.content.Intent
import android.os.Looper
import android.view.Display
import androidx.datastore.preferences.core.edit
import com.example.jellyclient2025.api.CastCrew
import com.example.jellyclient2025.ui.player.PlayerPreferences
import com.example.jellyclient2025.ui.player.PlayerViewModel.PlaybackRequest
import com.example.jellyclient2025.ui.player.VideoPlayerActivity
import java.io.File
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDisplayManager
import standin.StandInServer
import standin.serveUpdate

@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the player screen with [request] and idles the main thread until its settings were read. */
    private fun play(request: PlaybackRequest): VideoPlayerActivity {
        val intent = Intent(app, VideoPlayerActivity::class.java).putExtra(VideoPlayerActivity.EXTRA_REQUEST, request)
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        // Sleeping in real time between idles lets work on other threads post back to the main
        // looper; after 500 rounds, about five seconds, the activity is returned whatever its
        // state.
        repeat(500) {
            if (activity.refreshRateSwitchEnabled || activity.viewModel.playbackRequest.value != null) return activity
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp")
    fun playerScreenSwitchesTheDisplayThenStartsPlayback() = runBlocking {
        // Offers 60, 120 and 24 Hz modes at one resolution, so the chosen mode id shows which rate
        // was picked.
        ShadowDisplayManager.setSupportedModes(
            Display.DEFAULT_DISPLAY, Display.Mode(1, 1920, 1080, 60f), Display.Mode(2, 1920, 1080, 120f), Display.Mode(3, 1920, 1080, 24f),
        )
        val store = AppDataStore.get(app)
        // Auto refresh rate and tunneling are stored before the activity starts, so the activity
        // reads them at launch.
        store.edit { it[PlayerPreferences.AUTO_REFRESH_RATE] = true; it[PlayerPreferences.TUNNELING_ENABLED] = true }
        // The frame rate of 23.976 is expected to select mode 3, the 24 Hz mode, in the assertion
        // below.
        val request = PlaybackRequest(
            "T", "v", "s", "sub", "p", "b", 95L, listOf("k"), "2020", CastCrew(), "Movie", 42L, "m1", "ser", 23.976f, "sea",
            listOf(Triple(0L, 60_000L, "Intro")),
        )
        val activity = play(request)
        assertTrue(activity.refreshRateSwitchEnabled)
        assertEquals(3, activity.window.attributes.preferredDisplayModeId)
        // After 2 499 ms, playback hasn't been requested; one more millisecond publishes the
        // request, so playback starts 2 500 ms after the switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2499))
        assertNull(activity.viewModel.playbackRequest.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(request, activity.viewModel.playbackRequest.value)
        // A software decoder never switches: playback starts at once.
        store.edit { it[PlayerPreferences.DECODER_MODE] = DecoderMode.SOFTWARE.name }
        val software = play(request)
        assertFalse(software.refreshRateSwitchEnabled)
        assertEquals(request, software.viewModel.playbackRequest.value)
    }

    /** Serves [apk] as the update, runs the model's download, then the main thread's installer step, then [check]s it. */
    private fun download(apk: ByteArray, failWith: Int? = null, check: (UpdateModel, List<String?>) -> Unit) = runTest {
        StandInServer().use { server ->
            server.serveUpdate(apk)
            server.failWith = failWith
            val model = UpdateModel()
            val statuses = mutableListOf<String?>()
            // The unconfined dispatcher subscribes at once and so records the initial null status;
            // backgroundScope cancels this endless collection when the test ends.
            backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { model.downloadStatus.toList(statuses) }
            model.startDownload(app, "${server.baseUrl}/update.apk").join()
            // Idling the main looper runs the step that starts the installer activity.
            shadowOf(Looper.getMainLooper()).idle()
            check(model, statuses)
        }
    }

    @Test
    fun updateDownloadHandsTheApkToTheInstaller() {
        // A 2 MiB file filled with a repeating byte pattern; the check compares the cached copy
        // and the content the installer intent points to against it, byte for byte.
        val apk = ByteArray(2 * 1024 * 1024) { it.toByte() }
        download(apk) { model, statuses ->
            val file = File(app.cacheDir, "update.apk")
            assertEquals(listOf(null, "Vorbereitung...", "Download startet...", "Verifiziere Datei...", "Installation wird vorbereitet..."), statuses)
            assertEquals(100, model.downloadProgress.value)
            assertTrue(apk.contentEquals(file.readBytes()))
            val started = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertTrue(apk.contentEquals(app.contentResolver.openInputStream(started.data!!)!!.use { it.readBytes() }))
        }
    }

    @Test
    fun updateDownloadFailures() {
        // A 1 000-byte file is reported as incomplete even though progress reaches 100, and no
        // installer is started.
        download(ByteArray(1000)) { model, statuses ->
            assertEquals("Fehler: Update-Datei unvollständig.", statuses.last())
            assertEquals(100, model.downloadProgress.value)
            assertNull(shadowOf(app).nextStartedActivity)
        }
        // A 404 ends with an error status, and progress is reset to null instead of stopping at
        // 100.
        download(ByteArray(1000), failWith = 404) { model, statuses ->
            assertTrue(statuses.last()!!.startsWith("Fehler: "))
            assertNull(model.downloadProgress.value)
        }
    }

    @Test
    fun fileExceptionsNameTheFiles() {
        // The single-file form puts the path before a fixed text; the two-file form joins both
        // paths with an arrow and appends the reason.
        val missing: IOException = MissingSourceFileException(File("a"))
        assertEquals("a: The source file doesn't exist.", missing.message)
        assertEquals("a -> b: r", MissingSourceFileException(File("a"), File("b"), "r").message)
    }
}
