/*
 * Shows a lottery wheel page from the app's assets in a BridgeWebView and connects it to native
 * code through a JavaScript bridge. onCreate wires up the WebView. It then either loads the page
 * for a logged-in user or sends the user to login, and onEvent loads the page once the matching
 * EventFirst arrives. loadUrl registers a handler that turns the page's lottery id into a signed
 * request body and returns it as JSON. It also pushes the stored token and user name to the page.
 * The back key and the back button step back through web history before closing the screen.
 */
package com.ixvenor.shimaohotel.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.ixvenor.shimaohotel.BaseActivity;
import com.ixvenor.shimaohotel.POJO.LuckBean2;
import com.ixvenor.shimaohotel.POJO.Lucky;
import com.ixvenor.shimaohotel.POJO.LuckyBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.evententity.EventFirst;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;

import de.greenrobot.event.EventBus;

public class LuckyActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "LuckyActivity";


    private Button button;

    private BridgeWebView webView;
    /**
     * Holds the file-upload callback last handed to openFileChooser by the WebView.
     */
    private ValueCallback<Uri> mUploadMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choujiang);
        // Registration must happen before login can finish, or the EventFirst with
        // LUCKY_INFO_JUMP_MARK that triggers loadUrl is missed. It is undone in onDestroy.
        EventBus.getDefault().register(this);
        setBackButtonHandler();
        webView = (BridgeWebView) findViewById(R.id.webView);

        webView.setDefaultHandler(new DefaultHandler());
        // The two- and three-argument openFileChooser forms forward to the one-argument form, so
        // each variant ends by storing the callback in mUploadMessage.
        WebChromeClient mWebChromeClient = new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                this.openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                this.openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
            }
        };
        webView.setWebChromeClient(mWebChromeClient);
        inital();
    }

    /**
     * The page loads only for a logged-in user. Otherwise login opens with LUCKY_INFO_JUMP_MARK,
     * and onEvent loads the page when an EventFirst with that tab id arrives.
     */
    private void inital() {
        if (!SharePrefUtil.isLogined(LuckyActivity.this)) {
            GlobalBean.goLoginActivity(this, this, LoginActivity.class, "", LoginActivity.LUCKY_INFO_JUMP_MARK);
        } else {
            loadUrl();
        }
    }

    private void loadUrl() {
        webView.loadUrl("file:///android_asset/lotteryWheel.html");//加载本地js的url
        webView.registerHandler("submitFromAndroid", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                // The page's JSON is parsed into LuckBean2, and its param becomes the lottery id.
                // The sign is an MD5 signHash over the inner LuckyBean, not over the
                // HttpRequestBody wrapper. The whole wrapper goes back to the page as JSON through
                // the bridge callback.
                LuckBean2 luckBean2 = GsonTools.changeGsonToBean(data, LuckBean2.class);
                LuckyBean bean = new LuckyBean();
                bean.setLotteryId(luckBean2.getParam());
                HttpRequestBody<LuckyBean> body = new HttpRequestBody<>();
                body.setRequestBody(bean);
                body.setSign(DigestMD5.signHash(bean));
                Gson gson = new Gson();
                function.onCallBack(gson.toJson(body));
            }

        });


        // Token and user name come from shared preferences. The same JSON is passed to the page's
        // getDataForNataive handler, whose reply is shown as a long toast, and is also sent once
        // more through send.
        Lucky lucky = new Lucky();
        lucky.setTokenid(SharePrefUtil.getToken(LuckyActivity.this));
        lucky.setMobileid(SharePrefUtil.getUserName(LuckyActivity.this));

        webView.callHandler("getDataForNataive", new Gson().toJson(lucky), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Toast.makeText(LuckyActivity.this, data, Toast.LENGTH_LONG).show();
            }
        });

        webView.send(new Gson().toJson(lucky));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first walks the WebView history; only when there is nothing to go back to is the
        // history cleared and the activity finished. Both paths return true so the key is
        // consumed, and other keys fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView.clearHistory();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same back handling as onKeyDown: step back in web history if possible, otherwise
            // clear it and finish.
            case R.id.back_btn:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    webView.clearHistory();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2 finds this subscriber by the method name onEvent and its EventFirst parameter.
     * Events with other tab ids are ignored.
     */
    public void onEvent(EventFirst event) {
        if (event.getTabId() == LoginActivity.LUCKY_INFO_JUMP_MARK) {
            loadUrl();
        }
    }
}
