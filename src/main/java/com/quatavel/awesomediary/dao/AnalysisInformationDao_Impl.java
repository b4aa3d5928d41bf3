/*
 * Persists AnalysisInformation rows in the analysis_info table through Room, with single and
 * varargs insert, delete and update. The constructor builds one insertion adapter and two
 * delete-or-update adapters; each holds its SQL and maps an entity's five fields to statement
 * parameters. Every DAO method then wraps one adapter call in its own transaction, in the same
 * order: check the calling context, begin, run the adapter, mark success, and end in finally. Any
 * exception therefore skips the success mark, and Room rolls back everything that call wrote.
 */
package com.quatavel.awesomediary.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quatavel.awesomediary.entity.AnalysisInformation;

import java.util.Collections;
import java.util.List;

public final class AnalysisInformationDao_Impl implements AnalysisInformationDao {
    /**
     * Shared database handle: every method opens and ends its transaction on it, and the adapters
     * compile their statements against it.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<AnalysisInformation> __deletionAdapterOfAnalysisInformation;
    private final EntityInsertionAdapter<AnalysisInformation> __insertionAdapterOfAnalysisInformation;
    private final EntityDeletionOrUpdateAdapter<AnalysisInformation> __updateAdapterOfAnalysisInformation;

    public AnalysisInformationDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfAnalysisInformation = new EntityInsertionAdapter<AnalysisInformation>(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity not yet saved (id 0) gets its
                // key chosen by SQLite when id is an integer primary key. Any other id is inserted
                // as given, and OR ABORT makes a clash throw instead of replacing the existing
                // row.
                return "INSERT OR ABORT INTO `analysis_info` (`id`,`diary_num`,`text_num`,`img_num`,`user_id`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            // Parameter order must match the column list in the query above: id, diary_num,
            // text_num, img_num, user_id.
            public void bind(SupportSQLiteStatement supportSQLiteStatement, AnalysisInformation analysisInformation) {
                supportSQLiteStatement.bindLong(1, analysisInformation.getId());
                supportSQLiteStatement.bindLong(2, analysisInformation.getDiaryNum());
                supportSQLiteStatement.bindLong(3, analysisInformation.getTextNum());
                supportSQLiteStatement.bindLong(4, analysisInformation.getImageNum());
                supportSQLiteStatement.bindLong(5, analysisInformation.getUserId());
            }
        };
        this.__deletionAdapterOfAnalysisInformation = new EntityDeletionOrUpdateAdapter<AnalysisInformation>(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // Rows are matched by primary key only; the other fields of the passed entity play
                // no part in the delete.
                return "DELETE FROM `analysis_info` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, AnalysisInformation analysisInformation) {
                supportSQLiteStatement.bindLong(1, analysisInformation.getId());
            }
        };
        this.__updateAdapterOfAnalysisInformation = new EntityDeletionOrUpdateAdapter<AnalysisInformation>(roomDatabase) {

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The sixth parameter is the WHERE key, bound from the same getter as the first.
                // An update therefore never moves a row to a new id, and if no row has that id
                // nothing changes.
                return "UPDATE OR ABORT `analysis_info` SET `id` = ?,`diary_num` = ?,`text_num` = ?,`img_num` = ?,`user_id` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement supportSQLiteStatement, AnalysisInformation analysisInformation) {
                supportSQLiteStatement.bindLong(1, analysisInformation.getId());
                supportSQLiteStatement.bindLong(2, analysisInformation.getDiaryNum());
                supportSQLiteStatement.bindLong(3, analysisInformation.getTextNum());
                supportSQLiteStatement.bindLong(4, analysisInformation.getImageNum());
                supportSQLiteStatement.bindLong(5, analysisInformation.getUserId());
                supportSQLiteStatement.bindLong(6, analysisInformation.getId());
            }
        };
    }

    /**
     * The list is empty because every field binds as a plain long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override // com.quatavel.awesomediary.dao.AnalysisInformationDao
    public long insert(AnalysisInformation analysisInformation) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the row id SQLite reports for the newly inserted row.
            long insertAndReturnId = this.__insertionAdapterOfAnalysisInformation.insertAndReturnId(analysisInformation);
            this.__db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.quatavel.awesomediary.dao.AnalysisInformationDao
    public List<Long> batchInsert(AnalysisInformation... analysisInformationArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The ids come back in the same order as the arguments. If any insert fails, the
            // exception skips setTransactionSuccessful, so the rows already inserted in this batch
            // are rolled back too.
            List<Long> insertAndReturnIdsList = this.__insertionAdapterOfAnalysisInformation.insertAndReturnIdsList(analysisInformationArr);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.quatavel.awesomediary.dao.AnalysisInformationDao
    public void delete(AnalysisInformation analysisInformation) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfAnalysisInformation.handle(analysisInformation);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.quatavel.awesomediary.dao.AnalysisInformationDao
    public void batchDelete(AnalysisInformation... analysisInformationArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // An entity whose id is not in the table is not an error; its delete simply affects no
            // rows.
            this.__deletionAdapterOfAnalysisInformation.handleMultiple(analysisInformationArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.quatavel.awesomediary.dao.AnalysisInformationDao
    public int update(AnalysisInformation analysisInformation) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows changed, so 0 means no row had the entity's id and
            // 1 means it was updated.
            int handle = this.__updateAdapterOfAnalysisInformation.handle(analysisInformation) + 0;
            this.__db.setTransactionSuccessful();
            return handle;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // com.quatavel.awesomediary.dao.AnalysisInformationDao
    public void batchUpdate(AnalysisInformation... analysisInformationArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The changed-row count from handleMultiple is dropped, so callers cannot tell how
            // many of the entities matched a row.
            this.__updateAdapterOfAnalysisInformation.handleMultiple(analysisInformationArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
