package com.velrivik.tsmart.user.ui.personalcenter

import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.vm.GetSmsCodeVM

/**
 * 更换手机号或邮箱的第一步：输入新的账号，第二步是 ActivityModifyPhoneOrEmailSecond。
 */
class ActivityModifyPhoneOrEmailFirst : PhoneOrEmailFirstActivity<GetSmsCodeVM>(
    R.string.user_modify_phone, R.string.user_modify_email, ActivityModifyPhoneOrEmailSecond::class.java)
