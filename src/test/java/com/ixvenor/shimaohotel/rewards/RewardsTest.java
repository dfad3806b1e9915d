package com.ixvenor.shimaohotel.rewards;

import android.app.Activity;

import com.ixvenor.shimaohotel.AppTest;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.home.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the rewards tests: the Me tab's entries, opening what a screen starts, reading list rows. */
abstract class RewardsTest extends AppTest {

    protected ActivityController<HomeActivity> home;

    /** Logs member 1 in, opens the Me tab, taps the entry and answers the activity it opens. */
    protected <T extends Activity> T fromMeTab(int entryId, Class<T> expected) {
        logIn("1");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        home.get().findViewById(R.id.tab_me).performClick();
        settle();
        home.get().findViewById(entryId).performClick();
        return opened(expected);
    }

}
