/*
 * Shows the dynamic detail screen by inflating its layout when created; this activity loads and
 * binds no data.
 */
package com.valtabex.qq.xiaobaozhijiastudent.ui.activities.firendcircle;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valtabex.qq.xiaobaozhijiastudent.R;

public class DynamicDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
    }
}
