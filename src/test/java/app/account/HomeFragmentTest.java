/*
 * Drives the home tab of MainActivity under Robolectric and checks what each module shows and
 * where taps on module items lead. home() signs in once per test and builds and starts the
 * activity. It then drains the main looper and clears any activity starts made during launch, so
 * started() sees only what a later tap caused. module() and item() reach views through
 * RecyclerView view holders, so the lists must already be laid out. Timed steps, such as the wait
 * before a game opens, are driven with advance().
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.model.GameModel;
import com.vallelin.app.AppTestCase;
import com.vallelin.app.InterActivity;
import com.vallelin.app.MainActivity;
import com.vallelin.app.PreGameActivity;
import com.vallelin.app.PreGameActivityWeb;
import com.vallelin.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.AppSettings;
import util.Prefs;

public class HomeFragmentTest extends AppTestCase {
    /**
     * Filled by the first home() call and kept, so a second home() in the same test reuses this
     * user instead of signing in again.
     */
    private String uid;
    /**
     * Kept so a test can recreate the activity; main is reassigned on each home() or recreate, and
     * started() always reads from the current one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private View home() {
        uid = uid != null ? uid : signIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Runs the posted work so the fragment's module reads finish and the lists bind before any
        // view holder is looked up.
        idle();
        // Without this, an activity started during launch would be returned by the first started()
        // call and taken for the result of a tap.
        shadowOf(main).clearNextStartedActivities();
        // getView() is null if the fragment tagged "f0" has no view yet, which would make the
        // caller's first findViewById throw.
        return main.getSupportFragmentManager().findFragmentByTag("f0").getView();
    }

    private static View module(View home, int position) {
        RecyclerView list = home.findViewById(R.id.modules_listview);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // asking for an off-screen module throws NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View item(View module, int position) {
        RecyclerView grid = module.findViewById(R.id.module_list);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(View module) {
        RecyclerView grid = module.findViewById(R.id.module_list);
        List<String> titles = new ArrayList<>();
        // Walks every adapter position, so every item of the grid must have a bound holder for
        // item() to succeed.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) item(module, i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private Intent started() {
        // Pops the next recorded start, so each intent is returned once; null means nothing was
        // started, which assertNull(started()) relies on.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void modulesShowTheirOwnViews() {
        View home = home();

        // Eight modules, one per position 0 to 7, each checked through the view its type fills:
        // slider host, submodule title, banner, title grid, ad container, native container, item
        // layout and a second grid.
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.modules_listview)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, module(home, 0).findViewById(R.id.scrollable_host).getVisibility());
        assertEquals("Redeem Coins", ((TextView) module(home, 1).findViewById(R.id.module_submodule_title)).getText().toString());
        assertEquals(View.VISIBLE, module(home, 2).findViewById(R.id.module_banner).getVisibility());
        assertEquals(Arrays.asList("Blog", "Surveys", "Offers", "Bubble Pop", "Daily Quiz"), titles(module(home, 3)));
        assertEquals(1, ((ViewGroup) module(home, 4).findViewById(R.id.ad_container)).getChildCount());
        assertEquals(1, ((ViewGroup) module(home, 5).findViewById(R.id.native_container)).getChildCount());
        assertEquals(View.VISIBLE, module(home, 6).findViewById(R.id.layout_item).getVisibility());
        assertEquals(Arrays.asList("Word Hunt", "Puzzle World"), titles(module(home, 7)));
        assertEquals(View.GONE, home.findViewById(R.id.errorView).getVisibility());
    }

    @Test
    public void recreatedHomeLoadsModules() {
        home();
        main = controller.recreate().get();
        idle();
        View home = main.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.modules_listview)).getAdapter().getItemCount());
    }

    @Test
    public void emptyModuleReadShowsNoGames() {
        // Disabling documents m1 to m8 before home() leaves the module read with nothing active,
        // so the error view shows instead of the list.
        for (int i = 1; i <= 8; i++) {
            FirebaseFirestore.getInstance().collection("modules").document("m" + i).update("status", false);
        }
        TextView error = home().findViewById(R.id.errorView);

        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(app.getString(R.string.no_games), error.getText().toString());
    }

    @Test
    public void tipLeadsToAdThenGameAndCanBeTurnedOff() {
        // Item 4 of module 3 is "Daily Quiz" in the title order asserted in
        // modulesShowTheirOwnViews.
        View quiz = item(module(home(), 3), 4);
        quiz.performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        // Tapping show_tip before closing is what turns the tip off; the second tap at the end of
        // this test checks that no tip appears.
        tip.findViewById(R.id.show_tip).performClick();
        tip.findViewById(R.id.button_close).performClick();
        idle();
        // The latest dialog now lacks show_tip, so it is a second dialog shown after the tip
        // closes, not the tip itself.
        Dialog placeholder = ShadowDialog.getLatestDialog();
        assertTrue(placeholder.isShowing());
        assertNull(placeholder.findViewById(R.id.show_tip));
        // Nothing has started after 1900 ms, but the game has started after another 200 ms, so the
        // launch falls between 1.9 and 2.1 seconds after the tip closes.
        advance(Duration.ofMillis(1900));
        assertNull(started());

        advance(Duration.ofMillis(200));
        Intent game = started();
        assertEquals(InterActivity.class.getName(), game.getComponent().getClassName());
        // The expected URL keeps the game title as it is, space included, and ends with the
        // signed-in user's id.
        assertEquals("https://quiz.example.com/play?game=Daily Quiz&uid=" + uid,
                ((GameModel) game.getSerializableExtra("intentData")).getUrl());
        assertFalse(placeholder.isShowing());

        // Same item again: the latest dialog has no show_tip view, and two seconds later
        // InterActivity opens as before.
        quiz.performClick();
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.show_tip));
        advance(Duration.ofSeconds(2));
        assertEquals(InterActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void urlTypesOpenWithTheUserIdUnlessRestricted() {
        // In module 3, item 0 is Blog, item 1 is Surveys and item 2 is Offers.
        View grid = module(home(), 3);
        item(grid, 2).performClick();
        // Offers and Surveys each get the user id in their own query parameter, while Blog opens
        // its address unchanged.
        assertEquals("https://offers.example.com/wall?user=" + uid, started().getDataString());
        item(grid, 1).performClick();
        assertEquals("https://surveys.example.com/?id=" + uid, started().getDataString());
        item(grid, 0).performClick();
        assertEquals("https://blog.example.com", started().getDataString());

        // With this build fingerprint, both id-carrying items show the toast and start nothing;
        // two toasts are counted, one per tap, and Blog is not tapped under it.
        ShadowBuild.setFingerprint("generic/sdk/generic:15/user");
        item(grid, 2).performClick();
        item(grid, 1).performClick();
        assertEquals("Not Available", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(started());
    }

    @Test
    public void fragmentTypesPushOverPagerAndGameModePicksPreGame() {
        View home = home();
        // The banner slider's first child is taken as the RecyclerView that holds the slides.
        RecyclerView slides = (RecyclerView) ((ViewGroup) module(home, 0).findViewById(R.id.bannerSlider)).getChildAt(0);
        slides.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The slide's target fragment is pushed into nav_host_fragment and the pager is hidden.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof GamesFragment);
        assertEquals(View.GONE, main.viewPager.getVisibility());

        module(home, 1).findViewById(R.id.module_card_submodule).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof RewardsFragment);

        // Item 3 of module 3 is "Bubble Pop"; with tip_shown set to false, two seconds after the
        // tap the default game mode opens PreGameActivity.
        Prefs.putBoolean(app, "tip_shown", false);
        item(module(home, 3), 3).performClick();
        advance(Duration.ofSeconds(2));
        assertEquals(PreGameActivity.class.getName(), started().getComponent().getClassName());

        // game_mode 2 is written and the settings are refreshed. A fresh home() then builds a new
        // activity that reads the new mode, and uid is reused, so the same user stays signed in.
        FirebaseFirestore.getInstance().collection("settings").document("app").update("game_mode", 2);
        AppSettings.refresh(app, () -> { });
        idle();
        item(module(home(), 3), 3).performClick();
        advance(Duration.ofSeconds(2));
        assertEquals(PreGameActivityWeb.class.getName(), started().getComponent().getClassName());
    }
}
