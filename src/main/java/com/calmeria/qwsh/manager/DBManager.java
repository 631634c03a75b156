package com.calmeria.qwsh.manager;

import android.content.Context;

import com.calmeria.qwsh.app.PcddApp;
import com.lidroid.xutils.DbUtils;

/**
 * Holds the app's local database (UserInfo and TakeRedpacketLog rows).
 */
public class DBManager {
    /**
     * Renaming this opens a new, empty database; rows in the old file are not read.
     */
    private static final String DB_NAME = "qwsh.db";
    private static DBManager instance;

    private final Context context;
    private final DbUtils db;

    private DBManager(Context context) {
        this.context = context;
        // The database file lives under the given context.
        db = DbUtils.create(context, DB_NAME);
    }

    public static synchronized DBManager getInstance() {
        // A new application (a new process, or a new test) opens its own database.
        if (instance == null || instance.context != PcddApp.applicationContext) {
            instance = new DBManager(PcddApp.applicationContext);
        }
        return instance;
    }

    public DbUtils getDB() {
        return db;
    }
}
