/*
 * Pins down how responses become ResponseData: the LiveDataCallAdapter that wraps a Retrofit call,
 * RetrofitManager.dispatchTransformer that reads the response envelopes, ExceptionHandler that
 * turns errors into messages and SmError values, and BaseViewModel's paging state. Most envelope
 * tests bypass the network: adapt gives the adapter a fake Call whose enqueue invokes the supplied
 * answer at once, and await waits for the adapter's LiveData. Two envelope forms appear,
 * code/msg/data and code/tip/content, and each case checks the code, the data and, through err,
 * the exception class and the shown text. The first two tests go through Retrofit to the stub
 * server instead.
 */
package com.dravivio.pet

import androidx.lifecycle.MutableLiveData
import com.dravivio.module.base.entity.ReturnJson
import com.dravivio.module.base.entity.UserSystem
import com.dravivio.module.base.error.*
import com.dravivio.module.base.mvvm.BaseViewModel
import com.dravivio.module.base.net.LiveDataCallAdapterFactory.LiveDataCallAdapter
import com.dravivio.module.base.net.ResponseData
import com.dravivio.module.base.net.RetrofitManager
import com.dravivio.pet.view.vm.IMainMode
import com.google.gson.reflect.TypeToken
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import retrofit2.*
import java.io.IOException
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.UnknownHostException

class NetworkTest : AppTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val user = UserSystem::class.java

    /** Hands the adapter a call that answers at once. */
    private fun <T> adapt(type: Type, answer: (Callback<String>, Call<String>) -> Unit) =
        await(LiveDataCallAdapter<T>(type).adapt(object : Call<String> {
            // enqueue answers synchronously on the calling thread with this same call.
            override fun enqueue(callback: Callback<String>) = answer(callback, this)
            // Only enqueue has behaviour; execute throws, so any synchronous use would fail the
            // test.
            override fun execute(): Response<String> = throw UnsupportedOperationException()
            override fun isExecuted() = true
            override fun cancel() {}
            override fun isCanceled() = false
            // clone returns this call, so a clone still answers through the same lambda.
            override fun clone(): Call<String> = this
            override fun request() = Request.Builder().url("http://pet-api.example/").build()
            override fun timeout() = Timeout.NONE
        }))

    private fun <T> reply(type: Type, body: String) = adapt<T>(type) { cb, c -> cb.onResponse(c, Response.success(body)) }
    private fun u(body: String) = reply<UserSystem>(user, body)
    /**
     * The error body has no media type; only the status code matters to these tests.
     */
    private fun httpError(code: Int) = Response.error<String>(code, ResponseBody.create(null, "boom"))

    /** The error as the app shows it: exception class and ExceptionHandler text. */
    private fun err(r: ResponseData<*>) = r.error!!.javaClass.simpleName + ":" + ExceptionHandler.catchTheError(app, r.error)

    @Test
    fun loginThroughRetrofitAndStubServer() {
        val api = RetrofitManager.createApi("http://pet-api.example/", IMainMode.IMainModeService::class.java)
        val ok = await(api.login(mapOf("phone" to "13800004001")))
        assertEquals(1, ok.code)
        assertEquals("13800004001", ok.data!!.phonenum)
        // An empty phone is refused by the server: code 0 and a ReturnJsonCodeException holding
        // the server's message.
        val refused = await(api.login(mapOf("phone" to "")))
        assertEquals(0, refused.code)
        assertEquals("ReturnJsonCodeException:手机号不能为空", err(refused))
    }

    @Test
    fun wxPayOrderStaysUnpaid() {
        val mode = MainModule.getInstance().getModelClient()
        val pay = await(mode.wxPay(loginAs("13800004002").uid, 1990.0, 0)).data!!
        // The pay url embeds the order number returned in the same reply.
        assertTrue(pay.url, pay.url!!.startsWith("https://pay.example/startwxpay?ordernum=${pay.ordernum}&"))
        assertEquals("订单未支付", await(mode.checkOrderStatus(pay.ordernum!!)).data!!.tip)
        // An unknown uid is refused with the server's message.
        assertEquals("ReturnJsonCodeException:用户不存在", err(await(mode.wxPay(-1L, 1990.0, 0))))
    }

    @Test
    fun codeDataEnvelope() {
        val ok = u("""{"code":1,"msg":"ok","data":{"uid":7,"phonenum":"1"}}""")
        assertEquals(1, ok.code)
        assertEquals(7L, ok.data!!.uid)
        val refused = u("""{"code":0,"msg":"bad","data":null}""")
        assertEquals(0, refused.code)
        assertEquals("ReturnJsonCodeException:bad", err(refused))
        // Code 1 with null data becomes code 102 carrying the shared ERROR_NO_DATA.
        val empty = u("""{"code":1,"msg":"ok","data":null}""")
        assertEquals(102, empty.code)
        assertSame(SmError.ERROR_NO_DATA, (empty.error as SmErrorException).smError)
        // For a String type the data object comes back re-serialized by Gson, which turns the
        // number 1 into 1.0.
        assertEquals("""{"a":1.0}""", reply<String>(String::class.java, """{"code":1,"msg":"m","data":{"a":1}}""").data)
        // With null data and a String type, msg is returned as the data.
        assertEquals("m", reply<String>(String::class.java, """{"code":1,"msg":"m","data":null}""").data)
    }

    @Test
    fun codeContentTipEnvelope() {
        // When ReturnJson itself is asked for, the whole envelope is returned even with code 0,
        // and no error is set.
        val whole = reply<ReturnJson>(ReturnJson::class.java, """{"code":0,"tip":"t","content":"c"}""")
        assertEquals(0, whole.code)
        assertNull(whole.error)
        assertEquals("t", whole.data!!.tip)
        assertEquals(8L, u("""{"code":1,"tip":"","content":{"uid":8}}""").data!!.uid)
        // The refusal text is tip, or content when tip is empty.
        assertEquals("ReturnJsonCodeException:busy", err(u("""{"code":0,"tip":"busy","content":"x"}""")))
        assertEquals("ReturnJsonCodeException:gone", err(u("""{"code":0,"tip":"","content":"gone"}""")))
        // content null with code 1 also gives code 102.
        assertEquals(102, u("""{"code":1,"tip":"t","content":null}""").code)
        assertEquals("c", reply<String>(String::class.java, """{"code":1,"tip":"t","content":"c"}""").data)
    }

    @Test
    fun otherBodiesAndFailures() {
        assertEquals("ReturnJsonCodeException:oops", err(u("""{"code":0,"msg":"oops"}""")))
        // A body with no code is treated as a refusal whose text is the data string.
        assertEquals("ReturnJsonCodeException:only text", err(u("""{"data":"only text"}""")))
        assertEquals(102, u("""{"code":1,"msg":"m"}""").code)
        // A top-level array is parsed as the list itself with code 1.
        val list = reply<List<UserSystem>>(TypeToken.getParameterized(List::class.java, user).type, """[{"uid":1},{"uid":2}]""")
        assertEquals(1, list.code)
        assertEquals(listOf(1L, 2L), list.data!!.map { it.uid })
        // A body that is not JSON and an HTTP 500 give the same parse error text.
        assertEquals("SmErrorException:数据解析错误", err(u("not json")))
        val http = adapt<UserSystem>(user) { cb, c -> cb.onResponse(c, httpError(500)) }
        assertEquals("SmErrorException:数据解析错误", err(http))
        val down = ConnectException("refused")
        // A transport failure is passed on as the very same exception instance.
        assertSame(down, adapt<UserSystem>(user) { cb, c -> cb.onFailure(c, down) }.error)
    }

    @Test
    fun dispatchTransformerRules() {
        // Returns the parsed value, or "!" plus the refusal content, so refusals are compared as
        // text.
        fun d(json: String, type: Type): Any? = try {
            RetrofitManager.dispatchTransformer<Any>(json, type)
        } catch (e: ReturnJsonCodeException) { "!" + e.returnJson.content }
        assertEquals("t", (d("""{"code":1,"tip":"t"}""", ReturnJson::class.java) as ReturnJson).tip)
        assertEquals("!m", d("""{"code":0,"msg":"m"}""", ReturnJson::class.java))
        assertEquals(5L, (d("""{"code":1,"data":{"uid":5}}""", user) as UserSystem).uid)
        // data may be a JSON string holding the object, which is parsed a second time.
        assertEquals(6L, (d("""{"code":1,"data":"{\"uid\":6}"}""", user) as UserSystem).uid)
        // Code 0 is a refusal carrying msg even when data is an empty string.
        assertEquals("!no", d("""{"code":0,"msg":"no","data":""}""", user))
        assertEquals(7L, (d("""{"code":1,"tip":"","content":"{\"uid\":7}"}""", user) as UserSystem).uid)
        assertEquals("!busy", d("""{"code":0,"tip":"busy","content":""}""", user))
        val int = Int::class.javaObjectType
        // For Integer the numeric string "12" is parsed, while "1" under data and "0" under
        // content are both refused with the same text.
        assertEquals(12, d("""{"code":1,"data":"12"}""", int))
        assertEquals("!没有数据", d("""{"code":1,"data":"1"}""", int))
        assertEquals("!没有数据", d("""{"code":1,"content":"0"}""", int))
        // For a String type the whole body is returned unchanged.
        assertEquals("""{"code":1,"data":"x"}""", d("""{"code":1,"data":"x"}""", String::class.java))
    }

    @Test
    fun exceptionHandlerMessages() {
        // withContext false passes a null context, which changes the text shown for some errors.
        fun m(e: Throwable?, withContext: Boolean = true) = ExceptionHandler.catchTheError(if (withContext) app else null, e)
        assertEquals("亲，您的网络有点问题", m(ConnectException()))
        assertEquals("亲，您的网络有点问题", m(UnknownHostException("pet-api.example")))
        // An HTTP error shows its status code in the text.
        assertEquals("网络繁忙(503)", m(HttpException(httpError(503))))
        assertEquals("暂无数据", m(SmErrorException(SmError.ERROR_NO_DATA)))
        assertEquals("自定", m(SmErrorException(SmError(100, 0, "自定"))))
        // tip is shown in preference to content.
        assertEquals("tip wins", m(ReturnJsonCodeException(ReturnJson().apply { tip = "tip wins"; content = "c" })))
        assertEquals("暂无数据", m(ReturnJsonCodeException("login fail")))
        // With a context, a ReturnJsonCodeException made from plain text shows the no-data text;
        // without one, its own text comes back.
        assertEquals("login fail", m(ReturnJsonCodeException("login fail"), false))
        assertEquals("网络错误", m(IOException("disk")))
        // For a "class: text" message the part after the first ':' is shown, leading space
        // included.
        assertEquals(" bad thing", m(IllegalStateException("x.Oops: bad thing")))
        assertEquals("呀~发生错误了...", m(RuntimeException()))

        fun sm(e: Throwable) = ExceptionHandler.catchTheErrorSmError(e)
        assertSame(SmError.ERROR_NO_CONNECT, sm(UnknownHostException()))
        val busy = sm(HttpException(httpError(502)))
        // HTTP errors map to errorCode 104 with the status as customCode.
        assertEquals(104 to 502, busy.errorCode to busy.customCode)
        assertEquals(0, sm(UnknownHostException()).customCode)
        assertSame(SmError.ERROR_CACHE, sm(SmCacheException("c")))
        assertSame(SmError.ERROR_NETWORK, sm(IOException()))
        // A ReturnJsonCodeException maps to errorCode 100 with its message and its own code as
        // customCode.
        val custom = sm(ReturnJsonCodeException("refused", 3))
        assertEquals(Triple(100, "refused", 3), Triple(custom.errorCode, custom.message, custom.customCode))
        // Any other exception gives the shared ERROR_CUSTOM with customCode 0 and the generic
        // message.
        assertSame(SmError.ERROR_CUSTOM, sm(RuntimeException()))
        assertEquals(0 to "呀~发生错误了...", sm(RuntimeException()).let { it.customCode to it.message })
    }

    @Test
    fun baseViewModelPaging() {
        val vm = object : BaseViewModel() {}
        val source = MutableLiveData<ResponseData<String>>()
        var last: ResponseData<String>? = null
        // mapPage wraps source; every value that answer sets passes through it and updates the
        // paging fields.
        vm.mapPage(source).observeForever { last = it }
        fun answer(code: Int) { source.value = ResponseData<String>().apply { this.code = code } }
        vm.refresh()
        // refresh marks refreshing until the next answer arrives.
        assertEquals(true, vm.refreshing.value)
        answer(1)
        assertEquals(false, vm.refreshing.value)
        vm.loadMore()
        // loadMore marks moreLoading and moves currentPage from 0 to 1.
        assertEquals(true to 1, vm.moreLoading.value to vm.currentPage)
        answer(0)
        // A code 0 answer ends the loading, tags the result with page 1 that was asked for, and
        // steps currentPage back to 0.
        assertEquals(Triple(false, 1, 0), Triple(vm.moreLoading.value, last!!.page, vm.currentPage))
        vm.loadMore()
        answer(102)
        // Code 102 means no more data: canLoadMore turns false and currentPage returns to 0.
        assertEquals(Triple(false, 1, 0), Triple(vm.canLoadMore, last!!.page, vm.currentPage))
        vm.loadMore()
        // With canLoadMore false, loadMore leaves moreLoading false and currentPage at 0.
        assertEquals(false to 0, vm.moreLoading.value to vm.currentPage)
    }
}
