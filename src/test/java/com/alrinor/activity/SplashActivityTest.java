/*
 * Tests the splash screen under Robolectric against a local HTTP server. It covers the master data
 * request and what gets stored, the intent that opens the landing screen, the toasts on failure,
 * nothing done when offline, and the timing of the intro animations. Every case drives the main
 * looper by hand, and stop frees the fixed port after each test so the next one can bind it.
 */
package com.alrinor.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.alrinor.R;
import com.alrinor.animation.Techniques;
import com.alrinor.animation.YoYo;
import com.alrinor.utils.AppUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    HttpServer server;

    /** Answers every request on url_base's port with the answer, noting each path and body. */
    static HttpServer serve(String answer, List<String> requests) throws IOException {
        // The port is fixed, so only one server may run at a time; backlog 0 leaves the system
        // default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8386), 0);
        server.createContext("/", exchange -> {
            // Each entry is "path body", so a request with no body still ends with the space.
            requests.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes()));
            // The length sent is the char count, which equals the byte count only for ASCII
            // answers.
            exchange.sendResponseHeaders(200, answer.length());
            exchange.getResponseBody().write(answer.getBytes());
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Starts a splash and runs the main looper until it toasts or asks for another screen: that screen's intent. */
    private Intent run(ActivityController<SplashActivity> splash) throws Exception {
        splash.setup();
        // Each round runs 100 ms of looper time and sleeps 20 ms for the request thread, for at
        // most 400 rounds. A new toast ends the wait with null, as does running out of rounds.
        for (int i = 0, toasts = ShadowToast.shownToastCount(); i < 400 && ShadowToast.shownToastCount() == toasts; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void masterDataIsStoredThenLandingOpensWithTheChatExtras() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        server = serve("{\"commandResult\":{\"success\":1,\"data\":{\"categories\":[]}}}", requests);
        Intent intent = new Intent().putExtra("chatId", "7").putExtra("reciverId", "8").putExtra("senderId", "9");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent);
        Intent landing = run(splash);
        // Exactly one request is made, with an empty devicetoken because no push key is stored.
        assertEquals("[/mobileshopfiltertree devicetoken=]", requests.toString());
        // Only the data object inside commandResult is kept as master data.
        assertEquals("{\"categories\":[]}", AppUtils.getMasterData(splash.get()));
        assertEquals(LandingActivity.class.getName(), landing.getComponent().getClassName());
        // The landing title is fixed text and the three chat extras are passed through unchanged.
        assertEquals("Alrinor Shop 7 8 9", landing.getStringExtra("name") + " " + landing.getStringExtra("chatId") + " "
                + landing.getStringExtra("reciverId") + " " + landing.getStringExtra("senderId"));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void failuresToastWhyAndOfflineDoesNothing() throws Exception {
        // With no server listening the connection is refused, and the exception text is toasted.
        assertNull(run(Robolectric.buildActivity(SplashActivity.class)));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        server = serve("{\"commandResult\":{\"success\":0,\"message\":\"No categories\"}}", new CopyOnWriteArrayList<>());
        // A result with success 0 toasts its message and opens nothing.
        assertNull(run(Robolectric.buildActivity(SplashActivity.class)));
        assertEquals("No categories", ShadowToast.getTextOfLatestToast());

        // With no active network, ten seconds later the toast count is still two: no request and
        // no toast.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void focusSlidesTheImagesInThenShowsNameAndTagline() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View left = splash.findViewById(R.id.imgLeft), middle = splash.findViewById(R.id.imgMiddle), right = splash.findViewById(R.id.imgRight);
        int width = ((View) left.getParent()).getWidth();
        // Focus starts the slide-ins and offsets each image at once while the name stays hidden.
        // The left image is shifted by its left minus the parent width, the middle one up by its
        // bottom, and the right one by the parent width minus its left.
        splash.onWindowFocusChanged(true);
        assertEquals(View.VISIBLE, middle.getVisibility());
        assertEquals(left.getLeft() - width, left.getTranslationX(), 0.5);
        assertEquals(-(middle.getTop() + middle.getHeight()), middle.getTranslationY(), 0.5);
        assertEquals(width - right.getLeft(), right.getTranslationX(), 0.5);
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.imgNameText).getVisibility());

        // Pausing the Choreographer makes the animations advance only as idleFor moves the clock.
        ShadowChoreographer.setPaused(true);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertEquals(0, middle.getTranslationY(), 0.001);
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.imgNameText).getVisibility());
        // The name text becomes visible between 2400 and 2600 ms after focus and starts its fade
        // from alpha 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imgNameText).getVisibility());
        assertEquals(0, splash.findViewById(R.id.imgNameText).getAlpha(), 0.1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // By 3100 ms every image and both texts rest in place, fully opaque.
        for (View view : new View[]{left, middle, right, splash.findViewById(R.id.imgNameText), splash.findViewById(R.id.imgTagLine)}) {
            assertEquals(View.VISIBLE, view.getVisibility());
            assertEquals(1, view.getAlpha(), 0.001);
            assertEquals(0, view.getTranslationX() + view.getTranslationY(), 0.001);
        }
    }

    @Test
    public void slideInUpStartsAtTheParentsBottom() {
        View view = Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.imgTagLine);
        YoYo.with(Techniques.SlideInUp).duration(500).playOn(view);
        // SlideInUp's start values apply as soon as playOn runs: the view is translated down by
        // the parent's height minus its top, and is fully transparent.
        assertEquals(((View) view.getParent()).getHeight() - view.getTop(), view.getTranslationY(), 0.5);
        assertEquals(0, view.getAlpha(), 0.001);
    }
}
