package com.quatavel.awesomediary.bean

/**
 * Reads the map returned by PayTask.payV2; a missing key gives an empty string.
 */
class PayResult(rawResult: Map<String, String>) {
    val resultStatus: String = rawResult["resultStatus"] ?: ""
}
