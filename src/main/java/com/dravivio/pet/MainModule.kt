/*
 * Registers the main module's page routes, mapping route strings to activity classes, and names
 * MainModeImpl as the class behind IMainMode; getInstance fetches the MainModule from
 * ModuleClientManager.
 */
package com.dravivio.pet

import com.dravivio.module.base.apis.web.WebViewActivity
import com.dravivio.module.base.module.BaseClient
import com.dravivio.module.base.module.ModuleClientManager
import com.dravivio.pet.view.MainActivity
import com.dravivio.pet.view.login.PhoneLoginActivity
import com.dravivio.pet.view.pocket.RechargeActivity
import com.dravivio.pet.view.vm.IMainMode
import com.dravivio.pet.view.vm.MainModeImpl

/**
 * 主模块的client，获取主MainClient
 */
class MainModule : BaseClient<IMainMode>() {
    companion object {
        /**
         * The !! throws NullPointerException whenever ModuleClientManager.of returns null.
         */
        fun getInstance() = ModuleClientManager.of(MainModule::class.java)!!
    }

    /**
     * A repeated route key replaces the earlier activity in the map.
     */
    override fun injectPageRouter(map: MutableMap<String, Class<*>>) {
        map["smticket://sm.galbedex.com/main"] = MainActivity::class.java
        map["smticket://sm.galbedex.com/webview"] = WebViewActivity::class.java
        map["smticket://sm.galbedex.com/login/main"] = PhoneLoginActivity::class.java
        map["smticket://sm.galbedex.com/recharge"] = RechargeActivity::class.java
        //有多个就建多个映射，右侧用相应的activity的字节码反射
    }

    override fun getModelIMPLClass(): Class<out IMainMode> = MainModeImpl::class.java
}
