package com.velrivik.devicelist.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velrivik.tsmart.devicelist.R;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only inflates the layout; this screen has no state, listeners or view model of its own.
        setContentView(R.layout.device_list_activity_main);
    }
}
