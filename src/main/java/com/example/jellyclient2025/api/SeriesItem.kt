package com.example.jellyclient2025.api

/** A series as the search backend lists it. */
data class SeriesItem(val jellyfin_id: String?, val title: String = "")
