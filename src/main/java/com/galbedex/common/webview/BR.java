/*
 * Data-binding variable id table for this module; only _all is defined, at id 0.
 */
package com.galbedex.common.webview;

public class BR {
  public static final int _all = 0;
}
