package com.example.jellyclient2025.api

/** A movie as the media server lists it. */
data class MovieItem(val jellyfin_id: String, val title: String = "")
