package unnamed

import android.content.Intent
import android.view.Display
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import com.example.jellyclient2025.api.CastCrew
import com.example.jellyclient2025.ui.player.PlayerPreferences
import com.example.jellyclient2025.ui.player.PlayerViewModel.PlaybackRequest
import com.example.jellyclient2025.ui.player.VideoPlayerActivity
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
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

    @Test
    @Config(qualifiers = "w1920dp-h1080dp")
    fun playerSettingsSwitchTheDisplayThenStartPlayback() = runTest {
        ShadowDisplayManager.setSupportedModes(
            Display.DEFAULT_DISPLAY, Display.Mode(1, 1920, 1080, 60f), Display.Mode(2, 1920, 1080, 120f), Display.Mode(3, 1920, 1080, 24f),
        )
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java).setup().get()
        val store = AppDataStore.get(activity)
        store.edit { it[PlayerPreferences.AUTO_REFRESH_RATE] = true; it[PlayerPreferences.TUNNELING_ENABLED] = true }
        val cast = CastCrew()
        val chapters = listOf(Triple(0L, 60_000L, "Intro"))
        suspend fun play() = activity.applyPlayerSettings(
            23.976f, "T", "v", "s", "sub", "p", "b", 95L, listOf("k"), "2020", cast, "Movie", 42L, "m1", "ser", "sea", chapters,
        )
        play()
        assertEquals(2500L, testScheduler.currentTime)
        assertTrue(activity.refreshRateSwitchEnabled)
        assertEquals(3, activity.window.attributes.preferredDisplayModeId)
        val request = PlaybackRequest("T", "v", "s", "sub", "p", "b", 95L, listOf("k"), "2020", cast, "Movie", 42L, "m1", "ser", 23.976f, "sea", chapters)
        assertEquals(request, activity.viewModel.playbackRequest.value)
        // A software decoder never switches: playback starts at once.
        store.edit { it[PlayerPreferences.DECODER_MODE] = DecoderMode.SOFTWARE.name }
        play()
        assertFalse(activity.refreshRateSwitchEnabled)
        assertEquals(2500L, testScheduler.currentTime)
    }

    /** Serves [apk] as the update, runs the download in a model's viewModelScope on virtual time, then [check]s it. */
    private fun download(apk: ByteArray, failWith: Int? = null, check: (UpdateModel, List<String?>) -> Unit) {
        val main = StandardTestDispatcher()
        Dispatchers.setMain(main)
        try {
            runTest(main) {
                StandInServer().use { server ->
                    server.serveUpdate(apk)
                    server.failWith = failWith
                    val model = UpdateModel()
                    val statuses = mutableListOf<String?>()
                    backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { model.downloadStatus.toList(statuses) }
                    model.viewModelScope.launch(block = ApkDownloadTask(model, app, "${server.baseUrl}/update.apk"))
                    advanceUntilIdle()
                    check(model, statuses)
                }
            }
        } finally {
            Dispatchers.resetMain()
        }
    }

    @Test
    fun updateDownloadHandsTheApkToTheInstaller() {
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
        download(ByteArray(1000)) { model, statuses ->
            assertEquals("Fehler: Update-Datei unvollständig.", statuses.last())
            assertEquals(100, model.downloadProgress.value)
            assertNull(shadowOf(app).nextStartedActivity)
        }
        download(ByteArray(1000), failWith = 404) { model, statuses ->
            assertTrue(statuses.last()!!.startsWith("Fehler: "))
            assertNull(model.downloadProgress.value)
        }
    }

    @Test
    fun fileExceptionsNameTheFiles() {
        val missing: IOException = MissingSourceFileException(File("a"))
        assertEquals("a: The source file doesn't exist.", missing.message)
        assertEquals("a -> b: r", MissingSourceFileException(File("a"), File("b"), "r").message)
    }
}
