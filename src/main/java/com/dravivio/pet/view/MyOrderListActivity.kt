/*
 * Shows the signed-in user's single order as one card in a pull-to-refresh list. onSmViewCreated
 * sets up the refresh layout and the combo adapter, registers the result observer, then sets the
 * view model's phone and starts the first load, so the observer is in place before any result
 * arrives. Each successful result replaces the adapter's items with a new ItemAdapter holding that
 * one order. ItemAdapter formats the card and computes the validity in days from two date strings,
 * which its getTime parses with the activity's two lazy formatters.
 */
package com.dravivio.pet.view

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.dravivio.module.abu.CommonUISetUtil
import com.dravivio.module.abu.UserDataManager
import com.dravivio.module.base.apis.router.ActivityRouter
import com.dravivio.module.base.error.ExceptionHandler
import com.dravivio.module.base.mvvm.BaseVmActivity
import com.dravivio.module.base.net.ResponseData
import com.dravivio.module.base.util.SmLogger
import com.dravivio.module.base.util.SmToast
import com.dravivio.pet.R
import com.dravivio.pet.databinding.ActivityMyOrderBinding
import com.dravivio.pet.databinding.ItemMyOrderBinding
import com.dravivio.pet.entity.MyOrderJson
import com.dravivio.pet.view.vm.MyOrderVM
import com.jalvatra.rvlib.MultilItemAdapter
import com.jalvatra.rvlib.RecyclerViewAdapterFactory
import com.jalvatra.rvlib.RvComboAdapter
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import org.joda.time.LocalDate

class MyOrderListActivity : BaseVmActivity<ActivityMyOrderBinding, MyOrderVM>() {
    var mMainAdapter: RvComboAdapter? = null
    var itemAdapter: ItemAdapter? = null
    /**
     * Built on first use and shared by every getTime call, so the pattern is applied only once.
     */
    val dateTimeFormat = lazy {
        val format = DateFormat.getInstance() as SimpleDateFormat
        format.applyPattern("yyyy-MM-dd HH:mm:ss")
        format
    }
    val dateFormat = lazy {
        val format = DateFormat.getInstance() as SimpleDateFormat
        format.applyPattern("yyyy-MM-dd")
        format
    }

    override fun onSmViewCreated(saveInstanceState: Bundle?) {
        mISmToolbar.setToolBarTitle("我的订单")
        // Pulling down reloads with the same argument as the first load.
        CommonUISetUtil.initPtrFrameLayout(mBinding.refreshLayout, Runnable {
            mViewModel?.loadData(0)
        })
        mMainAdapter = RecyclerViewAdapterFactory.Builder(this)
            .setEmptyLoadingAdapter(defaultEmptyAdapter)
            .attachToRecyclerView(mBinding.rv)
            .build()
        // The refresh animation is stopped first, so it ends whether the result is an error, empty
        // or an order.
        mViewModel?.mResult?.observe(this, Observer<ResponseData<MyOrderJson>> { data ->
            mBinding.refreshLayout.refreshComplete()
            if (data.error != null) {
                val error = ExceptionHandler.catchTheError(this, data.error)
                // With no card shown yet, the error fills the empty-state view; once a card exists
                // it stays on screen and the error only appears as a toast.
                if (itemAdapter == null)
                    mMainAdapter?.notifyLoadingStateChanged(error, 2)
                else SmToast.showToast(this, error)
            } else {
                // A null order or a status of 0 both count as no order, and pull-to-refresh is
                // turned off; nothing in this class turns it back on.
                if ((data.data?.orderstatus ?: 0) == 0) {
                    mBinding.refreshLayout.isEnabled = false
                    if (itemAdapter == null)
                        mMainAdapter?.notifyLoadingStateChanged("暂无订单信息", 3)
                    else SmToast.showToast(this, "暂无订单信息")
                } else {
                    val list = ArrayList<MultilItemAdapter<*>>()
                    // A fresh adapter is created on each load and kept in itemAdapter, which the
                    // error and empty branches check to see if a card is already shown.
                    itemAdapter = ItemAdapter().apply {
                        dataList = listOf(data.data)
                    }
                    list.add(itemAdapter!!)
                    mMainAdapter?.multiItems = list
                }
            }
        })
        // The phone must be set before loadData; with no user system it is the empty string.
        mViewModel?.phone = UserDataManager.getInstance().userSystem?.phonenum ?: ""
        mViewModel?.loadData(0)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_order
    }

    inner class ItemAdapter : MultilItemAdapter<MyOrderJson>() {

        val timeStrFormat = "有效期%s天"

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RvComboAdapter.ViewHolder {
            return RvComboAdapter.ViewHolder(
                ItemMyOrderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemViewType(position: Int): Int {
            return 11
        }

        override fun getItemLayoutIds(position: Int): Int {
            return 0
        }

        override fun onBindViewHolder(holder: RvComboAdapter.ViewHolder, position: Int) {
            val json = data[position]
            (holder.binding as ItemMyOrderBinding).apply {
                // Masks the phone: an 11-digit number keeps its first 3 and last 4 digits, giving
                // 3 digits, four asterisks and 4 digits, while a number of 4 characters or fewer
                // keeps no last part.
                val count = json.phonenum?.length ?: 0
                val s1 = if (count > 3) json.phonenum?.substring(0, 3) else ""
                val s2 = if (count > 4) json.phonenum?.substring(count - 4) else ""
                accountTv.text = "账号:${s1}****${s2}"
                vipType.text = "会员类型:${json.cardtype ?: "无"}"
                // Both dates become local midnights, so the millisecond gap divided by 86,400,000
                // gives whole days. Dates 30 days apart give 30, and a date that fails to parse
                // counts as today.
                val days = (getTime(json.endDate).toDate().time - getTime(json.buyTime).toDate().time) / (1000 * 60 * 60 * 24L)
                val dayStr = days.toString()
                val formatStr = String.format(timeStrFormat, dayStr)
                val stringBuilder = SpannableString(formatStr)
                // The prefix has no digits, so the first match is the day count, a minus sign
                // included.
                val index = stringBuilder.indexOf(dayStr)
                if (index >= 0) {
                    stringBuilder.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                R.color.color_ce3d3a
                            )
                        ), index, index + dayStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                vipTime.text = stringBuilder
                accountCard.text = "卡号:${json.cardnum}"
                // Any status other than 0 shows as valid.
                accountStatus.text = "状态:${if (json.orderstatus == 0) "无效" else "有效"}"
                accountPayTime.text = "购买时间:${json.buyTime}"
                authTv.setOnClickListener {
                    // Uses the signed-in user's phone, not the phone on the order.
                    val url = "http://pet.example/test/user.html?phone=${UserDataManager.getInstance().getUserSystem()?.phonenum}"
                    ActivityRouter.startWebViewActivity(it.context, "", url)
                }
            }
        }

        // Tries the full date-time pattern first, then the date-only one; falls back to today
        private fun getTime(time: String?): LocalDate {
            var date: Date? = null
            try {
                // parse throws on null or text that does not match, and the exception is only
                // logged, leaving date null.
                date = dateTimeFormat.value.parse(time)
            } catch (e: Exception) {
                SmLogger.d(e.message)
            }
            if (date == null) {
                try {
                    date = dateFormat.value.parse(time)
                } catch (e: Exception) {
                    SmLogger.d(e.message)
                }
            }
            // fromDateFields keeps only the calendar date and drops the time of day.
            return if (date == null) LocalDate.now() else LocalDate.fromDateFields(date)
        }
    }
}
