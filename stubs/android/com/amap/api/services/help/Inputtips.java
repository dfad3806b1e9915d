/* Stand-in for AMap's search SDK (AMap's input-tips server): its answer listener; the app asks for no tips. */
package com.amap.api.services.help;

import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
