/*
 * Starts ActivityNetFirst with no extras and finishes at once, so pressing back from that flow
 * does not return here.
 */
package com.velrivik.setupnet.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 温控器的配网：与其它产品相同，进入 ActivityNetFirst（调用方不带产品 code）。
 */
class ActivityNetThermostat : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, ActivityNetFirst::class.java))
        finish()
    }
}
