/*
 * Checks the landing screen under Robolectric: which layout the grid setting picks, that a tap
 * toasts the tapped category's name, and which icons are fetched or shown. Each case stores master
 * data through AppUtils before building the activity, since onCreate reads it only once. The icon
 * test also serves HTTP locally and polls the main looper while Picasso loads.
 */
package com.alrinor.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrinor.R;
import com.alrinor.utils.AppUtils;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @Before
    public void newPicasso() throws Exception {
        // Robolectric ends a test's threads, Picasso's among them, but Picasso keeps its singleton.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // With the static field null, the next use builds a new instance with threads of its own.
        singleton.set(null, null);
    }

    private LandingActivity landing(String grid, String lastName) {
        // Stores three categories, the last one named by the caller, and the grid flag as given;
        // the intent's name extra becomes the title.
        AppUtils.setMasterData(RuntimeEnvironment.getApplication(), "{\"merchant_custom_settings\":{\"is_category_grid_layout\":\"" + grid
                + "\"},\"categories\":[{\"name\":\"Mobiles\",\"icon\":\"m.png\"},{\"name\":\"Books\",\"icon\":\"b.png\"},{\"name\":\"" + lastName + "\",\"icon\":\"o.png\"}]}");
        return Robolectric.buildActivity(LandingActivity.class, new Intent().putExtra("name", "Shop")).setup().get();
    }

    private View row(LandingActivity landing, int list, int position) {
        // getChildAt counts laid-out children, which matches the adapter position only while no
        // row has scrolled off.
        return ((RecyclerView) landing.findViewById(list)).getChildAt(position);
    }

    @Test
    public void gridSettingPicksGridCellsElseListRowsAndATapToastsTheName() {
        LandingActivity grid = landing("1", "Toys");
        assertEquals("Shop", grid.getTitle());
        assertTrue(((RecyclerView) grid.findViewById(R.id.rvCategoryShop)).getLayoutManager() instanceof GridLayoutManager);
        View cell = row(grid, R.id.rvCategoryShop, 0);
        assertEquals("Mobiles", ((TextView) cell.findViewById(R.id.txtCategory)).getText());
        // In grid cells the name sits below the icon; list rows put it to the right instead.
        assertTrue(cell.findViewById(R.id.txtCategory).getTop() >= cell.findViewById(R.id.imgCategory).getBottom());
        // Both lists report taps through the same listener, so either one toasts the name at that
        // position.
        row(grid, R.id.rvCategory, 1).performClick();
        assertEquals("Books", ShadowToast.getTextOfLatestToast());
        row(grid, R.id.rvCategoryShop, 2).performClick();
        assertEquals("Toys", ShadowToast.getTextOfLatestToast());

        View listRow = row(landing("0", "Toys"), R.id.rvCategoryShop, 0);
        assertTrue(listRow.findViewById(R.id.txtCategory).getLeft() >= listRow.findViewById(R.id.imgCategory).getRight());

        // Without merchant settings or a name extra the screen still builds, falls back to the
        // list layout, and taps still toast.
        AppUtils.setMasterData(RuntimeEnvironment.getApplication(), "{\"categories\":[{\"name\":\"Games\"}]}");
        row(Robolectric.buildActivity(LandingActivity.class).setup().get(), R.id.rvCategoryShop, 0).performClick();
        assertEquals("Games", ShadowToast.getTextOfLatestToast());
    }

    private int lastIcon(LandingActivity landing) {
        // Reads which drawable resource the third shop row's icon was created from.
        return shadowOf(((ImageView) row(landing, R.id.rvCategoryShop, 2).findViewById(R.id.imgCategory)).getDrawable()).getCreatedFromResId();
    }

    /** Runs the main looper while Picasso works, until done or 20 s have passed. */
    private void waitFor(BooleanSupplier done) throws Exception {
        // Each round runs 50 ms of looper time and sleeps 20 ms so Picasso's threads can deliver.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void iconsComeFromTheServerAndTheLastRowShowsTheOfferIcon() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer server = SplashActivityTest.serve("", requests);
        try {
            landing("1", "Toys");
            // Recorded entries are the path, a space and the body; image requests have empty
            // bodies, hence the trailing space.
            waitFor(() -> requests.contains("/category_icons/o.png "));
            // Icons are fetched from the server under category_icons by their icon value.
            assertTrue(requests.containsAll(Arrays.asList("/category_icons/m.png ", "/category_icons/o.png ")));
            // The last shop row ends on the offer icon in both layouts, whatever its name.
            for (LandingActivity landing : new LandingActivity[]{landing("0", "Toys"), landing("1", "Offer & Discount")}) {
                waitFor(() -> lastIcon(landing) == R.drawable.offer_icon_red);
                assertEquals(R.drawable.offer_icon_red, lastIcon(landing));
            }
        } finally {
            server.stop(0);
        }
    }
}
