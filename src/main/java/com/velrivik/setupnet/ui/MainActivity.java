/*
 * Binds a device to a family. The user types the device uid, and a tap on the button sends it with
 * the "familyId" intent extra to the cloud binding call, then shows the result in a toast.
 */
package com.velrivik.setupnet.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.gson.JsonObject;
import com.velrivik.base.utils.SingleToast;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.tsmart.interfaces.HttpFormatCallback;
import com.velrivik.tsmart.interfaces.TSmartApi;
import com.velrivik.tsmart.setupnet.R;

public class MainActivity extends AppCompatActivity {
     AppCompatEditText et_uid;
     Button btn_bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_activity_main);




        et_uid = findViewById(R.id.et_uid);
        btn_bind = findViewById(R.id.btn_bind);
        btn_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = et_uid.getText().toString();
                // An empty uid skips the request and asks the user to enter one instead.
                if (!TextUtils.isEmpty(uid)){

                    // The two nulls and the two 0.0 values are the same on every request; only the
                    // family id and the uid vary.
                    TSmartApi.TSmartDevice().familyDeviceBind(getIntent().getStringExtra("familyId"), null, null, uid, 0.0, 0.0, new HttpFormatCallback<JsonObject>() {
                        @Override
                        public void onSuccess(IHttpBaseTask iHttpBaseTask, JsonObject jsonObject) {
                            SingleToast.show(MainActivity.this,"绑定设备成功");
                        }

                        @Override
                        public void onFailure(IHttpBaseTask iHttpBaseTask, int i, String s) {
                            // The failure toast shows the message text passed back to the
                            // callback.
                            SingleToast.show(MainActivity.this,s);
                        }
                    });

                }else {
                    SingleToast.show(MainActivity.this,"请输入设备uid");
                }

            }
        });

    }
}
