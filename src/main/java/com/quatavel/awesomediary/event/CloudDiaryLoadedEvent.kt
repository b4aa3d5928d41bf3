package com.quatavel.awesomediary.event

/**
 * Posted after diaries were fetched from the cloud; receivers reload and do not read the message.
 */
class CloudDiaryLoadedEvent(val message: String)
