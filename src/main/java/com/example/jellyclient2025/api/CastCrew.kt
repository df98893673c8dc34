package com.example.jellyclient2025.api

/** A person of a title's cast or crew. */
class CastCrew
