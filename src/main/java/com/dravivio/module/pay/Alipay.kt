/*
 * Starts an Alipay payment from an order string and reports the result to a callback on the UI
 * thread.
 */
package com.dravivio.module.pay

import android.app.Activity

import com.alipay.sdk.app.PayTask

object Alipay {

    fun pay(activity: Activity, orderInfo: String, callback: OnPayCallback?) {
        // payV2 blocks until the payment flow ends, so it runs on a new thread, and the result is
        // posted back with runOnUiThread.
        Thread(Runnable {
            val alipay = PayTask(activity)
            val result = alipay.payV2(orderInfo, true)
            activity.runOnUiThread {
                val resultStatus = result["resultStatus"]
                // Only the status string 9000 counts as success; any other status, or none, goes
                // to onFailed.
                if ("9000" == resultStatus) {
                    callback?.onSuccess()
                } else {
                    callback?.onFailed(getFailedMessage(resultStatus))
                }
            }
        }).start()
    }

    interface OnPayCallback {
        fun onSuccess()

        fun onFailed(message: String)
    }

    /**
     * Null and unlisted codes get the generic failure text.
     */
    private fun getFailedMessage(resultCode: String?): String {
        return resultCode.let {
            when (it) {
                "4000" -> "订单支付失败"
                "5000" -> "重复请求"
                "6001" -> "用户中途取消"
                "6002" -> "网络连接出错"
                "6004" -> "支付结果未知"
                "8000" -> "正在处理中，支付结果未知"
                else -> "支付失败"
            }
        }
    }

}
