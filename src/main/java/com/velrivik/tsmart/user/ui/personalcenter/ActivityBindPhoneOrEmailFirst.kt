package com.velrivik.tsmart.user.ui.personalcenter

import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.vm.GetSmsCodeVM

/**
 * 绑定手机号或邮箱的第一步：输入要绑定的账号，第二步是 ActivityBindPhoneOrEmailSecond。
 */
class ActivityBindPhoneOrEmailFirst : PhoneOrEmailFirstActivity<GetSmsCodeVM>(
    R.string.user_bind_phone, R.string.user_bind_email, ActivityBindPhoneOrEmailSecond::class.java)
