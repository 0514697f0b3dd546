/*
 * Declares an empty public class with no fields or methods.
 */
package com.dravivio.module.base.apis;

public class Api {

}
