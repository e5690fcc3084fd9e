/*
 * Base for screens topped by a title bar. The constructor stores a layout and a title id; onCreate
 * sets the layout, writes the title and makes back finish the activity. titleId is protected so a
 * subclass can change it before calling super.onCreate.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;

/**
 * 只有标题栏（返回 + 标题）的界面；子类给出布局和标题，布局里要有 title_bar 的 back 和 title_name
 */
public class PlainActivity extends BaseActivity {

    private int layoutId;
    protected int titleId;

    /**
     * With only a title, the screen uses the bare title_bar layout.
     */
    public PlainActivity(int titleId) {
        this(R.layout.title_bar, titleId);
    }

    public PlainActivity(int layoutId, int titleId) {
        this.layoutId = layoutId;
        this.titleId = titleId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain title_name and back, or the lookups below return null and the
        // calls on them throw.
        setContentView(layoutId);
        ((TextView) findViewById(R.id.title_name)).setText(titleId);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
