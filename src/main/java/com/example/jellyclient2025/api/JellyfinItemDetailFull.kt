package com.example.jellyclient2025.api

/** The full detail of one item on the media server. */
data class JellyfinItemDetailFull(val id: String, val name: String? = null, val overview: String? = null)
