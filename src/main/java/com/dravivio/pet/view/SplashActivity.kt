package com.dravivio.pet.view

import android.content.Intent
import android.os.Bundle
import com.dravivio.module.base.mvvm.BaseViewModel
import com.dravivio.module.base.mvvm.BaseVmActivity
import com.dravivio.pet.R
import com.dravivio.pet.databinding.ActivitySplashBinding

class SplashActivity: BaseVmActivity<ActivitySplashBinding, BaseViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun onSmViewCreated(savedInstanceState: Bundle?) {
        setStatusBar(true, false)
        // Opens the main screen after 1.5 s and finishes the splash 0.5 s after that, so the fade
        // transition can play over it first; a splash closed earlier opens nothing.
        mBinding.root.postDelayed({
            if (isFinishing) return@postDelayed
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(R.anim.transparency_enter_anim, R.anim.transparency_exit_anim)
            mBinding.root.postDelayed({
                finish()
            }, 500)
        }, 1500)
    }


}
