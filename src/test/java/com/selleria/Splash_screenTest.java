package com.selleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Splash_screenTest {

    @Test
    public void adsOffShowsNameThenOpensMenuAfterDelay() {
        SettingsAlien.ON_OFF_ADS = "0";
        Splash_screen splash = Robolectric.buildActivity(Splash_screen.class).create().get();

        assertEquals(BuildConfig.APPNAME, ((TextView) splash.findViewById(R.id.appname)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent menu = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityMenu.class.getName(), menu.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
