/*
 * Implements the empty web model interface, so it holds no behavior or state.
 */
package com.galbedex.common.webview

class WebModeImpl : IWebMode {

}
