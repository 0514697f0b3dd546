/*
 * Declares an empty public class with no fields or methods.
 */
package com.dravivio.module.base;

public class Base {
}
