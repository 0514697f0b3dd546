/*
 * ORMLite SQLite helper for the "db_sm_ticket" database at version 1, whose onCreate creates the
 * UserSystem table. A static application context is cached by init or by the first getHelper call.
 * getHelper then always asks OpenHelperManager for the shared instance with that context, and
 * releaseHelper returns it.
 */
package com.dravivio.module.base.apis.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dravivio.module.base.entity.UserSystem;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * description：数据库管理
 */

public class SmDbOpenHelper extends OrmLiteSqliteOpenHelper {

  /**
   * Both values go to the superclass constructor. Raising VERSION on an existing database calls
   * onUpgrade, which currently changes no tables.
   */
  public static String DB_DBNAME = "db_sm_ticket";
  public static int VERSION = 1;
  /**
   * Only the application context is kept, so this static field does not hold an Activity.
   */
  private static Context mContext;



  public SmDbOpenHelper(Context context) {
    super(context, DB_DBNAME, null, VERSION);
  }
  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase,
      ConnectionSource connectionSource) {
    try {
      // An SQLException is printed and swallowed, so table-creation failure does not fail the
      // open.
      TableUtils.createTable(connectionSource, UserSystem.class);
    } catch (java.sql.SQLException e) {
      e.printStackTrace();
    }
  }

  /**
   * 执行数据库的更新操作
   * @param db  SQLiteDatabase
   * @param cs ConnectionSource
   * @param oldVersion  oldVersion
   * @param newVersion newVersion
   */
  @Override
  public void onUpgrade(SQLiteDatabase db,
      ConnectionSource cs,
      int oldVersion,
      int newVersion) {

  }

  /**
   * 根据类型获取指定的dao
   *
   * @param clazz
   * @return
   * @throws SQLException
   */
  public Dao getDaoByClass(Class<?> clazz) throws SQLException {
    return getDao(clazz);
  }

  public static void init(Context context) {
    // The first context wins, and later calls leave mContext unchanged.
    if (mContext == null) {
      mContext = context.getApplicationContext();
    }
  }

  /**
   * 获取SmDbOpenHelper
   *
   * @return
   */
  public static SmDbOpenHelper getHelper(Context context) {
    // A null argument throws even when init has already set mContext.
    if (context == null) {
      throw new NullPointerException("has not init SmDbOpenHelper");
    }
    if (mContext == null) {
      mContext = context.getApplicationContext();
    }
    // Contexts after the first are ignored, and every call uses the cached mContext.
    return OpenHelperManager.getHelper(mContext,
        SmDbOpenHelper.class);
  }

  public static void releaseHelper() {
    // Decrements OpenHelperManager's usage count, and the helper is closed when the count reaches
    // zero.
    OpenHelperManager.releaseHelper();
  }

}
