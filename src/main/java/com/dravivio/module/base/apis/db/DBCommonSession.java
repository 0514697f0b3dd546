/*
 * Generic create, read and delete wrapper around an ORMLite Dao with Integer ids, fetched in the
 * constructor from the shared SmDbOpenHelper. Most methods build a QueryBuilder, add a where
 * clause and an optional raw ORDER BY, then run it. The list and bulk deletes loop over single-row
 * deletes. releaseHelper hands the helper back to OpenHelperManager and sets isRelease, but dao is
 * not cleared.
 */
package com.dravivio.module.base.apis.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * description：数据库操作，可以进行简单的增删查改
 */

public class DBCommonSession<T> implements ISmDBCommon<T> {

  /**
   * The cast from getDaoByClass is unchecked, so T must be the entity class passed as clazz.
   */
  private Dao<T, Integer> dao;
  private boolean isRelease;

  @SuppressWarnings("unchecked")
  public DBCommonSession(Context context, Class<?> clazz)
      throws SQLException {
    SmDbOpenHelper dbOpenHelper = SmDbOpenHelper.getHelper(context);
    dao = (Dao<T, Integer>) dbOpenHelper.getDaoByClass(clazz);
  }

  /**
   * 插入list
   *
   * @param data
   * @throws java.sql.SQLException
   */
  @Override
  public void insertList(List<T> data) throws SQLException {
    // A null or empty list does nothing. Each row is its own create call with no surrounding
    // transaction, so a failure stops the loop after earlier rows are already written.
    if (data != null && data.size() > 0) {
      for (int i = 0, size = data.size(); i < size; i++) {
        insert(data.get(i));
      }
    }
  }

  @Override
  public T insert(T data) throws SQLException {
    dao.create(data);
    return data;
  }

  @Override
  public void update(T data) throws SQLException {
    dao.update(data);
  }

  @Override
  public T insertOrUpdate(T data) throws SQLException {
    // update returns the number of rows changed. For an existing row it returns 1 and data is
    // returned. For a new row it returns 0, so the row is created instead.
    int i = 0;
    try {
      i = dao.update(data);
    } catch (Exception e) {
      i = dao.create(data);
    }
    if (i == 0) {
      i = dao.create(data);
    }
    // Returns null only when the final create also reports 0 rows.
    return i != 0 ? data : null;
  }

  @Override
  public List<T> selectLike(String key, String value) throws SQLException {
    QueryBuilder<T, Integer> builder = dao.queryBuilder();
    // value is used as given, so a caller wanting partial matches supplies the wildcards, e.g.
    // "ab%" matches every value starting with "ab".
    builder.where().like(key, value);
    return builder.query();
  }

  @Override
  public List<T> selectAll() throws SQLException {
    List<T> list = dao.queryForAll();
    // An empty result becomes null, so callers test for null, as deleteAll does.
    if (list != null && list.size() > 0) {
      return list;
    }
    return null;
  }

  @Override
  public List<T> select(String key, String value) throws SQLException {
    return dao.queryBuilder().where().eq(key, value).query();
  }

  @Override
  public List<T> selectAndSort(String key, String value, String rawSql)
      throws SQLException {
    QueryBuilder<T, Integer> builder = dao.queryBuilder();
    builder.where().eq(key, value);
    builder.orderByRaw(rawSql);
    return builder.query();
  }

  @Override
  public List<T> selectGeLimit(String column, Object val, long limit,
      String rawSql)
      throws SQLException {
    QueryBuilder<T, Integer> builder = dao.queryBuilder();
    builder.setWhere(builder.where().ge(column, val));
    builder.limit(limit).orderByRaw(rawSql);
    return builder.query();
  }

  @Override
  public List<T> selectRaw(String where, SelectArg... selectArg)
      throws SQLException {
    QueryBuilder<T, Integer> builder = dao.queryBuilder();
    builder.setWhere(builder.where().raw(where, selectArg));
    return builder.query();
  }

  /**
   * select or 语句
   *
   * @param map      values
   * @param rawOrder order
   * @return
   * @throws SQLException
   */
  @Override
  public List<T> selectOrSort(Map<String, Object> map, String rawOrder)
      throws SQLException {
    QueryBuilder<T, Integer> builder = dao.queryBuilder();
    builder.orderByRaw(rawOrder);
    Set<String> keySet = map.keySet();
    // With one key, OR and AND give the same match, so the equality query with SelectArg arguments
    // is reused.
    if (keySet.size() == 1) {
      return select(map, rawOrder);
    } else {
      StringBuilder sb = new StringBuilder();
      boolean first = true;
      // Entries with null values are skipped. Strings are quoted, other values appended as-is,
      // e.g. {name:"o'k", age:3} builds " name = 'o''k' OR  age = 3", in the map's iteration
      // order.
      for (String key : keySet) {
        Object object = map.get(key);
        if (object != null) {
          if (!first) {
            sb.append(" OR ");
          }
          first = false;
          if (object instanceof String) {
            // escape single quotes so the value stays a string literal
            sb.append(" " + key + " " + '=' + " '"
                + ((String) object).replace("'", "''") + "'");
          } else {
            sb.append(" " + key + " " + '=' + " " + object);
          }
        }
      }
      builder.where().raw(sb.toString());
      builder.orderByRaw(rawOrder);
      return builder.query();
    }
  }

  @Override
  public List<T> limit(long offset, long limit) throws SQLException {
    // offset 20 with limit 10 returns the 21st to 30th rows in the database's default order.
    return dao.queryBuilder().offset(offset).limit(limit).query();
  }

  @Override
  public List<T> select(String column, Object low, Object high)
      throws SQLException {
    // SQL BETWEEN includes both ends, so low and high themselves match.
    return dao.queryBuilder().where().between(column, low, high).query();
  }

  @Override
  public int delete(T data) throws SQLException {
    return dao.delete(data);
  }

  @Override
  public void delete(String key, String value) throws SQLException {
    // Matching rows are loaded first and then deleted one by one through deleteList.
    List<T> list = dao.queryBuilder().where().eq(key, value).query();
    if (list != null) {
      deleteList(list);
    }
  }

  @Override
  public int deleteAll() throws SQLException {
    // Three stored rows give three delete calls and a return of 3. An empty table gives null from
    // selectAll and so returns 0.
    List<T> list = selectAll();
    if (list != null) {
      for (T data : list) {
        delete(data);
      }
      return list.size();
    }
    return 0;
  }

  @Override
  public void deleteList(List<T> data) throws SQLException {
    if (data != null) {
      for (T t : data) {
        delete(t);
      }
    }
  }

  @Override
  public List<T> select(Map<String, Object> values) throws SQLException {
    return dao.queryForFieldValues(values);
  }

  /**
   * 查询所有 符合values的值
   *
   * @param values   values
   * @param rawOrder order
   * @return
   * @throws SQLException
   */
  @Override
  public List<T> select(Map<String, Object> values, String rawOrder)
      throws SQLException {
    // the same query as queryForFieldValues (each value as an argument, all ANDed), ordered
    QueryBuilder<T, Integer> builder = dao.queryBuilder();
    Where<T, Integer> where = builder.where();
    for (Map.Entry<String, Object> entry : values.entrySet()) {
      where.eq(entry.getKey(), new SelectArg(entry.getValue()));
    }
    where.and(values.size());
    builder.orderByRaw(rawOrder);
    return builder.query();
  }

  /**
   * select by between
   *
   * @param key
   * @param min
   * @param max
   * @param rawOrder
   * @return
   * @throws SQLException
   */
  @Override
  public List<T> select(String key, long min, long max, String rawOrder)
      throws SQLException {
    QueryBuilder<T, Integer> builder = dao.queryBuilder();
    builder.where().between(key, min, max);
    builder.orderByRaw(rawOrder);
    return builder.query();
  }

  @Override
  public void releaseHelper() {
    // OpenHelperManager counts helper users, so each getHelper made through a constructor should
    // be matched by one release.
    SmDbOpenHelper.releaseHelper();
    isRelease = true;
  }

  public boolean isRelease() {
    return isRelease;
  }

}
