/*
 * Shows the about page: a fixed title, the stored version string, and server-supplied text and
 * image link. onCreate sends request 10056 through HttpDispath with this activity as the callback.
 * urlRequestEnd parses the reply, keeps picUrl for the icon tap and posts the text to the UI
 * thread.
 */
package com.tellevel.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tellevel.live.R;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.util.PropertiesUtil;

import java.util.Map;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.tv_version_code)
    TextView tv_version_code;
    @Bind(R.id.tv_qq_num)
    TextView tv_qq_num;
    @Bind(R.id.img_icon)
    ImageView img_icon;

    /**
     * Link from the latest 10056 reply; it stays null until then, so tapping the icon before the
     * reply arrives opens nothing.
     */
    public String picUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        getQQnum();
        initView();
    }

    private void getQQnum() {
        Map<String, String> map = HttpUtil.getAboutUsMap();
        HttpDispath.getInstance().doHttpUtil(AboutUsActivity.this, map, this, 10056, 2, 0);
    }

    /**
     * 初始化布局
     */
    private void initView() {

        title_name.setText("关于我们");
        // Falls back to "1.0" when no version has been stored.
        tv_version_code.setText(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.VERSION,"1.0"));
    }

    @OnClick({R.id.back,R.id.img_icon})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_icon:
                // Needs a non-empty link; the about page closes after handing the link to
                // AdvOpenActivity as adv_url.
                if (null != picUrl && !"".equals(picUrl)){
                    Intent intent = new Intent(AboutUsActivity.this, AdvOpenActivity.class);
                    intent.putExtra("adv_url",picUrl);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {
        super.urlRequestEnd(result);
        // Only the reply to the request sent in getQQnum is handled, and a null payload is
        // ignored.
        if (result.request_action == 10056){
            if (null != result.obj){
                JSONObject o = JSONObject.parseObject(result.obj.toString());
                picUrl = o.getString("picUrl");
                // Turns each two-character backslash-n sequence from the server into a real line
                // break, so a\nb shows on two lines.
                final String num = o.getString("content").replace("\\n","\n");
                // The TextView is set inside runOnUiThread so it is changed on the UI thread
                // whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != tv_qq_num){
                            tv_qq_num.setText(num);
                        }
                    }
                });
            }
        }
    }
}
