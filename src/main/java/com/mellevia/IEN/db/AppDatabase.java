package com.mellevia.IEN.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.mellevia.IEN.model.Files;

/**
 * The downloaded books: one Files row per download, matched with the download manager's list by
 * id.
 */
@Database(entities = {Files.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract FilesDao Dao();
}
