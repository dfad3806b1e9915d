package com.ixvenor.shimaohotel.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvenor.shimaohotel.AppTest;
import com.ixvenor.shimaohotel.R;
import com.ixvenor.shimaohotel.home.HomeActivity;
import com.ixvenor.shimaohotel.home.UserFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Account tests start on HomeActivity's Me tab and open the screens a user taps to. */
abstract class AccountFlow extends AppTest {

    ActivityController<HomeActivity> home;

    /** Launches the app and shows the Me tab. */
    HomeActivity meTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.tab_me).performClick();
        settle();
        return home.get();
    }

    /** A view of the Me tab. */
    View me(int id) {
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof UserFragment) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** Taps a Me tab entry and opens the screen it starts. */
    <T extends Activity> T fromMe(int id, Class<T> screen) {
        me(id).performClick();
        return opened(screen);
    }

    /** Taps view id of a screen and opens the screen it starts. */
    static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        return opened(screen);
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps view id and lets the app's calls finish. */
    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    /** The first view of a type in a view tree. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    String field(String table, String key, String value, String field) {
        JsonObject row = server.find(table, key, value);
        return row == null ? null : row.get(field).getAsString();
    }
}
