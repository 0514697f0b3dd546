/*
 * An empty interface for the web module's model, with no members to implement.
 */
package com.galbedex.common.webview

interface IWebMode {

}
