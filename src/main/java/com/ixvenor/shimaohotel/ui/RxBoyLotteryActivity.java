/*
 * Runs the lottery screen of a campaign that is organised by weekday. On every resume, it first
 * fetches a background image URL and then the lottery data, and lays the screen out for the
 * campaign's state. The two requests are chained because the lottery-data callback reads imageUrl,
 * which the background callback fills in before it starts the second request. When the campaign
 * has started, initLotteryUI picks the animation and the description image by the rule's weekday
 * number. A draw tap sends the logged-in user's token to the draw endpoint, and randomLotteryPopu
 * builds a full-screen popup from the reply, choosing one of three panels by win, loss or server
 * code.
 */
package com.ixvenor.shimaohotel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvenor.shimaohotel.BaseActivity;
import com.ixvenor.shimaohotel.POJO.AboutTerms;
import com.ixvenor.shimaohotel.POJO.City;
import com.ixvenor.shimaohotel.POJO.RxBoyLotteryRule;
import com.ixvenor.shimaohotel.POJO.RxBoyLotteryRuleBean;
import com.ixvenor.shimaohotel.POJO.RxBoyRandomLotteryBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.config.Constants;
import com.ixvenor.shimaohotel.global.GlobalBean;
import com.ixvenor.shimaohotel.request.HttpRequestBody;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.request.POJO.AboutTermsBody;
import com.ixvenor.shimaohotel.request.POJO.RequestBody;
import com.ixvenor.shimaohotel.utils.DensityUtil;
import com.ixvenor.shimaohotel.utils.DigestMD5;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.widget.GifView;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.ixvenor.shimaohotel.widget.RxBoyLotteryRuleDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;

/**
 *  热血男孩-抽奖界面
 */
public class RxBoyLotteryActivity extends BaseActivity {

    private TextView txTopTitle;
    private ImageButton lotteryRuleBtn;                 //抽奖规则按钮
    private ImageView lotteryDescIcon;                  //活动描述图片
    private GifView lotteryGif, lotteryBtn;             //抽奖提示图片、抽奖按钮
    /**
     * Rebuilt on each tap of the rule button. It is kept in a field so that a copy already showing
     * can be dismissed first, and so that its cancel callback can close it.
     */
    private RxBoyLotteryRuleDialog ruleDialog;          //抽奖规则弹窗
    private Context context;
    /**
     * Replaced by randomLotteryPopu on each draw result. The close buttons read this field when
     * they are tapped, so they dismiss whichever popup is the latest.
     */
    private PopupWindow randomLotteryPopu;
    /**
     * Null until the lottery-data request succeeds with a true result. initLotteryUI reads it for
     * the weekday, and the rules dialog reads it for its text.
     */
    private RxBoyLotteryRule rule;
    /**
     * Set only from a successful background reply with a non-empty value, so a value from an
     * earlier resume stays if a later reply has none. It is shown in lotteryDescIcon whenever the
     * campaign is not running.
     */
    private String imageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rxboy_lottery);

        initView();
    }

    /**
     * Binds the views once, from onCreate. Data loading is left to onResume so that it repeats on
     * every return to the screen. Both the rule button and the draw button send their clicks to
     * this activity's onClick.
     */
    private void initView() {
        context = this;

        setBackButtonHandler();
        txTopTitle = (TextView) findViewById(R.id.top_title);
        txTopTitle.setText(R.string.text_rx_boy_lottery);
        lotteryRuleBtn = (ImageButton) findViewById(R.id.image_lottery_rule);
        lotteryRuleBtn.setOnClickListener(this);
        lotteryDescIcon = (ImageView) findViewById(R.id.tx_lottery_desc);
        ViewGroup.LayoutParams params = lotteryDescIcon.getLayoutParams();
        // The description image takes the inherited width less 10dp and keeps a 75:26 ratio using
        // integer maths. For example, a width of 1080 with 10dp as 30px gives 1050 wide and
        // 1050*26/75 = 364 high.
        final int tempWidth = width - DensityUtil.dip2px(context, 10.0F);
        params.width = tempWidth;
        params.height = tempWidth * 26 / 75;
        lotteryDescIcon.setLayoutParams(params);
        lotteryGif = (GifView) findViewById(R.id.lottery_gif);
        lotteryBtn = (GifView) findViewById(R.id.lottery_btn);
        // Only the draw button gets its animation here; lotteryGif gets its movie later, from the
        // lottery-data reply.
        lotteryBtn.setMovieResource(R.mipmap.rx_lottery_btn);
        lotteryBtn.setOnClickListener(this);
    }

    /**
     *  请求活动未开始的背景
     */
    private void initRxBackground() {
        // The code field tells the shared endpoint which configured entry to return; here it asks
        // for the not-started background.
        AboutTermsBody body = new AboutTermsBody();
        body.setCode("rx_not_start_img");
        HttpRequestBody<AboutTermsBody> bean = new HttpRequestBody<>();
        bean.setRequestBody(body);
        // The sign is computed by DigestMD5.signHash over the body object and is sent next to the
        // body in the JSON wrapper.
        bean.setSign(DigestMD5.signHash(body));

        OkHttpUtils
                .postString()
                .url(Constants.ABOUT_HTML_URL)
                .addHeader("content-type", "application/json")
                .mediaType(Constants.JSON)
                .content(GsonTools.createGsonString(bean))
                .build()
                .execute(new HttpResultCallback() {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // Shown before the request and dismissed in onAfter. The follow-up lottery
                        // request shows and dismisses its own dialog.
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
                        // The background is not asked for again: the lottery data is requested
                        // without it, and its own error shows the network toast.
                        initData();
                    }

                    @Override
                    public void onResponse(String response) {
                        // An empty reply, or a reply with a false result, leaves imageUrl as it
                        // was.
                        if(!GlobalUtil.isEmpty(response)){
                            final AboutTerms bean = GsonTools.changeGsonToBean(response, AboutTerms.class);
                            if(bean.getResult()){
                                if (!GlobalUtil.isEmpty(bean.getObjValue())){
                                    imageUrl = bean.getObjValue();
                                }
                            }
                        }
                        // The lottery data is requested whatever the background reply; without a
                        // URL the not-started state shows no background image.
                        initData();
                    }
                });
    }


    /**
     *  请求数据
     */
    private void initData(){
        RequestBody body = new RequestBody();
        HttpRequestBody<RequestBody> bean = new HttpRequestBody<>();
        bean.setRequestBody(body);
        bean.setSign(DigestMD5.signHash(body));

        // A plain GET with no headers. It runs only after the background reply, whether that
        // succeeded or failed, so imageUrl is final by the time this callback reads it.
        OkHttpUtils
                .get()
                .url(Constants.RX_BOY_LOTTERY_RULE_URL)
                .build()
                .execute(new HttpResultCallback() {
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
                        // On a network failure the screen keeps whatever state it had; rule and
                        // the draw button are not touched.
                        ToastUtil.showToast(context,  GlobalUtil.getString(context, R.string.network_error38));
                    }

                    @Override
                    public void onResponse(String response) {
                        if(!GlobalUtil.isEmpty(response)){
                            // The reply is parsed into RxBoyLotteryRuleBean, and its result, code
                            // and msg drive the branches below.
                            final RxBoyLotteryRuleBean bean = GsonTools.changeGsonToBean(response, RxBoyLotteryRuleBean.class);
                            if(bean.getResult()){
                                // rule is stored before the started check, so the rules dialog has
                                // text even when the campaign has not started.
                                rule = bean.getObjValue();
                                // hasStarted chooses between two layouts. In the running layout
                                // the draw button is shown and enabled. In the not-started layout
                                // the button is removed from the layout and disabled.
                                if(bean.getObjValue().getHasStarted()){         //活动是否开始
                                    lotteryBtn.setVisibility(View.VISIBLE);
                                    lotteryBtn.setEnabled(true);
                                    initLotteryUI();
                                }else{
                                    lotteryBtn.setVisibility(View.GONE);
                                    lotteryBtn.setEnabled(false);
                                    lotteryGif.setMovieResource(R.mipmap.rx_boy_not_start);
                                    // Without a background URL, the description image keeps
                                    // whatever it already showed.
                                    if(!GlobalUtil.isEmpty(imageUrl)){
                                        ImageLoader.getInstance().displayImage(imageUrl, lotteryDescIcon);
                                    }
                                }
                            }else{
                                // A false result with the not-started code gets the same
                                // not-started layout as hasStarted being false. Any other code
                                // only shows its message through showRadioDialog, leaving the
                                // layout and rule unchanged.
                                if(bean.getCode().equals(GlobalBean.RX_BOY_NOT_START)){
                                    lotteryBtn.setVisibility(View.GONE);
                                    lotteryBtn.setEnabled(false);
                                    lotteryGif.setMovieResource(R.mipmap.rx_boy_not_start);

                                    if(!GlobalUtil.isEmpty(imageUrl)){
                                        ImageLoader.getInstance().displayImage(imageUrl, lotteryDescIcon);
                                    }
                                }else{
                                    showRadioDialog(bean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 设置抽奖UI
     */
    private void initLotteryUI(){
        // Weekdays 1 to 5 each pick a matching animation and a description that is drawn as the
        // image's background. For example, week 3 sets the Wednesday pair.
        switch (rule.getWeek()){
            case 1:                                         //星期一
                lotteryGif.setMovieResource(R.mipmap.rx_boy_monday);
                lotteryDescIcon.setBackgroundResource(R.mipmap.rxboy_lottery_monday_text);
                break;
            case 2:                                         //星期二
                lotteryGif.setMovieResource(R.mipmap.rx_boy_tuesday);
                lotteryDescIcon.setBackgroundResource(R.mipmap.rxboy_lottery_tuesday_text);
                break;
            case 3:                                         //星期三
                lotteryGif.setMovieResource(R.mipmap.rx_boy_wednesday);
                lotteryDescIcon.setBackgroundResource(R.mipmap.rxboy_lottery_wednesday_text);
                break;
            case 4:                                         //星期四
                lotteryGif.setMovieResource(R.mipmap.rx_boy_thursday);
                lotteryDescIcon.setBackgroundResource(R.mipmap.rxboy_lottery_thursday_text);
                break;
            case 5:                                         //星期五
                lotteryGif.setMovieResource(R.mipmap.rx_boy_friday);
                lotteryDescIcon.setBackgroundResource(R.mipmap.rxboy_lottery_firday_text);
                break;
            // Any other week value falls back to the not-started animation and the background URL.
            // The button is disabled but, unlike the not-started branch in initData, it stays
            // visible.
            default:
                lotteryBtn.setEnabled(false);
                lotteryGif.setMovieResource(R.mipmap.rx_boy_not_start);
                if(!GlobalUtil.isEmpty(imageUrl)){
                    ImageLoader.getInstance().displayImage(imageUrl, lotteryDescIcon);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_lottery_rule:
                // A dialog that is already showing is dismissed first, so repeated taps never
                // stack two rule dialogs.
                if(ruleDialog != null && ruleDialog.isShowing())
                    ruleDialog.dismiss();
                lotteryRuleDialog();

                break;
            case R.id.lottery_btn:                 //抽奖按钮
                // Login state comes from SharePrefUtil. A logged-out user is sent to LoginActivity
                // instead of drawing.
                if(SharePrefUtil.isLogined(context)){
                    // The button stays disabled until the draw request answers. This keeps a
                    // second tap from sending another draw. It is re-enabled in onError and in
                    // onResponse.
                    lotteryBtn.setEnabled(false);
                    randomLottery();
                }else{
                    // JumpMark tells LoginActivity that this login started from the draw button.
                    // When the user comes back, onResume reloads the screen data.
                    Intent intent = new Intent(context, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("JumpMark", LoginActivity.RXBOY_LOGIN_LOTTERY_MARK);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                break;
            default:
                super.onClick(v);
                break;
        }
    }


    /**
     *  抽奖规则弹窗提示
     */
    private void lotteryRuleDialog(){
        // Before the lottery data has loaded (or when it failed) rule is null and the dialog
        // shows no text.
        ruleDialog = new RxBoyLotteryRuleDialog(context, rule == null ? null : rule.getRule());
        // Touches outside do not close the dialog; it closes through the cancel callback set
        // below.
        ruleDialog.setCanceledOnTouchOutside(false);
        ruleDialog.show();

        // The dialog reports its cancel through this interface, and the handler closes the dialog
        // held in the field.
        ruleDialog.setClicklistener(new RxBoyLotteryRuleDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                if(ruleDialog != null && ruleDialog.isShowing())
                    ruleDialog.dismiss();
            }
        });
    }


    /**
     * Sends the draw request with the stored login token in the Token header, and the reply
     * decides which result popup appears.
     */
    private void randomLottery(){
        OkHttpUtils
                .get()
                .url(Constants.RX_BOY_RANDOM_LOTTERY_URL)
                .addHeader("Token", SharePrefUtil.getToken(this))
                .build()
                .execute(new HttpResultCallback() {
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
                        // An error only re-enables the button so the user can tap again; the draw
                        // is not retried automatically.
                        ToastUtil.showToast(context,  GlobalUtil.getString(context, R.string.network_error38));
                        lotteryBtn.setEnabled(true);
                    }

                    @Override
                    public void onResponse(String response) {
                        // The button is re-enabled before parsing, so every answer frees it,
                        // an empty one too, whether the draw is won, lost or refused.
                        lotteryBtn.setEnabled(true);
                        if(!GlobalUtil.isEmpty(response)){
                            final RxBoyRandomLotteryBean bean = GsonTools.changeGsonToBean(response, RxBoyRandomLotteryBean.class);
                            if(bean.getResult()){
                                // A true result shows the popup only when the win message is
                                // non-empty; with an empty message nothing is shown.
                                if(!GlobalUtil.isEmpty(bean.getObjValue().getWinLotteryMsg())){
                                    //弹出抽奖结果
                                    lotteryPopuWindow(bean);
                                }
                            }else{
                                // A failure whose message contains the network_error1 text is
                                // treated as not logged in and sends the user to login. This check
                                // comes before the code checks.
                                if(bean.getMsg().indexOf(GlobalUtil.getString(context, R.string.network_error1)) != -1){
                                    //未登录
                                    GlobalBean.goLoginActivity(context, (Activity) context, LoginActivity.class, bean.getMsg(), LoginActivity.RXBOY_RANDOM_LOTTERY_MARK);
                                }else if(bean.getCode().equals(GlobalBean.RX_BOY_ALREADY_JOINED)){
                                    // All three joined codes go to the popup, which picks its
                                    // panel by code. Any other failure code only shows its
                                    // message.
                                    lotteryPopuWindow(bean);
                                }else if(bean.getCode().equals(GlobalBean.RX_BOY_FRIDAY_JOINED)){
                                    lotteryPopuWindow(bean);
                                }else if(bean.getCode().equals(GlobalBean.RX_BOY_OTHER_DAY_JOINED)){
                                    lotteryPopuWindow(bean);
                                }else{
                                    showRadioDialog(bean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     *  弹窗显示抽奖结果
     */
    private void lotteryPopuWindow(RxBoyRandomLotteryBean bean) {
        // randomLotteryPopu must run first, because it builds the popup and stores it in the field
        // that the next line shows.
        randomLotteryPopu(bean);
        // The popup is centred, with no offset, over the activity view whose id is layout.
        randomLotteryPopu.showAtLocation((View) findViewById(R.id.layout),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Inflates a fresh dialog layout that holds three panels, each with its own web view for HTML
     * text and its own close button. For every case randomLottery passes in, one panel is made
     * visible and the other two are hidden. The layout is then wrapped in a new full-screen
     * PopupWindow, stored in randomLotteryPopu.
     */
    private void randomLotteryPopu(RxBoyRandomLotteryBean bean) {
            /* 弹出的窗口 */
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated without a parent, so the root's own layout params are not applied; the
        // PopupWindow size set below decides the size.
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.random_lottery_dialog, null);
        LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.lottery_layout);
        // An alpha of 180 out of 255 leaves the overlay's background partly see-through.
        linearLayout.getBackground().setAlpha(180);
        // Overlay taps go to this activity's onClick. Their id matches no case there, so they fall
        // through to BaseActivity's onClick.
        linearLayout.setOnClickListener(this);
        RelativeLayout rlLayout = (RelativeLayout) layout.findViewById(R.id.layout1);
        RelativeLayout rlLayout3 = (RelativeLayout) layout.findViewById(R.id.layout3);
        RelativeLayout rlLayout2 = (RelativeLayout) layout.findViewById(R.id.layout2);

        // The message is HTML from the server, so each panel shows it in a WebView with JavaScript
        // enabled and UTF-8 text.
        WebView infoTv = (WebView) layout.findViewById(R.id.lottery_content);
        infoTv.getSettings().setJavaScriptEnabled(true);
        infoTv.getSettings().setDefaultTextEncodingName("utf-8");
        // Colour 0 is fully transparent, so the panel's background drawable shows through the web
        // view.
        infoTv.setBackgroundColor(0);
        infoTv.getBackground().setAlpha(0);

        WebView infoTv2 = (WebView) layout.findViewById(R.id.lottery_content2);
        infoTv2.getSettings().setJavaScriptEnabled(true);
        infoTv2.getSettings().setDefaultTextEncodingName("utf-8");
        infoTv2.setBackgroundColor(0);
        infoTv2.getBackground().setAlpha(0);

        WebView infoTv3 = (WebView) layout.findViewById(R.id.lottery_content3);
        infoTv3.getSettings().setJavaScriptEnabled(true);
        infoTv3.getSettings().setDefaultTextEncodingName("utf-8");
        infoTv3.setBackgroundColor(0);
        infoTv3.getBackground().setAlpha(0);

        ImageButton cancelBtn = (ImageButton) layout.findViewById(R.id.cancel_btn);
        ImageButton cancelBtn2 = (ImageButton) layout.findViewById(R.id.cancel_btn2);
        ImageButton cancelBtn3 = (ImageButton) layout.findViewById(R.id.cancel_btn3);
        // A true result splits on winLottery. A win uses panel 2 with the coupon background, and a
        // loss uses panel 3; both show the server's win message.
        if(bean.getResult()) {
            if (bean.getObjValue().getWinLottery()) {
                rlLayout.setVisibility(View.GONE);
                rlLayout3.setVisibility(View.GONE);
                rlLayout2.setVisibility(View.VISIBLE);
                // Loaded as data in UTF-8 with about:blank as the base URL; the coupon background
                // is set on the panel around it.
                infoTv2.loadDataWithBaseURL("about:blank", bean.getObjValue().getWinLotteryMsg(), "text/html", "utf-8", null);
                rlLayout2.setBackgroundResource(R.mipmap.rxboy_lottery_coupon);

                cancelBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(randomLotteryPopu != null && randomLotteryPopu.isShowing()){
                            randomLotteryPopu.dismiss();
                        }
                    }
                });

                // Only week 2 wins wire the extra button, which closes the popup and then opens
                // HotelListActivity with a City parcel. For other weeks the button gets no
                // listener here.
                if(bean.getObjValue().getWeek() == 2){
                    Button button = (Button) layout.findViewById(R.id.button);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(randomLotteryPopu != null && randomLotteryPopu.isShowing()){
                                randomLotteryPopu.dismiss();
                            }

                            // The City carries a fixed descript and an empty code and logo URL,
                            // and is passed under the City key.
                            City city = new City();
                            city.setDescript("SHSH");
                            city.setCode("");
                            city.setLogoUrl("");
                            Intent intent = new Intent(context, HotelListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("City", city);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
            }else{
                rlLayout.setVisibility(View.GONE);
                rlLayout2.setVisibility(View.GONE);
                rlLayout3.setVisibility(View.VISIBLE);
                infoTv3.loadDataWithBaseURL("about:blank", bean.getObjValue().getWinLotteryMsg(), "text/html", "utf-8", null);
                rlLayout3.setBackgroundResource(R.mipmap.rxboy_not_lottery);


                cancelBtn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(randomLotteryPopu != null && randomLotteryPopu.isShowing()){
                            randomLotteryPopu.dismiss();
                        }
                    }
                });
            }
        }else{
            // A false result is laid out by code, and an empty code leaves the panels as inflated.
            // The already-joined and Friday-joined codes use panel 1 with different backgrounds,
            // and the other-day-joined code uses panel 3. Each shows the server's msg rather than
            // the win message.
            if(!GlobalUtil.isEmpty(bean.getCode())){
                if(bean.getCode().equals(GlobalBean.RX_BOY_ALREADY_JOINED)){
                    rlLayout.setVisibility(View.VISIBLE);
                    rlLayout2.setVisibility(View.GONE);
                    rlLayout3.setVisibility(View.GONE);
                    infoTv.loadDataWithBaseURL("about:blank", bean.getMsg(), "text/html", "utf-8", null);
                    rlLayout.setBackgroundResource(R.mipmap.rxboy_already_joined);


                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(randomLotteryPopu != null && randomLotteryPopu.isShowing()){
                                randomLotteryPopu.dismiss();
                            }
                        }
                    });
                }else if(bean.getCode().equals(GlobalBean.RX_BOY_FRIDAY_JOINED)){
                    rlLayout.setVisibility(View.VISIBLE);
                    rlLayout2.setVisibility(View.GONE);
                    rlLayout3.setVisibility(View.GONE);
                    infoTv.loadDataWithBaseURL("about:blank", bean.getMsg(), "text/html", "utf-8", null);
                    rlLayout.setBackgroundResource(R.mipmap.rxboy_not_lottery_friday);

                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(randomLotteryPopu != null && randomLotteryPopu.isShowing()){
                                randomLotteryPopu.dismiss();
                            }
                        }
                    });
                }else if(bean.getCode().equals(GlobalBean.RX_BOY_OTHER_DAY_JOINED)){
                    rlLayout.setVisibility(View.GONE);
                    rlLayout2.setVisibility(View.GONE);
                    rlLayout3.setVisibility(View.VISIBLE);
                    infoTv3.loadDataWithBaseURL("about:blank", bean.getMsg(), "text/html", "utf-8", null);
                    rlLayout3.setBackgroundResource(R.mipmap.rxboy_not_lottery);

                    cancelBtn3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(randomLotteryPopu != null && randomLotteryPopu.isShowing()){
                                randomLotteryPopu.dismiss();
                            }
                        }
                    });
                }
            }
        }

        // FILL_PARENT on both sides makes the popup cover the window, so the overlay sits over the
        // whole screen while it is shown.
        randomLotteryPopu = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        randomLotteryPopu.update();
        // Outside touches are set not to dismiss the popup. Being focusable lets it take key input
        // while the popup is shown.
        randomLotteryPopu.setOutsideTouchable(false);
        randomLotteryPopu.setFocusable(true);
        randomLotteryPopu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the return from LoginActivity, restarts the chain: first the
        // background request, then the lottery data, which redraws the layout.
        initRxBackground();
    }
}
