package com.dravivio.pet

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dravivio.module.abu.UserDataManager
import com.dravivio.module.base.apis.db.SmDbOpenHelper
import com.dravivio.module.base.entity.UserSystem
import com.dravivio.module.base.module.ModuleClientManager
import com.dravivio.module.base.net.ResponseData

/**
 * The app: sets up the user store, the database and the modules (their routes and web view
 * parts) before any screen starts.
 */
class SmApp : Application() {
    private val mainViewTabRefresh = MutableLiveData<String>()

    override fun onCreate() {
        super.onCreate()
        // Set before the init calls below so that getInstance() already works while they run; as a
        // lateinit, reading it before onCreate throws.
        instance = this
        // The user store is set up first because refreshUser reads the logged-in user from it.
        UserDataManager.getInstance().init(this)
        SmDbOpenHelper.init(this)
        ModuleClientManager.init(this)
    }

    /**
     * Tells the main tabs which of them should reload, e.g. "main_tip_vip".
     */
    fun getMainViewTabRefresh(): LiveData<String> = mainViewTabRefresh

    companion object {
        private lateinit var instance: SmApp

        @JvmStatic
        fun getInstance(): SmApp = instance

        /**
         * Reloads the stored user from the server by phone and stores what comes back; does
         * nothing when nobody is logged in.
         */
        @JvmStatic
        fun refreshUser() {
            val phone = UserDataManager.getInstance().userSystem?.phonenum
            // A null or empty phone means nobody is logged in, so no request is made; the !! below
            // depends on this check.
            if (TextUtils.isEmpty(phone)) return
            val result = MainModule.getInstance().getModelClient().login(phone!!)
            result.observeForever(object : Observer<ResponseData<UserSystem>> {
                override fun onChanged(t: ResponseData<UserSystem>?) {
                    // Removed on the first value, so each call handles exactly one response; a
                    // null response or null data keeps the stored user.
                    result.removeObserver(this)
                    t?.data?.let { UserDataManager.getInstance().setUserSystem(it) }
                }
            })
        }
    }
}
