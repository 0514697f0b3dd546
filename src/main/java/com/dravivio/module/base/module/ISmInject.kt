/*
 * Declares a single hook that receives the Application for setup.
 */
package com.dravivio.module.base.module

import android.app.Application

interface ISmInject {
    fun init(application: Application)
}
