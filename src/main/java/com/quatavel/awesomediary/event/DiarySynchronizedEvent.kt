/*
 * Event wrapping an untyped, possibly null payload for diary synchronization.
 */
package com.quatavel.awesomediary.event

class DiarySynchronizedEvent(val payload: Any?)
