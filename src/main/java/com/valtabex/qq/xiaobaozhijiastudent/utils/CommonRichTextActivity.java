package com.valtabex.qq.xiaobaozhijiastudent.utils;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valtabex.qq.xiaobaozhijiastudent.R;
import com.valtabex.qq.xiaobaozhijiastudent.base.BaseActivity;

/**
 * Shows a titled text: extra "type" 3 loads the URL in "rich" into a WebView (agreement and policy
 * pages), any other type shows "rich" as HTML text (message contents).
 */
public class CommonRichTextActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.web_rich)
    WebView mWebRich;
    @BindView(R.id.tv_rich_text)
    TextView mTvRichText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_rich_text;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        int type = getIntent().getIntExtra("type", 0);
        String rich = getIntent().getStringExtra("rich");
        mTvTitle.setText(getIntent().getStringExtra("title"));
        if (rich == null) {
            rich = "";
        }
        if (type == 3) {
            mTvRichText.setVisibility(View.GONE);
            mWebRich.setVisibility(View.VISIBLE);
            // Links stay inside this WebView instead of opening a browser.
            mWebRich.setWebViewClient(new WebViewClient());
            mWebRich.loadUrl(rich);
        } else {
            mWebRich.setVisibility(View.GONE);
            mTvRichText.setVisibility(View.VISIBLE);
            mTvRichText.setText(Html.fromHtml(rich));
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
