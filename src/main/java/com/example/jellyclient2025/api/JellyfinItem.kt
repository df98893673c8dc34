package com.example.jellyclient2025.api

/** A child item on the media server, such as an episode of a season. */
data class JellyfinItem(val id: String, val indexNumber: Int? = null)
