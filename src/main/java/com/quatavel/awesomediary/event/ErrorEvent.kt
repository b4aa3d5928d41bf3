package com.quatavel.awesomediary.event

/**
 * Carries the error message to show to the user.
 */
class ErrorEvent(val message: String)
