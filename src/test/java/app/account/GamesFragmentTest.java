/*
 * Robolectric tests for the games tab of MainActivity, bottom-bar child 1. Each test changes the
 * games documents, opens the tab and checks the titles listed, the JSON cache in Prefs under
 * "data_games_v2" and the empty state. One test also checks that a tap starts NewPreGameActivity
 * with the game in the intent. The tests expect games g1 to g4 to exist before each test.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.model.GameModel;
import com.vallelin.app.AppTestCase;
import com.vallelin.app.MainActivity;
import com.vallelin.app.NewPreGameActivity;
import com.vallelin.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.Prefs;

public class GamesFragmentTest extends AppTestCase {
    private MainActivity main;

    /**
     * Bottom-bar fragments are tagged "f" plus their index, so child 1 is found as "f1".
     */
    private View page(int index) {
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(index).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag("f" + index).getView();
    }

    private View gamesPage() {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Clears the activities started during setup, so the later getNextStartedActivity returns
        // the one the tap starts.
        shadowOf(main).clearNextStartedActivities();
        return page(1);
    }

    @Test
    public void listsActiveGamesInOrderCachesThemAndOpensPreGame() {
        Map<String, Object> hidden = new HashMap<>();
        hidden.put("title", "Hidden");
        hidden.put("order", 0);
        hidden.put("status", false);
        FirebaseFirestore.getInstance().collection("games").document("g0").set(hidden);
        // g0 has order 0 but status false, so it must not appear. Moving g1 to order 9 puts its
        // game last, as "Bubble Pop" is expected last.
        FirebaseFirestore.getInstance().collection("games").document("g1").update("order", 9);

        RecyclerView list = gamesPage().findViewById(R.id.dynamic_listview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title)).getText().toString());
        }
        List<String> expected = Arrays.asList("Block Stack", "Road Racer", "Word Link", "Bubble Pop");
        assertEquals(expected, titles);
        // The cache holds only the four active games, in the order shown, so cached[2] is the
        // third title.
        GameModel[] cached = new Gson().fromJson(Prefs.getString(app, "data_games_v2", ""), GameModel[].class);
        assertEquals("Word Link", cached[2].getTitle());
        assertEquals(4, cached.length);

        // Position 1 is "Road Racer". Its tap must start NewPreGameActivity with that game under
        // "intentData".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewPreGameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://games.example.com/road-racer", ((GameModel) next.getSerializableExtra("intentData")).getUrl());

        // On the home tab, the row at adapter position 6 holds a nested list, which must show the
        // same four active games.
        RecyclerView popular = ((RecyclerView) page(0).findViewById(R.id.modules_listview))
                .findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.module_list);
        assertEquals(4, popular.getAdapter().getItemCount());
    }

    @Test
    public void emptyReadShowsNoGamesAndEmptiesTheCache() {
        // The cache starts with a stale game. With every game disabled the read finds none, and
        // the cache must be overwritten with "[]" instead of kept.
        Prefs.putString(app, "data_games_v2", "[{\"title\":\"Gone\"}]");
        for (int i = 1; i <= 4; i++) {
            FirebaseFirestore.getInstance().collection("games").document("g" + i).update("status", false);
        }
        View page = gamesPage();

        assertEquals(View.VISIBLE, page.findViewById(R.id.error_layout).getVisibility());
        assertEquals(app.getString(R.string.no_games), ((TextView) page.findViewById(R.id.errorView)).getText().toString());
        assertEquals("[]", Prefs.getString(app, "data_games_v2", null));
    }
}
