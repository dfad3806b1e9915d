package com.ixvenor.shimaohotel.account;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import org.junit.Test;
import org.robolectric.Robolectric;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.home.HomeActivity;
import com.ixvenor.shimaohotel.ui.LoginActivity;

public class ScratchProbeTest extends AccountFlow {
    @Test
    public void probe() throws Exception {
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (java.lang.reflect.Field f : R.layout.class.getFields()) {
            System.err.println("MARK " + f.getName());
            LayoutInflater.from(h).inflate(f.getInt(null), new FrameLayout(h), false);
        }
        System.err.println("MARK login");
        Robolectric.buildActivity(LoginActivity.class).setup();
        System.err.println("MARK me");
        meTab();
        System.err.println("MARK end");
    }
}
