/*
 * Loads the order list for one phone number and republishes each response on mResult for the
 * screen to observe.
 */
package com.dravivio.pet.view.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dravivio.module.base.mvvm.BaseViewModel
import com.dravivio.module.base.net.ResponseData
import com.dravivio.pet.MainModule
import com.dravivio.pet.entity.MyOrderJson

class MyOrderVM : BaseViewModel() {

    /**
     * Must be set before loadData runs, because an empty value is sent unchanged as the phone
     * parameter.
     */
    var phone: String = ""

    val mResult = MutableLiveData<ResponseData<MyOrderJson>>()

    override fun loadData(page: Int) {
        super.loadData(page)
        MainModule.getInstance().getModelClient().loadMyOrderList(phone)
                .observeForever(object : Observer<ResponseData<MyOrderJson>> {
                    override fun onChanged(t: ResponseData<MyOrderJson>?) {
                        mResult.value = t
                    }
                })
    }
}
