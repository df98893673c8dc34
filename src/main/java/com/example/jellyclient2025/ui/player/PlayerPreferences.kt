package com.example.jellyclient2025.ui.player

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.DecoderMode

/** The player's settings in the app's DataStore; a value never set reads as null. */
class PlayerPreferences(dataStore: DataStore<Preferences>) {
    val autoRefreshRate: Flow<Boolean?> = dataStore.data.map { it[AUTO_REFRESH_RATE] }
    val tunnelingEnabled: Flow<Boolean?> = dataStore.data.map { it[TUNNELING_ENABLED] }
    val decoderMode: Flow<DecoderMode?> = dataStore.data.map { prefs ->
        prefs[DECODER_MODE]?.let { name -> DecoderMode.entries.firstOrNull { it.name == name } }
    }

    companion object {
        val AUTO_REFRESH_RATE = booleanPreferencesKey("auto_refresh_rate")
        val TUNNELING_ENABLED = booleanPreferencesKey("tunneling_enabled")
        val DECODER_MODE = stringPreferencesKey("decoder_mode")
    }
}
