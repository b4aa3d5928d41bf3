/*
 * Role codes kept as Long constants in a companion object, usable without an instance.
 */
package com.quatavel.awesomediary.constant

class Role {

    companion object {

        const val USER = 20L

        const val VIP = 19L

        const val PRO = 18L

    }

}
