/*
 * Runs a membership purchase screen: a two-column grid offers two fixed plans, three payment rows
 * carry checkboxes, and the submit button starts one of three payment flows. The plan index in
 * itemAdapter and selectPayIndex are the shared state that changePayType, the click and check
 * listeners and submit all read. The WeChat flow loads a URL in a hidden web view whose script
 * callback stores orderNum, and onResume then asks the view model for that order's status. The
 * Alipay flow gets pay content from the view model and passes it to the Alipay SDK, while the
 * phone flow opens a separate web view screen.
 */
package com.dravivio.pet.view.pocket

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.GridLayoutManager
import com.dravivio.module.abu.UserDataManager
import com.dravivio.module.base.apis.router.ActivityRouter
import com.dravivio.module.base.apis.web.ISmWebView
import com.dravivio.module.base.apis.web.SimpleOnWebViewJavascriptInterfaceCallback
import com.dravivio.module.base.apis.web.WebViewDelegate
import com.dravivio.module.base.apis.web.WebViewManager
import com.dravivio.module.base.entity.ReturnJson
import com.dravivio.module.base.error.ExceptionHandler
import com.dravivio.module.base.mvvm.BaseVmActivity
import com.dravivio.module.base.net.ResponseData
import com.dravivio.module.base.util.SmToast
import com.dravivio.module.pay.Alipay
import com.dravivio.pet.R
import com.dravivio.pet.SmApp
import com.dravivio.pet.databinding.ActivityRechargeBinding
import com.dravivio.pet.entity.RechargeJson
import com.dravivio.pet.view.vm.RechargePayVM
import com.jalvatra.rvlib.MultilItemAdapter
import com.jalvatra.rvlib.RecyclerViewAdapterFactory
import com.jalvatra.rvlib.RvComboAdapter
import com.galbedex.module.sms.SmsLoadingProgressDialog

class RechargeActivity : BaseVmActivity<ActivityRechargeBinding, RechargePayVM>(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Created on the first WeChat payment by initEmptyWebView and reused after that; load depends
     * on that call before it unwraps this with !!.
     */
    var mLocalWebView: ISmWebView? = null

    /**
     * 0：话费支付；1：微信支付 2：支付宝支付
     */
    var selectPayIndex = 1

    /**
     * A non-empty value means a WeChat payment is waiting to be checked in onResume; the order
     * result observer resets it to empty.
     */
    var orderNum = ""

    private val itemAdapter = ItemAdapter()

    /**
     * Built on first use, so screens that never pay create no dialog; every flow shows it and
     * onResume or the observers dismiss it.
     */
    val loadingDialog: Lazy<SmsLoadingProgressDialog?> = lazy {
        SmsLoadingProgressDialog.Builder(this)
                .setCancelable(true)
                .create()
    }

    override fun onSmViewCreated(savedState: Bundle?) {
        mISmToolbar.setToolBarTitle("开通会员")
        // Preselects the second plan, so the screen opens with the WeChat and Alipay rows visible
        // and the phone row hidden.
        itemAdapter.selectPosition = 1
        RecyclerViewAdapterFactory.Builder(this)
                .setLayoutManager(GridLayoutManager(this, 2))
                .closeAllAnim()
                .setOnCreateAdaptersListener(object : RecyclerViewAdapterFactory.OnCreateAdaptersListener {
                    override fun onCreate(list: MutableList<MultilItemAdapter<*>>) {
                        val array = arrayOf<RechargeJson>(
                                RechargeJson(1990, "19.9", "月卡会员", "/月"),
                                RechargeJson(21900, "219", "年卡会员", "/年"))
                        itemAdapter.setDataList(array.toList())
                        list.add(itemAdapter)
                    }
                })
                .attachToRecyclerView(mBinding.priceRv)
                .build()
        // The observers are registered here, before any submit can trigger a view model request.
        initLiveData()

        mBinding.checkbox1.setOnCheckedChangeListener(this)
        mBinding.checkbox2.setOnCheckedChangeListener(this)
        mBinding.checkbox3.setOnCheckedChangeListener(this)
        mBinding.payPhoneLayout.setOnClickListener(this)
        mBinding.payWxLayout.setOnClickListener(this)
        mBinding.payAlipayLayout.setOnClickListener(this)
        mBinding.submitBtn.setOnClickListener(this)
        // Order matters: the checkboxes are synced to the default index 1 first, and
        // changePayType(1) leaves that index as it is because it is not 0.
        changeSelectedButton()
        changePayType(itemAdapter.selectPosition)
    }

    private fun initLiveData() {
        mViewModel?.mOrderResult?.observe(this, androidx.lifecycle.Observer {
            loadingDialog.value?.dismiss()
            orderNum = ""
            // Only code 1 counts as success; any other code just hides the dialog, and because
            // orderNum was cleared above, later resumes do not check again.
            if (it.code == 1) {
                SmApp.refreshUser()
                SmToast.showToast(this, "开通成功");
                finish()
            }
        })
        mViewModel?.mAliPayResult?.observe(this, object : androidx.lifecycle.Observer<ResponseData<ReturnJson>> {
            override fun onChanged(it: ResponseData<ReturnJson>) {
                loadingDialog.value?.dismiss()
                // Without data, the error is turned into a toast message and the SDK is never
                // called.
                if (it.data == null) {
                    SmToast.showToast(this@RechargeActivity, ExceptionHandler.catchTheError(this@RechargeActivity, it.error))
                    return
                }
                // On success the user is refreshed and the screen closes; on failure the SDK
                // message is shown and the screen stays open.
                Alipay.pay(this@RechargeActivity, it.data!!.content, object : Alipay.OnPayCallback {
                    override fun onSuccess() {
                        SmToast.showToast(this@RechargeActivity, "开通成功")
                        SmApp.refreshUser()
                        finish()
                    }

                    override fun onFailed(msg: String) {
                        SmToast.showToast(this@RechargeActivity, msg)
                    }

                })
            }

        })
    }

    /**
     * All three boxes are set so exactly one is checked; each box that changes fires
     * onCheckedChanged again.
     */
    private fun changeSelectedButton() {
        mBinding.checkbox1.isChecked = selectPayIndex == 0
        mBinding.checkbox2.isChecked = selectPayIndex == 1
        mBinding.checkbox3.isChecked = selectPayIndex == 2
    }

    /**
     * Runs once; later calls return early and keep the existing web view and its callbacks.
     */
    private fun initEmptyWebView() {
        if (mLocalWebView != null) {
            return
        }

        mLocalWebView = WebViewManager.createWebViewHolder(this)!!.also {

            it.setupWebview(object : SimpleOnWebViewJavascriptInterfaceCallback() {
                override fun onWxPayResult(msg: String?) {
                    // A null message becomes empty, which makes onResume skip the status check.
                    orderNum = msg?:""
                }
            })
            it.setWebChromeClient(object : ISmWebView.WebChromeClient() {

                override fun onProgressChanged(newProgress: Int) {
                    super.onProgressChanged(newProgress)
                }
            })

            it.attachParentView(mBinding.wbLayout)
        }
    }

    /**
     * Plan 0 shows only the phone row and clicks it, so selectPayIndex becomes 0. Plan 1 shows
     * WeChat and Alipay; if the phone method was chosen (index 0), it clicks WeChat so that index
     * becomes 1. Otherwise the current choice is kept.
     */
    internal fun changePayType(selectPosition: Int) {
        mBinding.payPhoneLayout.visibility = if (selectPosition == 0) View.VISIBLE else View.GONE
        mBinding.line2.visibility = if (selectPosition != 0) View.VISIBLE else View.GONE
        mBinding.payWxLayout.visibility = if (selectPosition == 1) View.VISIBLE else View.GONE
        mBinding.payAlipayLayout.visibility = if (selectPosition == 1) View.VISIBLE else View.GONE
        if (selectPosition == 0) {
            mBinding.payPhoneLayout.performClick()
        } else if (selectPayIndex == 0) {
            mBinding.payWxLayout.performClick()
        }
    }

    /**
     * The rows only change the selected method; only the submit button starts a payment, and an
     * index outside 0 to 2 does nothing.
     */
    override fun onClick(v: View?) {
        if (v == mBinding.payPhoneLayout) {
            selectPayIndex = 0
            changeSelectedButton()
        } else if (v == mBinding.payWxLayout) {
            selectPayIndex = 1
            changeSelectedButton()
        } else if (v == mBinding.payAlipayLayout) {
            selectPayIndex = 2
            changeSelectedButton()
        } else if (v == mBinding.submitBtn) {
            when (selectPayIndex) {
                0 -> {
                    phonePay()
                }
                1 -> {
                    payByWx()
                }
                2 -> {
                    aliPay()
                }
            }
        }
    }

    /**
     * Unchecking the active box checks it again, so one method always stays chosen. Example: with
     * index 1, checking box 3 sets index 2, and changeSelectedButton unchecks box 2; that callback
     * sees index 2, not 1, so it does nothing.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == mBinding.checkbox1) {
            if (!isChecked && selectPayIndex == 0) {
                mBinding.checkbox1.isChecked = true
            } else if (isChecked) {
                selectPayIndex = 0
                changeSelectedButton()
            }
        } else if (buttonView == mBinding.checkbox2) {
            if (!isChecked && selectPayIndex == 1) {
                mBinding.checkbox2.isChecked = true
            } else if (isChecked) {
                selectPayIndex = 1
                changeSelectedButton()
            }
        } else if (buttonView == mBinding.checkbox3) {
            if (!isChecked && selectPayIndex == 2) {
                mBinding.checkbox3.isChecked = true
            } else if (isChecked) {
                selectPayIndex = 2
                changeSelectedButton()
            }
        }
    }

    /**
     * The dialog is hidden on every resume, including the return from the phone pay screen, and is
     * shown again only while an order number waits for its status check.
     */
    override fun onResume() {
        super.onResume()
        loadingDialog.value?.dismiss()
        if (TextUtils.isEmpty(orderNum)) return;
        loadingDialog.value?.show()
        mViewModel?.checkOrderStatus(orderNum)
    }

    private fun payByWx() {
        loadingDialog.value?.show()
        // If the selected plan has no price, the dialog is closed and nothing is loaded.
        val price = itemAdapter.data[itemAdapter.selectPosition].price ?: kotlin.run {
            loadingDialog.value?.dismiss()
            return
        }

        // typeid is the selected plan's index in the grid, 0 or 1.
        load("https://pay.example/startwxpay?uid=${UserDataManager.getInstance().userSystem?.uid}&price=${price}&typeid=${itemAdapter.selectPosition}")
    }

    private fun phonePay() {
        loadingDialog.value?.show()
        // If no phone number is known, "-1" is sent in its place.
        val url = "https://billing.example/pay/hjds?phone=${UserDataManager.getInstance().userSystem?.phonenum
                ?: "-1"}&appid=YOUR_APP_ID&sid=YOUR_SID&fromApp=1"
        // The dialog stays open until onResume hides it when this screen comes back to the front.
        ActivityRouter.startWebViewActivity(this, "", url)
    }

    private fun aliPay() {
        loadingDialog.value?.show()
        val price = itemAdapter.data[itemAdapter.selectPosition].price
        // The request is sent only when both price and uid are present; otherwise the dialog is
        // closed and nothing happens.
        if (price != null && UserDataManager.getInstance().userSystem?.uid != null) {
            mViewModel?.aliPay(UserDataManager.getInstance().userSystem?.uid
                    ?: -1L, price, itemAdapter.selectPosition)
        } else {
            loadingDialog.value?.dismiss()
        }
    }

    private fun load(url: String) {
        initEmptyWebView()
        val urlWithParams = WebViewDelegate.getUrlWithParams(this, url)
        // Referer carries the plain URL, while the page is loaded from the URL with the parameters
        // added.
        val map = hashMapOf<String, String>(
                "Referer" to url
        )
        mLocalWebView!!.loadUrl(urlWithParams, map)
    }

    override fun getLayoutId(): Int = R.layout.activity_recharge


    /**
     * Holds the highlighted plan in selectPosition and repaints items with the matching border
     * when it changes.
     */
    inner class ItemAdapter : MultilItemAdapter<RechargeJson>() {

        var selectPosition = 0

        override fun onBindViewHolder(holder: RvComboAdapter.ViewHolder, position: Int) {
            val data = this.data[position]
            holder.setText(R.id.title, data.title).setText(R.id.money, data.priceStr).setText(R.id.tip, data.tip)
            if (selectPosition != position) {
                holder.itemView.setBackgroundResource(R.drawable.button_round_stroke_dd)
            } else {
                holder.itemView.setBackgroundResource(R.drawable.button_round_stroke_ff8732)
            }
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A click on the plan already selected does nothing; otherwise both the old
                    // and new items are rebound and the payment rows are updated.
                    if (selectPosition != position) {
                        val oldPosition = selectPosition
                        selectPosition = position
                        notifyItemChanged(oldPosition)
                        notifyItemChanged(position)
                        changePayType(selectPosition)
                    }
                }

            })
        }

        override fun getItemLayoutIds(position: Int): Int = R.layout.item_recharge_vip

        /**
         * Every item returns the same view type, so all items share one layout.
         */
        override fun getItemViewType(position: Int): Int {
            return 11
        }

    }
}
