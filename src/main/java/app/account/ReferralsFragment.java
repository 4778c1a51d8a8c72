/*
 * Lists referred users in a two-column grid and loads a banner ad under them. onViewCreated runs
 * once per instance: it stores context and rootView, builds an ApiManager, shows the host's
 * sub-page header and calls loadReferrals. loadReferrals passes fetchReferrals a success callback
 * bound to a new list and the RecyclerView, plus a failure callback. Both callbacks end by hiding
 * the progress indicator, and every outcome except a non-empty result shows the no-referrals
 * message. The host must be a MainActivity that exposes dataStore.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.vallelin.app.MainActivity;
import com.vallelin.app.R;
import com.model.UserModel;
import com.squareup.picasso.Picasso;
import com.view.RoundImageView;

import app.api.ApiManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ReferralsFragment extends Fragment {
   private Context context;
   /**
    * Inflated once and reused, so later onCreateView calls return the same tree.
    */
   private View rootView = null;
   private ApiManager helper;
   /**
    * Keeps setup, the fetch and the ad load to the first onViewCreated.
    */
   private boolean initialized = false;

   public ReferralsFragment() {
      // Required empty public constructor
   }

   /**
    * users and recyclerView come from the lambda in loadReferrals, not from fields. An
    * unsuccessful or empty result shows the message and stops. Otherwise each document becomes a
    * UserModel in query order and the grid adapter is attached.
    */
   private void onReferralsLoaded(ArrayList<UserModel> users, RecyclerView recyclerView, Task<QuerySnapshot> task) {
      if (!task.isSuccessful()) {
         showEmptyMessage();
         hideProgress();
         return;
      }
      if (task.getResult().size() <= 0) {
         showEmptyMessage();
         hideProgress();
         return;
      }
      for (QueryDocumentSnapshot document : task.getResult()) {
         UserModel referredUser = document.toObject(UserModel.class);
         users.add(referredUser);
      }
      if (users.isEmpty()) {
         showEmptyMessage();
      } else {
         ReferralAdapter adapter = new ReferralAdapter(getActivity(), users);
         recyclerView.setHasFixedSize(true);
         // Two columns, so five referrals fill three rows and the last row holds one card.
         recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
         recyclerView.setItemAnimator(new DefaultItemAnimator());
         recyclerView.setAdapter(adapter);
      }
      hideProgress();
   }

   /**
    * Falls back to the same message as a successful empty result.
    */
   private void onReferralsFailed(Exception exception) {
      exception.printStackTrace();
      showEmptyMessage();
      hideProgress();
   }

   /**
    * The list view is looked up on each call. The users list is created here and captured by the
    * lambda, so the callback fills it.
    */
   private void loadReferrals() {
      RecyclerView recyclerView = rootView.findViewById(R.id.dynamic_listview);
      ArrayList<UserModel> users = new ArrayList<>();
      // Clears an earlier message before the request so it does not stay over the new result.
      hideErrorLayout();
      helper.fetchReferrals(task -> onReferralsLoaded(users, recyclerView, task),
              this::onReferralsFailed);
   }

   private void showEmptyMessage() {
      View errorLayout = rootView.findViewById(R.id.error_layout);
      TextView errorView = rootView.findViewById(R.id.errorView);
      errorView.setText(context.getResources().getString(R.string.fragment_referrals_no_refer));
      // Only switches from GONE; the text above is set either way.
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



   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (rootView == null) {
         rootView = inflater.inflate(R.layout.fragment_referrals, container, false);
      }
      return rootView;
   }

   @Override
   public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Setup and the fetch run once per instance, also when restoring from saved state.
      if (initialized) {
         return;
      }
      initialized = true;
      // context and rootView are assigned here, so every helper that reads them must run after
      // this point.
      context = getActivity();
      rootView = getView();
      helper = new ApiManager(context);
      ((MainActivity) context).showSubPageHeader();
      loadReferrals();
      ((MainActivity) context).dataStore.loadBannerAd(requireActivity(),
              rootView.findViewById(R.id.adContainer),
              rootView.findViewById(R.id.shimmer_container_banner));
   }

   /**
    * Static, so it works only from its own context and items and reads nothing from the fragment.
    */
   public static class ReferralAdapter extends RecyclerView.Adapter<ReferralAdapter.ReferralViewHolder> {

      final ArrayList<UserModel> items;
      final Context context;

      ReferralAdapter(Context context, ArrayList<UserModel> items) {
         this.context = context;
         this.items = items;
      }

      /**
       * Formats epoch milliseconds as English month, two-digit day and year, using the default
       * time zone. For example, 0 gives Jan 01, 1970 under UTC. A new formatter is made on each
       * call.
       */
      String formatDate(Long dateTime) {
         SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
         Date tempDate = new Date(dateTime);
         return simpleDateFormat.format(tempDate);
      }

      @NonNull
      @Override
      public ReferralViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_referrals, parent,
                 false);
         return new ReferralViewHolder(view);
      }

      @Override
      public void onBindViewHolder(@NonNull ReferralViewHolder holder, int position) {
         UserModel item = items.get(position);
         // getRegistration_date() must be non-null for this row; its getTime() supplies the
         // milliseconds.
         holder.registrationDate.setText(formatDate(item.getRegistration_date().getTime()));
         holder.name.setText(item.getName());
         // The literals are fixed English: true shows Joined and false shows Disabled.
         holder.status.setText(item.isStatus() ? "Joined" : "Disabled");
         // Picasso shows placeholder_square until the image from getPic() has loaded.
         Picasso.get().load(item.getPic())
                 .placeholder(R.drawable.placeholder_square)
                 .into(holder.profilePic);
      }

      @Override
      public int getItemCount() {
         return items.size();
      }

      @Override
      public long getItemId(int position) {
         return super.getItemId(position);
      }

      static class ReferralViewHolder extends RecyclerView.ViewHolder {

         final TextView name;
         final TextView registrationDate;
         final TextView status;
         final RoundImageView profilePic;

         ReferralViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.ref_name);
            registrationDate = view.findViewById(R.id.ref_regdate);
            status = view.findViewById(R.id.status);
            profilePic = view.findViewById(R.id.profile_pic);
         }
      }
   }

}
