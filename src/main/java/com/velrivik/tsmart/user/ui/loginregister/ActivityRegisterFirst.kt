package com.velrivik.tsmart.user.ui.loginregister

import androidx.appcompat.app.AppCompatActivity

/**
 * 注册的第一步。占位：登录页由 Intent 打开它，页面本身在后续 issue 中实现。
 */
class ActivityRegisterFirst : AppCompatActivity()
