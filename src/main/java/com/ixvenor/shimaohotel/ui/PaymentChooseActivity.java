/*
 * Lets the user pay an existing order with Alipay or WeChat Pay and then leaves the screen in the
 * way the caller asked. onCreate registers for WeChat results, reads the extras and wires the
 * clicks. Each pay row posts the signed order id to its own server endpoint. An Alipay reply goes
 * to PayTask on a worker thread, and the outcome comes back through mHandler. A WeChat reply fills
 * the shared PayReq and sends it to the WeChat app, and the outcome arrives through EventBus in
 * onEvent. The isBack flag from the extras picks between finishing and clearing the stack to
 * HomeActivity.
 */
package com.ixvenor.shimaohotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.ixvenor.shimaohotel.AppManager;
import com.ixvenor.shimaohotel.BaseActivity;
import com.ixvenor.shimaohotel.POJO.AlipayInfo;
import com.ixvenor.shimaohotel.POJO.WeixinBean;
import com.ixvenor.shimaohotel.POJO.WeixinInfo;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.home.HomeActivity;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.AlipayInfoBody;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.utils.alipay.PayResult;
import com.ixvenor.shimaohotel.utils.alipay.SignUtils;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import okhttp3.Request;

public class PaymentChooseActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton           back_btn;
    private TextView              top_title;

	private RelativeLayout 		  zhifubaoLayout;
	private RelativeLayout        weixinLayout;
	/**
	 * Set in initView and used afterwards by the network callbacks and onEvent for toasts and the
	 * progress dialog, so no request may start before initView has run.
	 */
	private Context				  context;
	private TextView              total_price;
	/**
	 * When true, back and a successful payment only finish this screen. When false, both clear
	 * every activity through AppManager and open HomeActivity.
	 */
	private boolean               isBack = false;
	/**
	 * Sent unchanged to both payment endpoints; it stays null if the intent carries no extras, and
	 * becomes "" if the extras lack the key.
	 */
	private String                orderId;
	private String                totalPrice;
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scroll_paymentchoose);
		// Runs first so the EventBus registration and the PayReq object exist before any click can
		// start the WeChat flow.
		regToWx();
		// initData must come before initView, because initView copies totalPrice into the label.
		initData();
		initView();
	}

    private void initView(){
    	context = this;
    	back_btn = (ImageButton) findViewById(R.id.back_btn);
    	top_title = (TextView) findViewById(R.id.top_title);
    	top_title.setText(R.string.text_payment_choose);
        back_btn.setOnClickListener(this);
        
        total_price = (TextView) findViewById(R.id.total_price);
        total_price.setText(totalPrice);
        
        zhifubaoLayout = (RelativeLayout) findViewById(R.id.zhifubao);
    	zhifubaoLayout.setOnClickListener(this);
    	
    	weixinLayout = (RelativeLayout) findViewById(R.id.weixin);
    	weixinLayout.setOnClickListener(this);
    	
    }
    
    /**
     * 初始化传过来的数据
     */
    private void initData(){
    	Intent intent = getIntent();
    	if(intent != null) {
    		Bundle bundle = intent.getExtras();	
    		if(bundle != null) {
    			// With no extras bundle, the fields keep their defaults: isBack false and both
    			// strings null.
    			isBack = bundle.getBoolean("IsBack", false);
    			orderId = bundle.getString("OrderId", "");
    			totalPrice = bundle.getString("TotalPrice", "");
    		}
    	}
    }
    
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			goToHome();
			break;
		case R.id.zhifubao:
			getAlipayInfo(orderId);
			break;
		case R.id.weixin:
			getPrepay_id(orderId);
			break;
		}
	}
	
	/**
	 * 向服务器获取支付宝支付信息
	 * @param orderId
	 */
	private void getAlipayInfo(String orderId) {
		AlipayInfoBody alipayInfoBody = new AlipayInfoBody();
        alipayInfoBody.setOrderId(orderId);
        
        HttpRequestBody<AlipayInfoBody>  bean = new HttpRequestBody<AlipayInfoBody>();
        bean.setRequestBody(alipayInfoBody);
        // The sign is a hash of the body object alone, and it travels next to it in the wrapper;
        // the WeChat request builds the same pair.
        bean.setSign(DigestMD5.signHash(alipayInfoBody));
        
        // The stored token goes in a header and the wrapper is sent as JSON; the callback below
        // shows a progress dialog for the request's duration.
        OkHttpUtils.postString().url(Constants.GET_ALIPAY_URL)
            .addHeader("Token", SharePrefUtil.getToken(this))
            .addHeader("content-type", "application/json")
            .mediaType(Constants.JSON)
            .content(GsonTools.createGsonString(bean))
            .build()
            .execute(new HttpResultCallback()
            {
                @Override
                public void onBefore(Request request) {
                	super.onBefore(request);
                    ProgressDialog.showProgressDialog(context);
                }

                @Override
                public void onAfter() {
                	super.onAfter();
                     ProgressDialog.dismissProgressDialog();
                }

                @Override
                public void inProgress(float progress) {
                	super.inProgress(progress);
                }

                @Override
                public void onError(Request request, Exception e) {
                	ToastUtil.showToast(context, 
                			GlobalUtil.getString(context, 
                			R.string.network_error32));
                }

                @Override
                public void onResponse(String response) {
                	// An empty response is dropped with no message to the user.
                	if (!GlobalUtil.isEmpty(response)) {
                		AlipayInfo bean = GsonTools.changeGsonToBean(
                				response, AlipayInfo.class);
                		// A successful result with an empty objValue also does nothing; only a
                		// non-empty order string reaches alipay.
                		if (bean.getResult()) {
                			if (!GlobalUtil.isEmpty(bean.getObjValue())) {
                				//*******************支付宝*******************
                	            alipay(bean.getObjValue());
                	            //******************************************
                			}
                		} else {
                			// A server message containing the network_error1 text sends the user
                			// to LoginActivity with that message and PAY_INFO_JUMP_MARK; any other
                			// failure message is only toasted.
                			if (bean.getMsg().indexOf(
                					GlobalUtil.getString(context, 
                					R.string.network_error1)) != -1) {
                				GlobalBean.goLoginActivity(
                						context, 
                						PaymentChooseActivity.this,
                						LoginActivity.class,
                						bean.getMsg(),
                						LoginActivity.PAY_INFO_JUMP_MARK);
                			} else {
                				ToastUtil.showToast(context, 
                						bean.getMsg());
                			}
                		}
                		
                	}
                }

        });
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same route as the top back button, so the default finish
		// never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToHome();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private void goToHome() {
		if(isBack) {
			finish();
		} else {
			AppManager.getInstance().killAllActivity();

			// The flag is set before HomeActivity starts, after every other activity has been
			// closed.
			GlobalBean.rxBoyFlg = true;

			Intent intent = new Intent();
			intent.setClass(PaymentChooseActivity.this, HomeActivity.class);
			startActivity(intent);
		}
    }

    
    /**************************************支付宝***********************************/
    
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

	// 商户PID
	public static final String PARTNER = "";
	// 商户收款账号
	public static final String SELLER = "";
	// 商户私钥
	public static final String RSA_PRIVATE = "";
	// 支付宝公钥
	public static final String RSA_PUBLIC = "";
    
	/**
	 * 支付
	 * @param alipayInfo
	 */
    public void alipay(final String alipayInfo) {
    	
		// PayTask.pay waits for the Alipay flow to end, so it runs off the UI thread. Its raw
		// result string is handed to mHandler, whose toasts and finish then run on the main
		// thread.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PaymentChooseActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(alipayInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
    	
    }
	
	/**
	 * 支付宝
	 */
	private Handler mHandler = new Handler() {
		
		// The handler is built while the activity is constructed, so it is bound to the main
		// thread's looper and runs each message there.
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
 
				// PayResult splits the raw string from PayTask, and only resultStatus decides the
				// branch below.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();

				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastUtil.showToast(PaymentChooseActivity.this, "支付成功");
					
					// On success with isBack, GlobalBean.reloadOrderFlg is set before finishing.
					// goToHome's plain finish does not set it.
					if (isBack) {
						GlobalBean.reloadOrderFlg = true;
						finish();
					} else {
						AppManager.getInstance().killAllActivity();
						
						GlobalBean.rxBoyFlg = true;

						Intent intent = new Intent();
						intent.setClass(PaymentChooseActivity.this, HomeActivity.class);
						startActivity(intent);
						// finish follows startActivity so this screen does not stay behind
						// HomeActivity.
						finish();
					}

				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastUtil.showToast(PaymentChooseActivity.this, "支付结果确认中");
					} else if (TextUtils.equals(resultStatus, "6001")) {
						// 支付取消
						ToastUtil.showToast(PaymentChooseActivity.this, "支付取消");
					} else {
						// 其他值判断为支付失败
						ToastUtil.showToast(PaymentChooseActivity.this, "支付失败");
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// Toasts the message's obj as text after a fixed prefix.
				Toast.makeText(PaymentChooseActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * 支付宝订单信息
	 * @param subject
	 * @param body
	 * @param price
	 * @return
	 */
	private String getOrderInfo(String subject, String body, String price) {
		// Builds key="value" pairs joined by '&'. For example, subject Room and price 0.01 give
		// ...&subject="Room"&body="..."&total_fee="0.01"&... followed by the fixed service,
		// charset and timeout pairs.
		String orderInfo = "partner=" + "\"" + "\"";
		orderInfo += "&seller_id=" + "\"" + "\"";
		orderInfo += "&out_trade_no=" + "\"" + getOutTradeNo() + "\"";
		orderInfo += "&subject=" + "\"" + subject + "\"";
		orderInfo += "&body=" + "\"" + body + "\"";
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		orderInfo += "&notify_url=" + "\""
				+ "http://notify.msp.hk/notify.htm" + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\"";
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

	/**
	 * sign the order info. 对订单信息签名
	 * 
	 */
	private String sign(String content) {
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		// Returns the pair in the same key="value" form that getOrderInfo uses.
		return "sign_type=\"RSA\"";
	}
	
	/**
	 * create the out trade number. 生成商户订单号
	 * 
	 */
	private String getOutTradeNo() {
		// Ten date digits come first, then the digits of a random int, and the result is cut to 15
		// characters. For example, 0612143005 followed by -123456789 gives 0612143005-1234, so a
		// negative int leaves its minus sign in the key.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**************************************支付宝***********************************/
	
    
    /***************************************微信*************************************/
	
    private PayReq req;
    private IWXAPI wxApi;
    
    private void regToWx(){ // 注册EventBus以接收微信支付结果
        EventBus.getDefault().register(this);
        // A single PayReq is reused; genPayReq overwrites every field it sends before each
        // sendReq.
        req = new PayReq();
    }
    
    /**
     * 向服务器发起订单请求
     */
    private void getPrepay_id(String orderId){
    	
    	// The request is the same signed order-id body as the Alipay one; only the endpoint
    	// differs.
    	AlipayInfoBody alipayInfoBody = new AlipayInfoBody();
        alipayInfoBody.setOrderId(orderId);
        
        HttpRequestBody<AlipayInfoBody>  bean = new HttpRequestBody<AlipayInfoBody>();
        bean.setRequestBody(alipayInfoBody);
        bean.setSign(DigestMD5.signHash(alipayInfoBody));
        
        OkHttpUtils.postString().url(Constants.GET_WEIXIN_URL)
            .addHeader("Token", SharePrefUtil.getToken(this))
            .addHeader("content-type", "application/json")
            .mediaType(Constants.JSON)
            .content(GsonTools.createGsonString(bean))
            .build()
            .execute(new HttpResultCallback()
            {
                @Override
                public void onBefore(Request request) {
                	super.onBefore(request);
                    ProgressDialog.showProgressDialog(context);
                }

                @Override
                public void onAfter() {
                	super.onAfter();
                     ProgressDialog.dismissProgressDialog();
                }

                @Override
                public void inProgress(float progress) {
                	super.inProgress(progress);
                }

                @Override
                public void onError(Request request, Exception e) {
                	ToastUtil.showToast(context,
                			GlobalUtil.getString(context,
                			R.string.network_error32));
                }

                @Override
                public void onResponse(String response) {
                	if (!GlobalUtil.isEmpty(response)) {
                		try {
							// A parse failure, or a null objValue, ends here in the catch, which
							// tells the user that the payment information could not be had.
							WeixinBean bean = GsonTools.changeGsonToBean(response, WeixinBean.class);
							if (bean.getResult()) {
								// A reply without a prepay id is shown as a duplicate order number
								// and nothing is sent to WeChat.
								if(bean.getObjValue().getPrepayId() != null) {
									// genPayReq must fill req before sendReq. The API object is
									// created and registered with the app id from this reply, and
									// sendReq hands the filled request to the WeChat app.
									genPayReq(bean.getObjValue());
		                            wxApi = WXAPIFactory.createWXAPI(context, bean.getObjValue().getAppid());
		                            wxApi.registerApp(bean.getObjValue().getAppid());
		                            wxApi.sendReq(req);
								} else {
								  ToastUtil.showToast(context, "订单号重复"); 
								}
                    		} else {
                    			if (bean.getMsg().indexOf(
                    					GlobalUtil.getString(context, 
                    					R.string.network_error1)) != -1) {
                    				GlobalBean.goLoginActivity(
                    						context, 
                    						PaymentChooseActivity.this,
                    						LoginActivity.class,
                    						bean.getMsg(),
                    						LoginActivity.PAY_INFO_JUMP_MARK);
                    			} else {
                    				ToastUtil.showToast(context, 
                    						bean.getMsg());
                    			}
                    		}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.showToast(context, GlobalUtil.getString(context, R.string.network_error32));
						}
                	}
                }

        });
    }
    
    /**
     * Copies the server's signed fields into req unchanged, with the server's packages value going
     * to packageValue.
     */
    private void genPayReq(WeixinInfo result){
        req.appId = result.getAppid();  //微信分配的公号ID
        req.partnerId =result.getPartnerId();  //微信支付分配的商户号
        req.prepayId = result.getPrepayId(); //微信返回的支付交易会话ID
        req.packageValue = result.getPackages();
        req.nonceStr= result.getNoncestr(); //随机字符串
        req.timeStamp= result.getTimestamp();  //时间戳。
        req.sign= result.getSign(); //  微信返回的签名
    }
    
    /**
     * EventBus calls this for each BaseResp posted while the activity is registered, on the
     * posting thread. Success repeats the Alipay success path, and codes other than 0, -1 and -2
     * produce no toast.
     */
    public void onEvent(BaseResp resp){ // 接收微信支付结果
        if (resp.errCode==0){                                  //0是成功 -2是用户取消支付 -1是支付错误
        	ToastUtil.showToast(context, "支付成功");
        	if (isBack) {
				GlobalBean.reloadOrderFlg = true;
				finish();
			} else {
				AppManager.getInstance().killAllActivity();
				
				GlobalBean.rxBoyFlg = true;

				Intent intent = new Intent();
				intent.setClass(PaymentChooseActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
			}
        }else if(resp.errCode==-2)
        {
        	ToastUtil.showToast(context, "支付取消");
        }
        else if(resp.errCode==-1)
        {
        	ToastUtil.showToast(context, "支付错误");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in regToWx, so a destroyed activity no longer receives
        // payment results.
        EventBus.getDefault().unregister(this);   //解除注册
    }
    
    /***************************************微信*************************************/
}
