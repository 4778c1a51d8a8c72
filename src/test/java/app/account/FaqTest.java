/*
 * Robolectric tests for FAQActivity, opened from MainActivity's tutorial button. openFaq builds
 * FAQActivity from the intent MainActivity actually started, so the activity gets its extras as it
 * would in the app. The first screen lists group headers. Tapping a group replaces the fragment in
 * faq_container with that group's entries. The tests expect FAQ documents, including the "Earning
 * Coins" entries, to exist before each test.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.vallelin.app.AppTestCase;
import com.vallelin.app.FAQActivity;
import com.vallelin.app.MainActivity;
import com.vallelin.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaqTest extends AppTestCase {
    private FAQActivity faq;

    private View openFaq() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_tutorial).performClick();
        faq = Robolectric.buildActivity(FAQActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return shown();
    }

    /**
     * The group list and the entries both live in faq_container, so this returns whichever screen
     * is current.
     */
    private View shown() {
        return faq.getSupportFragmentManager().findFragmentById(R.id.faq_container).requireView();
    }

    /**
     * Collects the text of the view with the given id in each attached row.
     */
    private static List<String> rows(View screen, int id) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = screen.findViewById(R.id.dynamic_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return rows;
    }

    @Test
    public void groupsThenTheTappedGroupsEntries() {
        // The first document is a disabled entry (status false) in "Retired". The same map,
        // changed, then makes an enabled entry in "Redeeming".
        Map<String, Object> hidden = new HashMap<>();
        hidden.put("type", 1);
        hidden.put("status", false);
        hidden.put("order", 3);
        hidden.put("group", "Retired");
        FirebaseFirestore.getInstance().collection("faq").document("old").set(hidden);
        hidden.put("status", true);
        hidden.put("order", 0);
        hidden.put("group", "Redeeming");
        FirebaseFirestore.getInstance().collection("faq").document("again").set(hidden);
        View groups = openFaq();
        // "Retired" must be absent because its only entry is disabled.
        assertEquals(Arrays.asList("Earning Coins", "Redeeming"), rows(groups, R.id.header));

        ((ViewGroup) groups.findViewById(R.id.dynamic_listview)).getChildAt(0).performClick();
        idle();
        View entries = shown();
        // The entries screen's title shows the tapped group's name, and each row shows one
        // question with its answer.
        assertEquals("Earning Coins", ((TextView) entries.findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("How do I earn coins?", "Can I double a claim?"), rows(entries, R.id.title));
        assertEquals("Yes: watch a rewarded ad when you claim to get twice the coins.", rows(entries, R.id.description).get(1));
    }

    @Test
    public void emptyFaqShowsEmptyText() {
        // Overwrites every existing faq document with an empty map, so no document keeps the
        // fields an entry needs and the screen must show "No questions found".
        for (DocumentSnapshot entry : FirebaseFirestore.getInstance().collection("faq").get().getResult()) {
            entry.getReference().set(Collections.emptyMap());
        }
        View groups = openFaq();
        assertTrue(groups.findViewById(R.id.errorView).isShown());
        assertEquals("No questions found", ((TextView) groups.findViewById(R.id.errorView)).getText().toString());
        assertTrue(rows(groups, R.id.header).isEmpty());
    }
}
