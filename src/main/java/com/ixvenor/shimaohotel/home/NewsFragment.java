/*
 * Shows a pull-to-refresh news list inside HomeActivity. On every resume, inital picks a source.
 * Offline, it shows the cached JSON from preferences or a no-network layout. Online, it loads from
 * a stored news URL, or first asks a fixed endpoint for that URL. remoteUrl fetches and caches the
 * address, remoteData fetches the news JSON, and setAdapter parses and binds it before the raw
 * JSON is cached. The isRefresh flag decides whether a blocking progress dialog appears, and
 * onLoad stops the list's refresh indicator after each request.
 */
package com.ixvenor.shimaohotel.home;

import com.ixvenor.shimaohotel.config.Constants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvenor.shimaohotel.BaseHomeFragment;
import com.ixvenor.shimaohotel.POJO.HotelNewsBean;
import com.ixvenor.shimaohotel.POJO.News;
import com.ixvenor.shimaohotel.POJO.NewsBean;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.request.HttpResultCallback;
import com.ixvenor.shimaohotel.ui.NewsDetailActivity;
import com.ixvenor.shimaohotel.utils.CommonAdapter;
import com.ixvenor.shimaohotel.utils.GlobalUtil;
import com.ixvenor.shimaohotel.utils.GsonTools;
import com.ixvenor.shimaohotel.utils.HtmlUtil;
import com.ixvenor.shimaohotel.utils.SharePrefUtil;
import com.ixvenor.shimaohotel.utils.ToastUtil;
import com.ixvenor.shimaohotel.utils.ViewHolder;
import com.ixvenor.shimaohotel.view.pulltorefreshview.XListView;
import com.ixvenor.shimaohotel.widget.ProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Request;

public class NewsFragment extends BaseHomeFragment implements XListView.IXListViewListener{
	/**
	 * Set in onAttach and used as the context for dialogs, toasts, preferences and intents.
	 */
	private HomeActivity mPartentActivity;
	private View rootView;
	private XListView mListView;
	/**
	 * True only from initView until the first onPause or pull-to-refresh, so the progress dialog
	 * shows only on that first load.
	 */
	private boolean isRefresh = false;
	private NewsBean newsBean;
	private CommonAdapter<News> adapter;
    private LinearLayout noNetworkLayout;
    // The news URL the address call gave last; a failing load from it does not ask again.
    private String addressUrl;
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a HomeActivity makes this cast throw ClassCastException.
        mPartentActivity = (HomeActivity) context;
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so initView and its listener setup run
        // once per fragment instance.
        if (rootView == null) {
        	rootView = inflater.inflate(R.layout.fragment_news, null);
        	initView(rootView);
        }
        // The kept view may still be inside its old container, and returning it while it has a
        // parent would make the new container's addView throw IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
	}
	
	private void initView(View view){
		mListView = (XListView) view.findViewById(R.id.listview);
		mListView.setPullRefreshEnable(true);
		// Only pull-down refresh is active; onLoadMore does nothing.
		mListView.setPullLoadEnable(false);
		mListView.setAutoLoadEnable(false);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(getTime());
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.no_network_layout);
        
        // Lets the first load after creation show the progress dialog.
        isRefresh = true;
	}
	
	private void inital() {
        if (!GlobalUtil.isNetworkAvailable(mPartentActivity)) {
        	// Offline, the last successfully shown response is reused; with no cache, the
        	// no-network layout replaces the list.
        	if(!GlobalUtil.isEmpty(SharePrefUtil.getNewsInfo(mPartentActivity))){
        		mListView.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);
        		setAdapter(SharePrefUtil.getNewsInfo(mPartentActivity));
        	} else {
        		mListView.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.VISIBLE);
        	}
        } else {
        	mListView.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
			// A cached news URL skips the address request; remoteData falls back to remoteUrl if
			// that URL fails.
			if (!GlobalUtil.isEmpty(SharePrefUtil.getNewsUrl(mPartentActivity))) {
				remoteData(SharePrefUtil.getNewsUrl(mPartentActivity));
			} else {
				remoteUrl();
			}
		}
	}
	
	private void remoteUrl() {
		OkHttpUtils.get()
		.url(Constants.SHIMAO_NEWS_URL)
		.build()
		.execute(new HttpResultCallback() {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						// A pull-to-refresh clears isRefresh, so the list header shows progress
						// instead of the dialog.
						if (isRefresh) {
							ProgressDialog.showProgressDialog(mPartentActivity);
						}
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}

					@Override
					public void inProgress(float progress) {
						super.inProgress(progress);
					}

					@Override
					public void onError(Request request, Exception e) {
						ProgressDialog.dismissProgressDialog();
						ToastUtil.showToast(mPartentActivity, GlobalUtil.getString(mPartentActivity, R.string.network_error31));
						// Stops the pull-to-refresh animation so the list does not stay in its
						// refreshing state.
						onLoad();
					}

					@Override
					public void onResponse(String response) {
						if(!GlobalUtil.isEmpty(response)) {
							HotelNewsBean mews = GsonTools.changeGsonToBean(response, HotelNewsBean.class);
							// Only a successful result with a non-empty address is cached and
							// followed; an empty address stops here and closes the dialog.
							if (mews.getResult()) {
								if(!GlobalUtil.isEmpty(mews.getObjValue())) {
									SharePrefUtil.saveNewsUrl(mPartentActivity, mews.getObjValue());
									// Recorded before loading so remoteData's error branch can
									// tell this fresh URL from a stale stored one.
									addressUrl = mews.getObjValue();
									remoteData(mews.getObjValue());
								} else {
									ProgressDialog.dismissProgressDialog();
								}
							}else {
								ProgressDialog.dismissProgressDialog();
								ToastUtil.showToast(mPartentActivity, mews.getMsg());
							}
						}
					}
				});
	}
	
	private void remoteData(final String url){
		OkHttpUtils.get()
        .url(url)
        .build()
        .execute(new HttpResultCallback() {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
						if (isRefresh) {
							ProgressDialog.showProgressDialog(mPartentActivity);
						}
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}

					@Override
					public void inProgress(float progress) {
						super.inProgress(progress);
					}

					@Override
					public void onError(Request request, Exception e) {
						// A failing stored URL falls back to fetching the address again, which
						// then loads the data from the returned one. A failing URL that the
						// address just gave ends the load with a toast.
						onLoad();
						// addressUrl starts null, so a stored URL never matches it. If stored URL
						// A fails, remoteUrl runs and returns B. If B then fails, it equals
						// addressUrl and the load ends. If the address call returns A again, A now
						// matches too, so there is no loop.
						if (url.equals(addressUrl)) {
							ProgressDialog.dismissProgressDialog();
							ToastUtil.showToast(mPartentActivity, GlobalUtil.getString(mPartentActivity, R.string.network_error31));
						} else {
							remoteUrl();
						}
					}

					@Override
					public void onResponse(String response) {
						// An exception while building the list or caching it ends the load with a
						// toast, and onLoad still runs to stop the refresh indicator.
						try {
							if(!GlobalUtil.isEmpty(response)) {
								// The raw response is stored only once it has been shown, so the
								// offline branch of inital can show it later.
								setAdapter(response);
								SharePrefUtil.saveNewsInfo(mPartentActivity, response);
							}
						}catch (Exception e){
							ProgressDialog.dismissProgressDialog();
							ToastUtil.showToast(mPartentActivity, GlobalUtil.getString(mPartentActivity, R.string.network_error31));
						}
						onLoad();
					}
				});
	}
	
    private void setAdapter(String content) {
    	// Parses either fresh or cached JSON; only res equal to 1 builds a new adapter, and any
    	// other value leaves the list as it was.
    	newsBean = GsonTools.changeGsonToBean(content,
                NewsBean.class);
        if (newsBean.getRes() == 1) {
            adapter = new CommonAdapter<News>(getActivity(),
                    newsBean.getNewsList(), R.layout.item_news) {
                @Override
                public void convert(final ViewHolder helper,
                                    final News item, int position) {
                    if(!GlobalUtil.isEmpty(item.getPost_date())){
                        // The date is split on "-" into three parts: date1 shows the second and
                        // third parts joined by "-", and date2 shows the first.
                        String[] postTime = item.getPost_date().split("-");
                        helper.setText(R.id.date1, postTime[1] + "-" + postTime[2]);
                        helper.setText(R.id.date2, postTime[0]);
                    }
                    helper.setText(R.id.title, item.getTitle());
                    // Tags are stripped first, then Html.fromHtml decodes remaining entities to
                    // plain text. A 150-character result shows its first 120 characters plus
                    // "...".
                    String tempContent = HtmlUtil.delHTMLTag(item.getContent().toString());
                    String plainText = Html.fromHtml(tempContent).toString();
                    if (plainText.length() > 120) {
                        helper.setText(R.id.content, plainText.substring(0, 120) + "...");
                    }else {
                        helper.setText(R.id.content, plainText);
                    }
                    // The detail button and the whole row open the same NewsDetailActivity, each
                    // passing the item as the "HtmlContent" parcelable.
                    helper.getView(R.id.detail)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent it = new Intent();
                                    it.setClass(mPartentActivity,
											NewsDetailActivity.class);
                                    Bundle bun = new Bundle();
                                    bun.putParcelable("HtmlContent", item);
                                    it.putExtras(bun);
                                    startActivity(it);
                                }
                            });
                    helper.getConvertView().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							 Intent it = new Intent();
                             it.setClass(mPartentActivity,
									 NewsDetailActivity.class);
                             Bundle bun = new Bundle();
                             bun.putParcelable("HtmlContent", item);
                             it.putExtras(bun);
                             startActivity(it);
                             
						}
					});
                }
            };
            mListView.setAdapter(adapter);
            
        }
        // Dismissed whatever the flag says now, since onPause may have cleared it after onBefore
        // showed the dialog.
        ProgressDialog.dismissProgressDialog();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Runs on every resume, so returning to the fragment reloads from the network or cache
    	// each time.
    	inital();
    }
    
    
    @Override
    public void onPause() {
        super.onPause();
        // After the first pause, later automatic loads run without the blocking dialog.
        isRefresh = false;
    }
    
    /**
     * Called after each finished request, success or failure, so the header stops spinning and
     * shows the new time.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(getTime());
    }


    private String getTime() {
        // Gives month-day and hour:minute of now, shown as the list's last refresh time.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",
                Locale.CHINA);
        return format.format(new Date());
    }
    
    /**
     * 下拉刷新
     */
	@Override
	public void onRefresh() {
    	// A manual refresh always asks for the address again rather than reusing the stored news
    	// URL.
    	isRefresh = false;
        remoteUrl();
	}


	@Override
	public void onLoadMore() {
		
	}
	
}
