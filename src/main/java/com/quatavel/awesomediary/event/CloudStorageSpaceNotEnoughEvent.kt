/*
 * Marker event with no data, signalling insufficient cloud storage space.
 */
package com.quatavel.awesomediary.event

class CloudStorageSpaceNotEnoughEvent
