/*
 * Room access to the Files table: one insert that overwrites rows and one lookup by a list of ids.
 */
package com.mellevia.IEN.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.mellevia.IEN.model.Files;

import java.util.List;

@Dao
public interface FilesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addFile(Files file);

    /**
     * Ids with no row are skipped, so the result can be shorter than the list passed in.
     */
    @Query("SELECT * FROM Files WHERE id IN (:ids)")
    List<Files> getAllFileByIds(List<Integer> ids);
}
