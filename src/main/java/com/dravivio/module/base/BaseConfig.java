package com.dravivio.module.base;

/**
 * description：base模块的一些配置信息
 */
public class BaseConfig {

  /**
   * Scheme prefix including "://"; the constant below carries the bare scheme name without the
   * separator.
   */
  public static final String SM_SCHEME = "smticket://";
  public static final String SM_SCHEME_TEMP = "smticket";

  /**
   * Mutable static flag that defaults to false until something assigns it.
   */
  public static boolean DEBUG;

}
