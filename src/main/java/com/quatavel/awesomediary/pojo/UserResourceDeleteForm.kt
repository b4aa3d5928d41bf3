/*
 * Wraps the list of resource strings sent in one delete request.
 */
package com.quatavel.awesomediary.pojo

data class UserResourceDeleteForm(
    val resources:List<String>
)
