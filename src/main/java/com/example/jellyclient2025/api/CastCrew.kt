package com.example.jellyclient2025.api

import java.io.Serializable

/** A person of a title's cast or crew. */
class CastCrew : Serializable
