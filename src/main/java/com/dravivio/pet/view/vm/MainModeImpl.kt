/*
 * Implements each network operation in the same way: take the common request parameters from
 * SmHttpClient, add the operation's own fields, then pass the map to a Retrofit service obtained
 * from RetrofitManager. createApi is called inside every method rather than kept in a field. The
 * returned LiveData goes straight back to the caller without being observed here, so no request
 * result is handled in this class.
 */
package com.dravivio.pet.view.vm

import androidx.lifecycle.LiveData
import com.dravivio.module.base.entity.ReturnJson
import com.dravivio.module.base.entity.UserSystem
import com.dravivio.module.base.net.ResponseData
import com.dravivio.module.base.net.RetrofitManager
import com.dravivio.module.base.net.SmHttpClient
import com.dravivio.pet.entity.MyOrderJson
import com.dravivio.pet.entity.WxPayJson

class MainModeImpl : IMainMode {

    override fun login(phoneNum: String): LiveData<ResponseData<UserSystem>> {
        val params = SmHttpClient.getCommonParams()
        params["phone"] = phoneNum
        return RetrofitManager.createApi("http://pet-api.example/", IMainMode.IMainModeService::class.java).login(params)
    }

    override fun loadMyOrderList(phone: String): LiveData<ResponseData<MyOrderJson>> {
        val params = SmHttpClient.getCommonParams()
        params["phone"] = phone
        return RetrofitManager.createApi("http://pet-api.example/", IMainMode.IMainModeService::class.java).loadMyOrderList(params)
    }

    override fun wxPay(uid: Long?, price: Double, type: Int): LiveData<ResponseData<WxPayJson>> {
        val params = SmHttpClient.getCommonParams()
        // A null uid becomes the text "null" through Kotlin's nullable toString, and that text is
        // sent as is.
        params["uid"] = uid.toString()
        // toInt drops the fraction toward zero, so a price of 19.9 is sent as "19". As a result
        // both payment calls send an integer string for price.
        params["price"] = price.toInt().toString()
        params["typeid"] = type.toString()
        return RetrofitManager.createApi("http://pet-api.example/", IMainMode.IMainModeService::class.java).wxPay(params)
    }

    override fun checkOrderStatus(orderNum: String): LiveData<ResponseData<ReturnJson>> {
        val params = SmHttpClient.getCommonParams()
        params["ordernum"] = orderNum
        return RetrofitManager.createApi("http://pet-api.example/", IMainMode.IMainModeService::class.java).checkOrderStatus(params)
    }

    override fun aliPay(uid: Long?, price: Int, type: Int): LiveData<ResponseData<ReturnJson>> {
        val params = SmHttpClient.getCommonParams()
        params["uid"] = uid.toString()
        params["price"] = price.toString()
        params["typeid"] = type.toString()
        return RetrofitManager.createApi("http://pet-api.example/", IMainMode.IMainModeService::class.java).aliPay(params)
    }
}
