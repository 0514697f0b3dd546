/*
 * Declares one int constant, _all, equal to 0.
 */
package com.dravivio.module.base;

public class BR {
  public static final int _all = 0;
}
