package com.dravivio.module.base.apis.db;

import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * description：数据库操作接口
 */
public interface ISmDBCommon<T> {

  void insertList(List<T> list) throws SQLException;

  T insert(T data) throws SQLException;

  void update(T data) throws SQLException;

  /**
   * 修改或者插入
   *
   * @param data
   * @throws SQLException
   */
  T insertOrUpdate(T data) throws SQLException;

  /**
   * 模糊查询
   *
   * @param key   key
   * @param value value
   * @return list
   * @throws SQLException
   */
  List<T> selectLike(String key, String value) throws SQLException;

  /**
   * 获取所有
   *
   * @return
   * @throws SQLException
   */
  List<T> selectAll() throws SQLException;

  /**
   * 根据字段查找查找
   *
   * @param key   key
   * @param value value
   * @return list
   * @throws SQLException
   */
  List<T> select(String key, String value) throws SQLException;

  /**
   * select and order by
   *
   * @param column
   * @param val
   * @param rawSql
   * @return
   * @throws SQLException
   */
  List<T> selectAndSort(String column, String val, String rawSql)
      throws SQLException;

  /**
   * select ge
   *
   * @param columnName
   * @param whereVal
   * @param limit
   * @param rawSql
   * @return
   */
  List<T> selectGeLimit(String columnName, Object whereVal, long limit,
      String rawSql)
      throws SQLException;

  /**
   * select raw
   *
   * @param rawSql
   * @param selectArg
   * @return
   * @throws SQLException
   */
  List<T> selectRaw(String rawSql, SelectArg... selectArg)
      throws SQLException;

  /**
   * select or
   *
   * @param map
   * @param rawOrder
   * @return
   * @throws SQLException
   */
  List<T> selectOrSort(Map<String, Object> map, String rawOrder)
      throws SQLException;

  /**
   * limit
   *
   * @param offset
   * @param limit
   * @return
   * @throws SQLException
   */
  public List<T> limit(long offset, long limit)
      throws SQLException;

  /**
   * select by between
   *
   * @param key
   * @param min
   * @param max
   * @return
   * @throws SQLException
   */
  List<T> select(String key, Object min, Object max)
      throws SQLException;

  /**
   * delete
   *
   * @param data
   * @return
   * @throws SQLException
   */
  int delete(T data) throws SQLException;

  /**
   * 根据字段删除
   *
   * @param key   key
   * @param value value
   * @throws SQLException
   */
  void delete(String key, String value) throws SQLException;

  /**
   * delete all
   *
   * @return
   */
  int deleteAll() throws SQLException;

  /**
   * 根据list删除
   *
   * @param data data
   * @throws SQLException
   */
  void deleteList(List<T> data) throws SQLException;

  /**
   * 查询所有 符合values的值
   *
   * @param values values
   * @return
   * @throws SQLException
   */
  List<T> select(Map<String, Object> values) throws SQLException;

  /**
   * select all matching values and order by
   *
   * @param values
   * @param rawOrder
   * @return
   * @throws SQLException
   */
  List<T> select(Map<String, Object> values, String rawOrder)
      throws SQLException;

  /**
   * select by between
   *
   * @param key
   * @param min
   * @param max
   * @param orderStr
   * @return
   * @throws SQLException
   */
  List<T> select(String key, long min, long max, String orderStr)
      throws SQLException;

  /**
   * Releases the shared helper, which affects every session that uses it.
   */
  void releaseHelper();
}
