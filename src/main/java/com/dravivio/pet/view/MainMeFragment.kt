/*
 * Renders a profile screen that shows the stored user's phone number and sends taps on its rows to
 * recharge, order list, web pages, about, login and logout. onSmViewCreated sizes the top spacer
 * and header background, subscribes to UserDataManager's user LiveData so setupData reruns on each
 * emission, and wires every clickable view to this fragment as the single listener. onClick
 * dispatches by comparing the tapped view with binding views. Most branches first call checkLogin,
 * which opens PhoneLoginActivity and returns true when no phone number is stored.
 */
package com.dravivio.pet.view

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.dravivio.module.abu.UserDataManager
import com.dravivio.module.base.apis.router.ActivityRouter
import com.dravivio.module.base.entity.UserSystem
import com.dravivio.module.base.mvvm.BaseViewModel
import com.dravivio.module.base.mvvm.BaseVmFragment
import com.dravivio.module.base.util.ScreenUtils
import com.dravivio.module.base.util.SmToast
import com.dravivio.module.base.widget.SmDefaultDialog
import com.dravivio.pet.R
import com.dravivio.pet.databinding.FragmentMeBinding
import com.dravivio.pet.view.login.PhoneLoginActivity
import com.dravivio.pet.view.pocket.RechargeActivity

class MainMeFragment : BaseVmFragment<FragmentMeBinding, BaseViewModel>(), View.OnClickListener {
    override fun onSmViewCreated(view: View) {
        // From API 23 (M) the spacer takes cutOutAndStatusMaxHeight; on older versions it
        // collapses to zero height.
        mBinding.statusBar.layoutParams.height =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) cutOutAndStatusMaxHeight else 0
        mBinding.statusBar.requestLayout()
        // The header height is 150dp plus the spacer height set just above, so the spacer must be
        // sized first for the background to reach under it.
        mBinding.topBg.layoutParams.height =
            ScreenUtils.dp2px(context, 150F) + mBinding.statusBar.layoutParams.height
        mBinding.topBg.requestLayout()

        // The observer follows this fragment's lifecycle and ignores the emitted value; setupData
        // rereads the current user from UserDataManager instead.
        UserDataManager.getInstance().userSystemLiveData.observe(this, object : Observer<UserSystem> {
            override fun onChanged(t: UserSystem?) {
                setupData()
            }

        })
        // Fills the label immediately instead of waiting for the observer to fire.
        setupData()
        mBinding.exit.setOnClickListener(this)
        mBinding.nameTv.setOnClickListener(this)
        mBinding.savorIv.setOnClickListener(this)
        mBinding.layout0.setOnClickListener(this)
        mBinding.layout1.setOnClickListener(this)
        mBinding.layout2.setOnClickListener(this)
        mBinding.layout3.setOnClickListener(this)
        mBinding.layout4.setOnClickListener(this)
    }

    private fun setupData() {
        val user = UserDataManager.getInstance().userSystem
        // Only a null user or null phone number falls back to the login prompt; an empty phone
        // string is shown as is.
        mBinding.nameTv.text = user?.phonenum ?: "请您登录"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_me
    }

    override fun onClick(v: View) {
        // checkLogin returns true when it has redirected to login, so each negated check lets a
        // branch continue only while a phone number exists.
        if (v == mBinding.layout0) {
            //会员文章
            if (!checkLogin()) {
                val userSystem = UserDataManager.getInstance().userSystem
                // The monthly-card check comes before orderstatus, so card holders always reach
                // recharge. Any other user with orderstatus 1 gets a toast instead, and the rest
                // go to recharge.
                if ("月卡" == userSystem?.cardtype) {
                    startActivity(Intent(v.context, RechargeActivity::class.java))
                } else if (null != userSystem && userSystem.orderstatus == 1) {
                    SmToast.showToast(v.context, "您已开通年卡会员")
                } else {
                    // 开通会员
                    startActivity(Intent(v.context, RechargeActivity::class.java))
                }
            }
        } else if (v == mBinding.layout1) {
            //充值流水
            if (!checkLogin()) {
                startActivity(Intent(v.context, MyOrderListActivity::class.java))
            }
        } else if (v == mBinding.layout2) {
            //取消包月
            if (!checkLogin()) {
                // The phone number is appended as a query parameter, and the page opens through
                // the router's web view with an empty title.
                val s =
                    "http://media.example/m/200323/back.html?phone=" + UserDataManager.getInstance().userSystem?.phonenum
                ActivityRouter.startWebViewActivity(v.context, "", s)
            }
        } else if (v == mBinding.layout3) {
            //安全实名
            if (!checkLogin()) {
                val s =
                    "http://portal.example/apptest/user.html?phone=" + UserDataManager.getInstance().userSystem?.phonenum
                ActivityRouter.startWebViewActivity(v.context, "", s)
            }
        } else if (v == mBinding.layout4) {
            //关于我们
            startActivity(Intent(v.context, AboutUsActivity::class.java))
        } else if (v == mBinding.nameTv || v == mBinding.savorIv) {
            // 用户名
            checkLogin()
        } else if (v == mBinding.exit) {
            // 退出
            SmDefaultDialog.Builder(v.context)
                .setTitle("退出登录")
                .setMessage("您确认要退出登陆吗？")
                .setPositiveButton("退出", object : SmDefaultDialog.OnClickListener {
                    override fun onClick(dialog: Dialog, which: Int) {
                        // The dialog is dismissed before logout. Only the positive button is
                        // configured here.
                        dialog.dismiss()
                        UserDataManager.getInstance().logout()
                    }

                })
                .show()
        }
    }

    /**
     * Returns true after starting PhoneLoginActivity when the user is null or the phone number is
     * null or empty. It returns false when a phone number is present, so callers treat true as
     * stop.
     */
    private fun checkLogin(): Boolean {
        val userSystem = UserDataManager.getInstance().userSystem
        if (TextUtils.isEmpty(userSystem?.phonenum)) {
            // 没有登录
            startActivity(Intent(context, PhoneLoginActivity::class.java))
            return true
        }
        return false
    }
}
