package com.example.jellyclient2025.api

/** One hit of the search backend. */
data class BackendSearchItem(
    val jellyfin_id: String?,
    val title: String = "",
    val type: String = "",
    val poster_url: String? = null,
    val backdrop_url: String? = null,
    val vote_average: String? = null,
    val vote_count: Int? = null,
    val imdb_rating: String? = null,
    val imdb_votes: String? = null,
    val isCine: Boolean? = null,
    val isFavorite: Boolean? = null,
    val isPlayed: Boolean? = null,
)
