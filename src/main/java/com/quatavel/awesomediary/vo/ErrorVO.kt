/*
 * Carries a numeric error code together with a readable message.
 */
package com.quatavel.awesomediary.vo

data class ErrorVO(val code:Int,val message:String){
    /**
     * Known codes, where related codes share a hundreds digit: 200 and 210, or 300, 310 and 320.
     */
    companion object{
        const val PARAMETER_ERROR_CODE = 100
        const val SERVICE_ERROR_CODE = 200
        const val CLOUD_STORAGE_SPACE_NOT_ENOUGH_ERROR_CODE = 210
        const val UNAUTHORIZED_ERROR_CODE = 300
        const val INVALID_TOKEN_ERROR_CODE = 310
        const val ACCESS_DENIED_ERROR_CODE = 320
        const val FORBIDDEN_OPERATION_ERROR_CODE = 400
        const val LOGIN_STATUS_ERROR = 500
        const val SERVER_ERROR_CODE = 600
    }
}
