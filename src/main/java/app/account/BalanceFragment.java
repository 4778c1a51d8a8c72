/*
 * Shows the user's points balance and a list of past redemptions, and refreshes both each time the
 * fragment resumes. onResume calls refreshBalance, which asks MainActivity's userSession to fetch
 * the current user. Its callback rebinds the balance and then calls loadHistory, which asks
 * ApiManager for the order history. onHistoryLoaded turns each result document into a RedeemModel,
 * marks the first entry of each calendar day, and attaches a new HistoryAdapter to the
 * RecyclerView, or shows the empty-state message instead. The root view, context, repository and
 * RecyclerView are set up once and reused, and the hosting activity is cast to MainActivity
 * throughout.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.Task;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.vallelin.app.MainActivity;
import com.vallelin.app.R;
import com.model.RedeemModel;

import app.api.ApiManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BalanceFragment extends Fragment {

    /**
     * Null until the first onCreateView; the helpers that look up views on it (showEmptyState,
     * hideError, hideProgress, loadBanner) do no null check, so they may only run after inflation,
     * and bindBalance is the one that returns early instead.
     */
    private View rootView = null;
    /**
     * The hosting activity, captured at first inflation and cast to MainActivity to reach
     * userSession and dataStore.
     */
    private Context context;
    /**
     * Replaced by a new list at the start of every loadHistory, so entries from an earlier load do
     * not pile up.
     */
    private ArrayList<RedeemModel> redeems;
    private HistoryAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Created in onViewCreated; until then loadHistory skips the fetch.
     */
    private ApiManager repository;
    /**
     * Set to true once onViewCreated has done its one-time setup.
     */
    private boolean loaded = false;

    // Day key used to tell the first entry of each day from the rest.
    private String dayKey(Long timestamp) {
        // Formatted in the device's default time zone, so two entries created a few hours apart on
        // the same local day get equal keys and only the first becomes a day header.
        return new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH).format(new Date(timestamp));
    }

    /**
     * Clears the list and the error layout first, then hands the fetch to the repository with one
     * callback for success and one for failure.
     */
    private void loadHistory() {
        redeems = new ArrayList<>();
        hideError();
        // With no repository yet there is nothing to fetch, so only the progress indicator is
        // hidden.
        if (repository == null) {
            hideProgress();
            return;
        }
        repository.fetchOrderHistory(this::onHistoryLoaded, this::onHistoryFailed);
    }

    /**
     * The history reload is chained after the user fetch through onBalanceRefreshed, so the
     * balance is rebound before the list is requested.
     */
    private void refreshBalance() {
        ((MainActivity) context).userSession.fetchCurrentUser(this::onBalanceRefreshed);
    }

    /**
     * A failed task and an empty result both end in the empty state. createdDates holds the day
     * keys seen so far, so query order decides which entry is the header: three results from days
     * A, A, B get view types 1, 0, 1.
     */
    private void onHistoryLoaded(Task<QuerySnapshot> task) {
        RedeemModel redeem;
        if (task.isSuccessful() && task.getResult().size() > 0) {
            ArrayList<String> createdDates = new ArrayList<>();
            for (QueryDocumentSnapshot document : task.getResult()) {
                redeem = document.toObject(RedeemModel.class);
                if (createdDates.contains(dayKey(redeem.getCreated().getTime()))) {
                    redeem.setViewType(0);
                } else {
                    createdDates.add(dayKey(redeem.getCreated().getTime()));
                    redeem.setViewType(1);
                }
                redeems.add(redeem);
            }
            if (redeems.isEmpty()) {
                showEmptyState();
            } else {
                // Each successful load builds a new adapter over the fresh list and sets the
                // layout manager and animator again, replacing whatever the RecyclerView held
                // before.
                adapter = new HistoryAdapter(getActivity(), redeems);
                recyclerView.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
            }
        } else {
            showEmptyState();
        }
        // The progress indicator is hidden on both the success and the empty path of this
        // callback.
        hideProgress();
    }

    /**
     * A failed fetch shows the same no-history message as an empty result, and the exception goes
     * only to the stack trace.
     */
    private void onHistoryFailed(Exception e) {
        e.printStackTrace();
        showEmptyState();
        hideProgress();
    }

    /**
     * The task's outcome is not checked: the balance is rebound from whatever the session now
     * holds, and history is reloaded either way.
     */
    private void onBalanceRefreshed(Task task) {
        bindBalance();
        loadHistory();
    }

    private void openTransactions(View view) {
        navigateTo(new TransactionHistoryFragment(), "FragmentTransactions");
    }

    private void openRewards(View view) {
        navigateTo(new RewardsFragment(), "FragmentRewards");
    }

    /**
     * The banner container and its shimmer placeholder are handed to MainActivity's dataStore,
     * which does the actual ad loading.
     */
    private void loadBanner() {
        FrameLayout adContainerView = rootView.findViewById(R.id.banner_container);
        ShimmerFrameLayout container = rootView.findViewById(R.id.shimmer_container_banner);
        ((MainActivity) context).dataStore.loadBannerAd(getActivity(), adContainerView, container);
    }

    /**
     * Shows the session's points as a plain decimal string. setOnClickListener replaces any
     * earlier listener, so repeated calls from onViewCreated and onBalanceRefreshed do not stack
     * handlers.
     */
    private void bindBalance() {
        if (rootView == null) {
            return;
        }
        TextView balanceTextView = rootView.findViewById(R.id.user_points_balance);
        CardView withdrawButton = rootView.findViewById(R.id.button_withdraw);
        balanceTextView.setText(String.valueOf(((MainActivity) context).userSession.getDeviceIdProvider().getPoints()));
        withdrawButton.setOnClickListener(this::openRewards);
    }

    /**
     * Sets the no-history text before making the error layout visible; hideError reverses only the
     * visibility.
     */
    private void showEmptyState() {
        LinearLayout errorLayout = rootView.findViewById(R.id.error_layout);
        TextView errorTV = rootView.findViewById(R.id.errorView);
        errorTV.setText(context.getResources().getString(R.string.fragment_orders_no_history));
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when the fragment is detached (no activity) or hosted by an activity other than
     * MainActivity.
     */
    private void navigateTo(Fragment fragment, String title) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).navigateToFragment(fragment, title);
        }
    }

    public void hideError() {
        LinearLayout errorLayout = rootView.findViewById(R.id.error_layout);
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    public void hideProgress() {
        CircularProgressIndicator progressIndicator = rootView.findViewById(R.id.progressIndicator);
        progressIndicator.hide();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view is kept and reused when the fragment's view is recreated.
        if (rootView == null) {
            // context is assigned only on this first inflation, together with rootView.
            context = getActivity();
            rootView = inflater.inflate(R.layout.fragment_balance, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the rewards or transactions screens reloads
        // both the balance and the history.
        refreshBalance();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup runs once per instance, restored or not. It is skipped when setup has already
        // run, because the reused view keeps its listeners and references.
        if (loaded) {
            return;
        }

        loaded = true;
        // getView returns the view given back by onCreateView, which here is the kept rootView.
        rootView = getView();
        repository = new ApiManager(context);
        NestedScrollView scrollView = rootView.findViewById(R.id.main_view);
        scrollView.setNestedScrollingEnabled(false);
        recyclerView = rootView.findViewById(R.id.dynamic_listview);
        LinearLayout historyButton = rootView.findViewById(R.id.button_history);
        historyButton.setOnClickListener(this::openTransactions);
        // Binds the balance the session already holds, so a value is shown before the refresh
        // started in onResume completes.
        bindBalance();
        loadBanner();
    }

    /**
     * A non-static inner class, so it can read the fragment's context for the status strings. It
     * keeps the list it was given; a later loadHistory gives the fragment a new list and a new
     * adapter rather than changing this one.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

        final ArrayList<RedeemModel> redeems;
        final Context context;

        HistoryAdapter(Context context, ArrayList<RedeemModel> redeems) {
            this.context = context;
            this.redeems = redeems;
        }

        /**
         * Day, short English month name, then 24-hour time, in the default time zone.
         */
        String formatTime(Long timestamp) {
            return new SimpleDateFormat("dd MMM, HH:mm", Locale.ENGLISH)
                    .format(new Date(timestamp));
        }


        /**
         * Day, short English month name and four-digit year, without the time.
         */
        String formatDate(Long timestamp) {
            return new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH)
                    .format(new Date(timestamp));
        }

        // Three days after the given date, moved to Monday when that falls on a weekend.
        String formatExpectedDate(Date date) {
            DateFormat df = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Worked cases: created on a Wednesday, +3 lands on Saturday and +2 more gives Monday;
            // created on a Thursday, +3 lands on Sunday and +1 gives Monday; created on a Monday,
            // the Thursday stays as is.
            c.add(Calendar.DAY_OF_MONTH, 3);
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == Calendar.SATURDAY) {
                c.add(Calendar.DAY_OF_MONTH, 2);
            } else if (dayOfWeek == Calendar.SUNDAY) {
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            Date expectedDate = c.getTime();
            return df.format(expectedDate);
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
            // The title is the payment method and the amount joined by one space.
            RedeemModel redeem = redeems.get(position);
            holder.createdView.setText(formatTime(redeem.getCreated().getTime()));
            holder.titleView.setText(String.format("%s %s",
                    redeem.getPayment_method(), redeem.getAmount()));

            // Status 1 shows an expected date worked out from the creation time. Statuses 2 and 3
            // show the modification date. Any other status clears both views, so a recycled row
            // keeps no text from an earlier one.
            switch (redeem.getStatus()) {
                case 1:
                    holder.statusView.setText(BalanceFragment.this.context.getResources()
                            .getString(R.string.text_processing));
                    // The expected date comes from the creation time, not from the modification
                    // time used by the other statuses.
                    holder.expectedView.setText(String.format("Expected by %s",
                            formatExpectedDate(redeem.getCreated())));
                    break;
                case 2:
                    holder.statusView.setText(BalanceFragment.this.context.getResources().getString(R.string.text_delivered));
                    holder.expectedView.setText(String.format("Delivered on %s", formatDate(redeem.getModified().getTime())));
                    break;
                case 3:
                    holder.statusView.setText(BalanceFragment.this.context.getResources().getString(R.string.text_failed));
                    holder.expectedView.setText(String.format("Failed on %s", formatDate(redeem.getModified().getTime())));
                    break;
                default:
                    holder.statusView.setText("");
                    holder.expectedView.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return redeems.size();
        }

        @Override
        public long getItemId(int position) {
            // Delegates to the default, which returns RecyclerView.NO_ID, so rows have no stable
            // ids.
            return super.getItemId(position);
        }

        @NonNull
        @Override
        public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row inflates the same item layout; the viewType argument is not used.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfers, parent, false);
            return new HistoryViewHolder(view);
        }

        /**
         * Holds the four text views found once per inflated row, so binding does not look them up
         * again.
         */
        class HistoryViewHolder extends RecyclerView.ViewHolder {
            final TextView titleView;
            final TextView createdView;
            final TextView statusView;
            final TextView expectedView;

            HistoryViewHolder(View view) {
                super(view);
                titleView = view.findViewById(com.applovin.sdk.R.id.title);
                createdView = view.findViewById(R.id.created_at);
                statusView = view.findViewById(R.id.status);
                expectedView = view.findViewById(R.id.expected_date);
            }
        }
    }
}
