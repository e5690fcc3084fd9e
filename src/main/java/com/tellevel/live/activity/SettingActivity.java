/*
 * A settings screen whose layout adds one row; tapping it opens AboutUsActivity, and back closes
 * the screen as in PlainActivity.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tellevel.live.R;

/**
 * 设置：只有一行“关于我们”
 */
public class SettingActivity extends PlainActivity {

    public SettingActivity() {
        super(R.layout.activity_setting, R.string.screens_setting_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super sets the content view, so setting_about can only be found after it.
        super.onCreate(savedInstanceState);
        findViewById(R.id.setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
            }
        });
    }
}
