/*
 * Shows transaction records in a vertical list, fetched through ApiManager.fetchTransactions, with
 * a banner ad under them. onViewCreated runs once: it stores context, rootView, the ApiManager and
 * the RecyclerView in fields, then calls loadTransactions. loadTransactions resets the list, hides
 * the error layout and sends the request. onTransactionsLoaded turns each document into a
 * TransactionModel carrying its document ID and attaches a TransactionAdapter. Empty results and
 * failures show the no-history message, and every path hides the progress indicator.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.vallelin.app.MainActivity;
import com.vallelin.app.R;
import com.model.TransactionModel;

import app.api.ApiManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TransactionHistoryFragment extends Fragment {

   private RecyclerView recyclerView;
   private TransactionAdapter adapter;
   /**
    * Replaced by each loadTransactions call and filled by onTransactionsLoaded; the adapter holds
    * this same list.
    */
   private ArrayList<TransactionModel> transactions;
   private Context context;
   private View rootView = null;
   private ApiManager helper;
   /**
    * Keeps setup and the request to the first onViewCreated for this instance.
    */
   private boolean initialized = false;

   public TransactionHistoryFragment() {
      // Required empty public constructor
   }

   @Override
   public View onCreateView(
           @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (rootView == null) {
         rootView = inflater.inflate(R.layout.fragment_transactions, container, false);
      }
      return rootView;
   }

   @Override
   public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Runs setup only once per instance, also for a fragment recreated from saved state.
      if (initialized) {
         return;
      }
      initialized = true;
      // Every helper below reads context and rootView, so both are assigned before anything else
      // uses them.
      context = getActivity();
      rootView = getView();
      helper = new ApiManager(context);
      ((MainActivity) context).showSubPageHeader();
      recyclerView = rootView.findViewById(R.id.dynamic_listview);
      loadTransactions();
      ((MainActivity) context).dataStore.loadBannerAd(requireActivity(), rootView.findViewById(R.id.adContainer),
              rootView.findViewById(R.id.shimmer_view_container));
   }

   private void loadTransactions() {
      // Created before the request so the callback appends to an empty list.
      transactions = new ArrayList<>();
      hideErrorLayout();
      helper.fetchTransactions(this::onTransactionsLoaded, this::onTransactionsFailed);
   }

   /**
    * Zero documents hide progress, show the message and return early. Otherwise every document is
    * copied into the list in result order before the adapter is built.
    */
   private void onTransactionsLoaded(Task<QuerySnapshot> task) {
      if (task.getResult().size() <= 0) {
         hideProgress();
         showEmptyMessage();
         return;
      }
      for (QueryDocumentSnapshot document : task.getResult()) {
         TransactionModel transaction = document.toObject(TransactionModel.class);
         // Copies the Firestore document ID onto the model, because the ID is not one of the
         // document's fields.
         transaction.setId(document.getId());
         transactions.add(transaction);
      }
      if (transactions.isEmpty()) {
         hideProgress();
         showEmptyMessage();
         return;
      }
      adapter = new TransactionAdapter(getActivity(), transactions);
      recyclerView.setHasFixedSize(true);
      LinearLayoutManager layoutManager = new LinearLayoutManager(context);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setItemAnimator(new DefaultItemAnimator());
      recyclerView.setAdapter(adapter);
      hideProgress();
   }

   /**
    * Logs with the exception attached, then shows the same message as a load with zero results.
    */
   private void onTransactionsFailed(Exception exception) {
      Log.d("History", "Error getting documents: ", exception);
      hideProgress();
      showEmptyMessage();
   }

   private void showEmptyMessage() {
      View errorLayout = rootView.findViewById(R.id.error_layout);
      TextView errorView = rootView.findViewById(R.id.errorView);
      errorView.setText(context.getResources().getString(R.string.fragmenthistory_no_history));
      // Only switches from GONE; the text is refreshed on every call.
      if (errorLayout.getVisibility() == View.GONE) {
         errorLayout.setVisibility(View.VISIBLE);
      }
   }

   public void hideErrorLayout() {
      View errorLayout = rootView.findViewById(R.id.error_layout);
      if (errorLayout.getVisibility() == View.VISIBLE) {
         errorLayout.setVisibility(View.GONE);
      }
   }

   public void hideProgress() {
      CircularProgressIndicator progressIndicator = rootView.findViewById(R.id.progressIndicator);
      progressIndicator.hide();
   }

   /**
    * An inner class, so onBindViewHolder can reach the fragment's context for the string resource.
    */
   public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

      final ArrayList<TransactionModel> items;
      final Context context;

      TransactionAdapter(Context context, ArrayList<TransactionModel> items) {
         this.context = context;
         this.items = items;
      }

      /**
       * The pattern gives day, English month and 24-hour time with no year, in the default time
       * zone. For example, 0 ms shows 01 Jan, 00:00 under UTC.
       */
      String formatDate(Long dateTime) {
         SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM, HH:mm", Locale.ENGLISH);
         Date tempDate = new Date(dateTime);
         return simpleDateFormat.format(tempDate);
      }

      @NonNull
      @Override
      public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transactions, parent, false);
         return new TransactionViewHolder(view);
      }

      @Override
      public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
         TransactionModel item = items.get(position);
         // Visibility is set in both branches because holders are recycled and would otherwise
         // keep the previous row's state.
         if (item.getCreated() != null) {
            holder.createdAt.setVisibility(View.VISIBLE);
            holder.createdAt.setText(formatDate(item.getCreated().getTime()));
         } else {
            holder.createdAt.setVisibility(View.GONE);
         }
         holder.title.setText(item.getSdk_name());
         // Credits become text first and are then inserted into the x_coins string. For example,
         // 25 fills that template's format argument with "25".
         String creditsText = String.valueOf(item.getCredits());
         holder.coins.setText(String.format(TransactionHistoryFragment.this.context.getResources().getString(R.string.x_coins), creditsText));
      }

      @Override
      public int getItemCount() {
         return items.size();
      }

      @Override
      public long getItemId(int position) {
         return super.getItemId(position);
      }

      class TransactionViewHolder extends RecyclerView.ViewHolder {

         final TextView title;
         final TextView createdAt;
         final TextView coins;
         final ImageView currency;

         TransactionViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            createdAt = view.findViewById(R.id.created_at);
            coins = view.findViewById(R.id.coins);
            currency = view.findViewById(R.id.currency);
         }
      }
   }
}
