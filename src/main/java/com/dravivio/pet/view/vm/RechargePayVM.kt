/*
 * Runs two requests, an order status check and an aliPay request, and publishes each reply on its
 * own LiveData. Each observer therefore sees only the kind of reply it expects. Each call adds one
 * forever observer to the LiveData the model client returns and copies every value it emits.
 */
package com.dravivio.pet.view.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dravivio.module.base.entity.ReturnJson
import com.dravivio.module.base.mvvm.BaseViewModel
import com.dravivio.module.base.net.ResponseData
import com.dravivio.pet.MainModule

class RechargePayVM : BaseViewModel() {
    val mOrderResult = MutableLiveData<ResponseData<ReturnJson>>()

    val mAliPayResult = MutableLiveData<ResponseData<ReturnJson>>()

    /**
     * Replies go only to mOrderResult and never to mAliPayResult, so an observer of one never
     * receives the other request's reply.
     */
    fun checkOrderStatus(orderNum: String) {
        MainModule.getInstance().getModelClient().checkOrderStatus(orderNum)
                .observeForever(object : Observer<ResponseData<ReturnJson>> {
                    override fun onChanged(t: ResponseData<ReturnJson>?) {
                        mOrderResult.value = t
                    }
                })
    }

    /**
     * Here uid is non-null, so the model's nullable uid always gets a real number on this path,
     * and price is already an integer, so it is sent without rounding.
     */
    fun aliPay(uid: Long, price: Int, typeId: Int) {
        MainModule.getInstance().getModelClient().aliPay(uid, price, typeId)
                .observeForever(object : Observer<ResponseData<ReturnJson>> {
                    override fun onChanged(t: ResponseData<ReturnJson>?) {
                        mAliPayResult.value = t
                    }
                })
    }
}
