/*
 * Sends a login request by phone number and forwards each response to mResult, which the login
 * screen observes.
 */
package com.dravivio.pet.view.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dravivio.module.base.entity.UserSystem
import com.dravivio.module.base.mvvm.BaseViewModel
import com.dravivio.module.base.net.ResponseData
import com.dravivio.pet.MainModule

class PhoneLoginVM : BaseViewModel() {

    var mResult = MutableLiveData<ResponseData<UserSystem>>()

    fun login(phoneNum: String, smsCode: String) {
        // Each call adds a new forever observer to a fresh LiveData, so the replies to repeated
        // attempts all land in the same mResult.
        MainModule.getInstance().getModelClient().login(phoneNum)
                .observeForever(object : Observer<ResponseData<UserSystem>> {
                    override fun onChanged(t: ResponseData<UserSystem>?) {
                        mResult.value = t
                    }
                })
    }
}
