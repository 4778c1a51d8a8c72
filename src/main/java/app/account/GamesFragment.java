/*
 * Loads the active games from Firestore, caches them as JSON in preferences and shows them in a
 * three-column grid whose cells open NewPreGameActivity with the tapped game. The static loadGames
 * is also called without any fragment, so its caching step runs apart from the UI. Inside the
 * fragment, rootView and initialized work as a pair. The inflated view is kept and reused when the
 * view is created again. The load runs only on the first onViewCreated, so a returning fragment
 * shows the grid it already built instead of loading again.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.model.GameModel;
import com.squareup.picasso.Picasso;
import com.vallelin.app.MainActivity;
import com.vallelin.app.NewPreGameActivity;
import com.vallelin.app.R;

import java.util.ArrayList;

import app.net.ResponseListener;
import util.Prefs;

/**
 * The games list (the "games" collection), cached as "data_games_v2" for the home screen's game
 * grids. A tap opens the game's pre-game screen. Shown as a page of the main pager, or pushed
 * over it.
 */
public class GamesFragment extends Fragment {
    /**
     * Kept across onCreateView calls, so the adapter and grid set on it survive later view
     * creations.
     */
    private View rootView = null;
    private Context context;
    /**
     * Set on the first onViewCreated, and later calls return early. This only works because
     * onCreateView hands back the same rootView each time.
     */
    private boolean initialized = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_games, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (initialized) {
            return;
        }
        initialized = true;
        // Stored for the adapter and the intent. When the fragment sits in the nav host container,
        // the host must be a MainActivity or the cast below throws.
        context = getActivity();
        // Pushed over the pager rather than shown as one of its pages.
        if (getId() == R.id.nav_host_fragment) {
            ((MainActivity) context).showSubPageHeader();
        }
        // The result arrives later in onGamesLoaded, which reads its views from rootView.
        loadGames(context, this::onGamesLoaded);
    }

    /**
     * Reads the active games in order and caches what the read returned, an empty list too, as
     * "data_games_v2"; a failed read keeps the cache and hands on no games.
     */
    public static void loadGames(Context context, ResponseListener<ArrayList<GameModel>> listener) {
        FirebaseFirestore.getInstance().collection("games")
                .whereEqualTo("status", true)
                .orderBy("order")
                .get()
                .addOnCompleteListener(task -> listener.onResponse(cacheGames(context, task)));
    }

    /**
     * Converts each returned document to a GameModel in query order. On success the JSON is
     * written even for zero games, which replaces any earlier cache with an empty list. On failure
     * nothing is written and an empty list is returned, so a failed read and an empty collection
     * look the same downstream.
     */
    private static ArrayList<GameModel> cacheGames(Context context, Task<QuerySnapshot> task) {
        ArrayList<GameModel> games = new ArrayList<>();
        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot document : task.getResult()) {
                games.add(document.toObject(GameModel.class));
            }
            Prefs.putString(context, "data_games_v2", new Gson().toJson(games));
        }
        return games;
    }

    /**
     * Hides the spinner first in both branches. An empty list shows the no-games message and
     * leaves the grid without an adapter. Otherwise the grid has three columns, so seven games
     * fill two full rows and one cell of a third.
     */
    private void onGamesLoaded(ArrayList<GameModel> games) {
        ((CircularProgressIndicator) rootView.findViewById(R.id.progressIndicator)).hide();
        if (games.isEmpty()) {
            ((TextView) rootView.findViewById(R.id.errorView)).setText(R.string.no_games);
            rootView.findViewById(R.id.error_layout).setVisibility(View.VISIBLE);
            return;
        }
        RecyclerView recyclerView = rootView.findViewById(R.id.dynamic_listview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(new GameAdapter(games));
    }

    private void openGame(GameModel game) {
        Intent intent = new Intent(context, NewPreGameActivity.class);
        intent.putExtra("intentData", game);
        startActivity(intent);
    }

    class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {
        final ArrayList<GameModel> games;

        GameAdapter(ArrayList<GameModel> games) {
            this.games = games;
        }

        @NonNull
        @Override
        public GameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GameViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_games_home, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GameViewHolder holder, int position) {
            GameModel game = games.get(position);
            holder.title.setText(game.getTitle());
            // The same square placeholder shows while the image loads and stays when loading
            // fails.
            Picasso.get().load(game.getImage()).placeholder(R.drawable.placeholder_square)
                    .error(R.drawable.placeholder_square).into(holder.image);
        }

        @Override
        public int getItemCount() {
            return games.size();
        }

        class GameViewHolder extends RecyclerView.ViewHolder {
            final ImageView image;
            final TextView title;

            GameViewHolder(View view) {
                super(view);
                image = view.findViewById(R.id.image);
                title = view.findViewById(R.id.title);
                // The position is read at tap time, so the game opened matches the row the holder
                // currently shows, even after it has been rebound.
                view.setOnClickListener(v -> openGame(games.get(getAbsoluteAdapterPosition())));
            }
        }
    }
}
