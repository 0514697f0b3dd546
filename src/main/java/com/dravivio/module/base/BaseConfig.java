package com.dravivio.module.base;

import java.util.Arrays;
import java.util.List;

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

  /**
   * Hosts of the app's own web pages: only their urls get the user's uid and phone, and only their
   * pages may open screens through the page's JavaScript object.
   */
  public static final List<String> APP_HOSTS = Arrays.asList("media.example", "portal.example",
      "pet.example", "docs.example", "hjd.example", "pay.example", "billing.example");

}
