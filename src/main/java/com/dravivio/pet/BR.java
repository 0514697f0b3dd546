/*
 * Ids of bindable properties; only _all, with id 0, is defined.
 */
package com.dravivio.pet;

public class BR {
  public static final int _all = 0;
}
