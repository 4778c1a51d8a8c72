/*
 * Shows one card per FAQ group, built from a single Firestore query, and opens a detail fragment
 * for the tapped group. onViewCreated sets up the screen once per instance and calls loadFaqs,
 * which shows the host's progress indicator and starts the query. onFaqsLoaded keeps the first
 * entry seen for each group, in descending order field order, then attaches a FaqAdapter or shows
 * the empty message. The host must be an FAQActivity, since progress, header and fragment loading
 * are all reached by casting context. The adapter reads the same faqs list the fragment fills, and
 * a tap passes the chosen entry under the key "faqdata".
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.vallelin.app.FAQActivity;
import com.vallelin.app.R;
import com.model.FAQModel;

import java.util.ArrayList;

public class FaqGroupsFragment extends Fragment {
   private RecyclerView recyclerView;
   /**
    * One entry per group after onFaqsLoaded, shared by reference with the adapter and read by the
    * click handler.
    */
   private ArrayList<FAQModel> faqs;
   /**
    * Last tapped entry, set just before it goes into the detail fragment's arguments.
    */
   private FAQModel selectedFaq;
   private FirebaseFirestore db;
   private FaqAdapter adapter;
   private Context context;
   private TextView emptyView;
   /**
    * Cached layout, so a later onCreateView returns the same view tree with its list already
    * filled.
    */
   private View rootView = null;
   /**
    * Set on the first onViewCreated so a view coming back from the cached rootView does not query
    * again.
    */
   private boolean initialized = false;

   public FaqGroupsFragment() {
      // Required empty public constructor
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Context is captured here because every later method casts it to FAQActivity.
      if (rootView == null) {
         context = getActivity();
         rootView = inflater.inflate(R.layout.fragment_faq, container, false);
      }
      return rootView;
   }

   @Override
   public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // A saved instance state does not skip setup; only the initialized flag does.
      if (initialized) {
         return;
      }
      initialized = true;
      // getView() returns the view given back by onCreateView, which is the cached rootView.
      rootView = getView();
      recyclerView = rootView.findViewById(R.id.dynamic_listview);
      emptyView = rootView.findViewById(R.id.errorView);
      db = FirebaseFirestore.getInstance();
      ((FAQActivity) context).onHomeFragmentShown();
      loadFaqs();
   }

   /**
    * Queries active entries of type 1, newest order value first, at most 50 documents. On a failed
    * query the complete listener still runs with an unsuccessful task, and the failure listener
    * runs as well, so both of them hide progress.
    */
   private void loadFaqs() {
      ((FAQActivity) context).showProgress();
      // Reset before the query so onFaqsLoaded appends into an empty list.
      faqs = new ArrayList<>();
      hideEmptyView();
      db.collection("faq")
              .whereEqualTo("status", true)
              .whereEqualTo("type", 1)
              .orderBy("order", Query.Direction.DESCENDING)
              .limit(50)
              .get()
              .addOnCompleteListener(this::onFaqsLoaded)
              .addOnFailureListener(this::onFaqsFailed);
   }

   /**
    * Only switches from VISIBLE, so a view that is already GONE or INVISIBLE is left as it is.
    */
   private void hideEmptyView() {
      if (emptyView.getVisibility() == View.VISIBLE) {
         emptyView.setVisibility(View.GONE);
      }
   }

   /**
    * Every path hides progress. The empty message appears for an unsuccessful task, for zero
    * documents, or for an empty filtered list. Example: documents in groups A, B, A, C give faqs
    * [A, B, C].
    */
   private void onFaqsLoaded(Task<QuerySnapshot> task) {
      if (task.isSuccessful()) {
         if (task.getResult().size() > 0) {
            ArrayList<String> groups = new ArrayList<>();
            for (QueryDocumentSnapshot document : task.getResult()) {
               FAQModel faq = document.toObject(FAQModel.class);
               // The first entry of each group gets view type 1 and the rest 0. The list holds only
               // the first of each group, so each group header is drawn once.
               if (groups.contains(faq.getGroup())) {
                  faq.setViewType(0);
               } else {
                  groups.add(faq.getGroup());
                  faq.setViewType(1);
                  faqs.add(faq);
               }
            }
            if (!faqs.isEmpty()) {
               // The adapter keeps this same list, so the click handler's faqs.get(position)
               // matches the row that was bound.
               adapter = new FaqAdapter(context, faqs);
               recyclerView.setHasFixedSize(true);
               LinearLayoutManager layoutManager = new LinearLayoutManager(context);
               recyclerView.setLayoutManager(layoutManager);
               recyclerView.setItemAnimator(new DefaultItemAnimator());
               recyclerView.setAdapter(adapter);
               ((FAQActivity) context).hideProgress();
            } else {
               ((FAQActivity) context).hideProgress();
               showEmptyView();
            }
         } else {
            ((FAQActivity) context).hideProgress();
            showEmptyView();
         }
      } else {
         ((FAQActivity) context).hideProgress();
         showEmptyView();
      }
   }

   private void onFaqsFailed(Exception exception) {
      ((FAQActivity) context).hideProgress();
      // Only logs here; the empty message comes from onFaqsLoaded, which also runs for the failed
      // task.
      Log.d("FAQFragmentHome", exception.getMessage());
   }

   private void showEmptyView() {
      // The text is set on every call, even if the view is already visible.
      emptyView.setText(context.getResources().getString(R.string.fragment_orders_no_faqs));
      if (emptyView.getVisibility() == View.GONE) {
         emptyView.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Binds each group entry as a collapsed card: the header shows the group name, and the body
    * card is hidden. viewType is ignored, so every row inflates item_faq.
    */
   public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {
      final ArrayList<FAQModel> faqList;
      final Context context;

      FaqAdapter(Context context, ArrayList<FAQModel> faqList) {
         this.context = context;
         this.faqList = faqList;
      }

      @NonNull
      @Override
      public FaqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
         View view =
                 LayoutInflater.from(parent.getContext()).inflate(R.layout.item_faq, parent, false);
         return new FaqViewHolder(view);
      }

      @Override
      public void onBindViewHolder(@NonNull FaqViewHolder holder, int position) {
         FAQModel faqEntry = faqList.get(position);
         holder.header.setText(faqEntry.getGroup());
         holder.headerLayout.setVisibility(View.VISIBLE);
         holder.bodyLayout.setVisibility(View.GONE);
      }

      @Override
      public int getItemCount() {
         return faqList.size();
      }

      @Override
      public long getItemId(int position) {
         return super.getItemId(position);
      }

      class FaqViewHolder extends RecyclerView.ViewHolder {

         final TextView header;
         final CardView headerLayout;
         final CardView bodyLayout;

         FaqViewHolder(View view) {
            super(view);
            header = view.findViewById(R.id.header);
            headerLayout = view.findViewById(R.id.header_layout);
            bodyLayout = view.findViewById(R.id.body_layout);
            // The whole row is clickable, and the position is read when the tap happens, not when
            // the row is bound.
            view.setOnClickListener(this::onItemClicked);
         }

         private void onItemClicked(View view) {
            // Reading the position at click time means a recycled holder opens the entry it
            // currently shows.
            FaqGroupsFragment.this.selectedFaq = faqs.get(getAbsoluteAdapterPosition());
            Bundle args = new Bundle();
            args.putSerializable("faqdata", FaqGroupsFragment.this.selectedFaq);
            Fragment fragment = new FaqFragment();
            fragment.setArguments(args);
            ((FAQActivity) FaqGroupsFragment.this.context).loadFragment(fragment, "FragmentFAQ");
         }
      }
   }
}
