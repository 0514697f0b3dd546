/*
 * Logs in with a phone number and an SMS code. Clicks check the number and ask NumberCodeManager
 * first to send a code, then to verify the typed code. When verification passes, a progress dialog
 * shows and the view model's login gets the number and the MD5 of the code. The view model's
 * result is observed here: data stores the user in UserDataManager and finishes with RESULT_OK,
 * and anything else shows an error toast. The manager is registered in onResume and unregistered
 * in onStop, so its callbacks only arrive between those two calls.
 */
package com.dravivio.pet.view.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.dravivio.module.abu.UserDataManager;
import com.dravivio.module.base.entity.UserSystem;
import com.dravivio.module.base.error.ExceptionHandler;
import com.dravivio.module.base.mvvm.BaseVmActivity;
import com.dravivio.module.base.net.ResponseData;
import com.dravivio.module.base.simple.SimpleTextWatcher;
import com.dravivio.module.base.util.SmCompat;
import com.dravivio.module.base.util.SmToast;
import com.dravivio.module.base.util.StringUtil;
import com.dravivio.module.base.widget.SmProgressDialog;
import com.dravivio.pet.R;
import com.dravivio.pet.databinding.ActivityPhoneLogin2Binding;
import com.dravivio.pet.view.vm.PhoneLoginVM;
import com.galbedex.module.sms.NumberCodeManager;

public class PhoneLoginActivity extends BaseVmActivity<ActivityPhoneLogin2Binding, PhoneLoginVM> implements View.OnClickListener {
    ImageButton loginBack;
    EditText loginPhoneEt;//手机号码输入框
    EditText loginSmSCodeEt;//短信输入输入框
    Button loginOkBtn;//下一步按钮
    TextView agreementTv;//协议
    ImageView cleanIb;//清除手机号码按钮

    /**
     * phoneNum is set only by judgePhoneNum once a number passes, and smsCode by judgePassword;
     * onSubmitPass reads both later.
     */
    private String phoneNum, smsCode;//手机号码、验证码
    private Dialog progressDialog;

    @Override
    public void onSmViewCreated(Bundle savedInstanceState) {
        setStatusBar(true, true);
        setCutOutAndStatusMaxHeightToView(findViewById(R.id.login_tool_layout));

        loginBack = mBinding.loginBack;
        agreementTv = mBinding.loginAgreement;
        loginOkBtn = mBinding.loginOkBtn;
        // The submit button starts disabled; switchSubmitBtnState enables it once the phone field
        // has text.
        loginOkBtn.setEnabled(false);
        loginOkBtn.setOnClickListener(this);
        loginBack.setOnClickListener(this);
        loginPhoneEt = mBinding.loginPhoneEt;
        loginSmSCodeEt = mBinding.loginSmsCode;
        cleanIb = mBinding.loginPhoneClean;
        mBinding.codeTv.setOnClickListener(this);
        cleanIb.setOnClickListener(this);
        loginPhoneEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the phone field has text.
                cleanIb.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.INVISIBLE : View.VISIBLE);
                switchSubmitBtnState();
            }
        });
        loginSmSCodeEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {

                // Changes to the code field also trigger the check, though its result depends only
                // on the phone field.
                switchSubmitBtnState();
            }
        });

        SmCompat.INSTANCE.setPrivacyText(agreementTv);

        //绑定数据监听
        Observer<ResponseData<UserSystem>> mResultObserver = new Observer<ResponseData<UserSystem>>() {
            @Override
            public void onChanged(ResponseData<UserSystem> value) {
                // The dialog is dismissed before either branch, so it closes on both success and
                // failure.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Non-null data means login succeeded; otherwise the error is turned into a
                // message.
                if (value.getData() != null) {
                    //login success
                    UserDataManager.getInstance().setUserSystem(value.getData());
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    SmToast.showToast(PhoneLoginActivity.this, ExceptionHandler.catchTheError(PhoneLoginActivity.this, value.getError()));

                }
            }
        };
        getMViewModel().getMResult().observe(this, mResultObserver);
    }

    /**
     * Only the phone field decides the button state; the code is checked on click.
     */
    private void switchSubmitBtnState() {
        if (!TextUtils.isEmpty(loginPhoneEt.getText().toString())) {
            loginOkBtn.setEnabled(true);
        } else {
            loginOkBtn.setEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is tied to the code view and renewed on each resume.
        NumberCodeManager.getInstance().register(this, mBinding.codeTv, new NumberCodeManager.OnSubmitCallback() {
            @Override
            public void onSubmitPass() {

                showProgressDialog("登录中...");
                // The code is sent as its MD5 hash, using the number and code captured at the
                // submit click.
                getMViewModel().login(phoneNum, StringUtil.md5(smsCode));
            }

            @Override
            public void onSendComplete() {
                // Closes any dialog left open once a code has been sent.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                SmToast.showToast(PhoneLoginActivity.this, ExceptionHandler.catchTheError(PhoneLoginActivity.this, throwable));
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes the registration made in onResume.
        NumberCodeManager.getInstance().unRegister(this, mBinding.codeTv);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_back) {
            onBackPressed();
        } else if (id == R.id.login_ok_btn) {//提交
            if (judgePhoneNum(loginPhoneEt)) {
                // A disabled code button is taken to mean a code has been requested; while it is
                // enabled the user is asked to get a code first.
                if (!mBinding.codeTv.isEnabled()) {
                    if (judgePassword(loginSmSCodeEt)) {
                        // The button stays disabled until the next text change in either field
                        // re-runs switchSubmitBtnState.
                        loginOkBtn.setEnabled(false);
                        // The number is sent with country code "86".
                        NumberCodeManager.getInstance().submitVerificationCode(this, "86", phoneNum, smsCode);
                    } else {
                        SmToast.showToast(this, "请填写验证码");
                    }
                } else {
                    SmToast.showToast(this, "请获取验证码");
                }
            }
        } else if (id == R.id.login_phone_clean) {
            if (loginPhoneEt != null) {
                loginPhoneEt.setText("");
            }
        } else if (v == mBinding.codeTv) {
            if (judgePhoneNum(loginPhoneEt)) {
                NumberCodeManager.getInstance().getVerificationCode(this, "86", phoneNum);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 显示进度条
     *
     * @param msg 提示信息
     */
    private void showProgressDialog(String msg) {
        // Each call builds a new dialog and replaces the stored reference.
        progressDialog = new SmProgressDialog.Builder(this).setMessage(msg).create();
        if (progressDialog != null)
            progressDialog.show();
    }

    /**
     * 判断手机号码格式
     *
     * @param editText edittext
     * @return true-可继续 false-提示信息
     */
    private boolean judgePhoneNum(EditText editText) {
        // Whitespace is trimmed and then removed everywhere, so "138 0013 8000" becomes
        // "13800138000" before the format check.
        String mUserName = editText.getText().toString().trim().replaceAll("\\s*", "");
        if (TextUtils.isEmpty(mUserName)) {
            SmToast.showToast(this, "请输入手机号码");
        } else {
            if (StringUtil.isMobileNO(mUserName)) {
                phoneNum = mUserName;
                return true;
            } else {
                SmToast.showToast(this, getString(R.string.phone_number_format_error_please_re_enter));
            }

        }
        return false;
    }

    /**
     * 验证码判断
     *
     * @param editText 验证码输入框
     * @return 验证码是否已填写
     */
    private boolean judgePassword(EditText editText) {
        // Only plain spaces are removed; an empty result counts as no code.
        smsCode = editText.getText().toString().replace(" ", "");
        return !TextUtils.isEmpty(smsCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_login_2;
    }
}
