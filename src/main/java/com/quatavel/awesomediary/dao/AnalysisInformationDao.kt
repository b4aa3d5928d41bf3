/*
 * Room DAO for AnalysisInformation that has only the inherited BaseDao methods.
 */
package com.quatavel.awesomediary.dao

import androidx.room.Dao

import com.quatavel.awesomediary.entity.AnalysisInformation

@Dao
interface AnalysisInformationDao : BaseDao<AnalysisInformation> {

}
