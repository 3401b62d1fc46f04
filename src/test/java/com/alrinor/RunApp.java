/*
 * Drives the app from its first screen without a device, printing what each screen shows. run
 * advances the main looper in small steps and echoes new toasts. Whenever the current activity
 * starts another, run prints it and builds the started one from the same intent, so extras carry
 * over. The print overloads walk the view tree of whichever activity is current.
 */
package com.alrinor;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrinor.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start, hosted by Robolectric (see README). A screen is printed when it is left, or
 * when nothing else opens for 6 s.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().windowFocusChanged(true).get();
        // Each pass advances the looper 20 ms of virtual time and sleeps 20 ms of real time so
        // background tasks can finish. toasts counts those already printed, so each is echoed
        // once.
        for (long shownAt = System.currentTimeMillis(), toasts = 0; System.currentTimeMillis() - shownAt < 6000; ) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                print(activity);
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().windowFocusChanged(true).get();
                // Resetting the clock gives each new screen its own 6 s.
                shownAt = System.currentTimeMillis();
            }
        }
        print(activity);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // Only shown views print, and a hidden group hides its whole subtree. TextViews print
        // their text, ImageViews their resource id name, and RecyclerViews their layout manager
        // class before their rows.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.isShown()) {
            System.out.println("   [" + view.getResources().getResourceEntryName(view.getId()) + "]");
        } else if (view instanceof ViewGroup && view.isShown()) {
            if (view instanceof RecyclerView) {
                System.out.println("   -- " + ((RecyclerView) view).getLayoutManager().getClass().getSimpleName());
            }
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
