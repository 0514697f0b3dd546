/*
 * Declares the pet app's network operations twice. The outer interface is what callers use, and it
 * takes typed arguments. The nested service is the Retrofit description that the implementation
 * calls with string parameter maps. Every operation returns LiveData wrapping a ResponseData, so a
 * result reaches the caller only when something observes it.
 */
package com.dravivio.pet.view.vm

import androidx.lifecycle.LiveData
import com.dravivio.module.base.entity.ReturnJson
import com.dravivio.module.base.entity.UserSystem
import com.dravivio.module.base.net.ResponseData
import com.dravivio.pet.entity.MyOrderJson
import com.dravivio.pet.entity.WxPayJson
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface IMainMode {

    fun login(phoneNum: String): LiveData<ResponseData<UserSystem>>

    fun loadMyOrderList(phone: String): LiveData<ResponseData<MyOrderJson>>

    fun wxPay(uid: Long?, price: Double, type: Int): LiveData<ResponseData<WxPayJson>>

    fun checkOrderStatus(orderNum: String): LiveData<ResponseData<ReturnJson>>

    fun aliPay(uid: Long?, price: Int, type: Int): LiveData<ResponseData<ReturnJson>>

    /**
     * Paths are relative to the base URL given when the API is created, and the GET methods put
     * the whole map into the query string.
     */
    interface IMainModeService {

        @GET("loginbyphone")
        fun login(@QueryMap params: Map<String, String>): LiveData<ResponseData<UserSystem>>

        @GET("finddetailbyphone")
        fun loadMyOrderList(@QueryMap params: Map<String, String>): LiveData<ResponseData<MyOrderJson>>

        // FormUrlEncoded with FieldMap sends the map as a form-encoded POST body instead of as
        // query parameters.
        @POST("paywx")
        @FormUrlEncoded
        fun wxPay(@FieldMap params: Map<String, String>): LiveData<ResponseData<WxPayJson>>

        @GET("finduserorderstatus")
        fun checkOrderStatus(@QueryMap params: Map<String, String>): LiveData<ResponseData<ReturnJson>>

        @POST("payzfb")
        @FormUrlEncoded
        fun aliPay(@FieldMap params: Map<String, String>): LiveData<ResponseData<ReturnJson>>

    }

}
