/*
 * Gives each repository subclass lazy access to CentralDatabase, obtained with the application
 * context on first use.
 */
package com.quatavel.awesomediary.repository

import com.quatavel.awesomediary.AwesomeDiaryApplication
import com.quatavel.awesomediary.database.CentralDatabase

abstract class Repository {

    protected val database: CentralDatabase by lazy {
        CentralDatabase.getDatabase(AwesomeDiaryApplication.context.applicationContext)
    }

}
