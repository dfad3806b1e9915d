/*
 * Stand-in for AMap's location SDK (the device's location service). The device's position is a
 * setting here: the city named by the system property "shimaohotel.location.city" (default
 * "上海市"; empty means locating failed). Results reach the listener on the main thread, once or
 * every interval as the option says; the address (city) only when the option asks for it.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                String city = System.getProperty("shimaohotel.location.city", "上海市");
                listener.onLocationChanged(new AMapLocation(option.needAddress ? city : null));
            }
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void onDestroy() {
        handler.removeCallbacks(locate);
        listener = null;
    }
}
