/*
 * Lists the FAQ entries of one group, read from Firestore. onViewCreated reads the FAQModel passed
 * under "faqdata", sets the title from its group, and queries the "faq" collection for entries
 * whose "status" is true and "type" is 2 in that group, ordered by "order" descending and capped
 * at 50. onFaqsLoaded turns the results into FaqAdapter rows or shows the no-FAQ message. The
 * progress indicator belongs to FAQActivity, so the context is cast to it.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.sdk.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.vallelin.app.FAQActivity;
import com.model.FAQModel;

import java.util.ArrayList;

public class FaqFragment extends Fragment {

    /**
     * Kept across view recreation; null until the first onCreateView.
     */
    private View rootView = null;
    private RecyclerView faqList;
    private Context context;
    private TextView emptyView;
    private FirebaseFirestore database;
    private boolean loaded = false;
    /**
     * The argument model; its group picks both the title and the query filter.
     */
    private FAQModel faq;
    /**
     * Replaced by a new list on every load, so rows from an earlier query are dropped.
     */
    private ArrayList<FAQModel> faqItems;
    private FaqAdapter adapter;

    private void loadFaqs(String group) {
        ((FAQActivity) context).showProgress();
        faqItems = new ArrayList<>();
        hideEmptyView();
        // A failed query reaches both listeners: the complete listener sees an unsuccessful task
        // and shows the empty state, and the failure listener logs the message. Both hide the
        // progress indicator.
        database.collection("faq")
                .whereEqualTo("status", true)
                .whereEqualTo("type", 2)
                .whereEqualTo("group", group)
                .orderBy("order", Query.Direction.DESCENDING)
                .limit(50L)
                .get()
                .addOnCompleteListener(this::onFaqsLoaded)
                .addOnFailureListener(this::onFaqsFailed);
    }

    private void hideEmptyView() {
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the group name when an argument model was passed, and the generic help string
     * otherwise.
     */
    private void showTitle() {
        TextView title = rootView.findViewById(R.id.title);
        if (faq != null) {
            title.setText(faq.getGroup());
        } else {
            title.setText(getResources().getString(com.vallelin.app.R.string.help));
        }
    }

    /**
     * Marks the first entry of each group with view type 1 and later ones with 0. Since the query
     * filters on a single group, only the first result becomes 1: results X, Y, Z get 1, 0, 0.
     */
    private void onFaqsLoaded(Task<QuerySnapshot> task) {
        FAQModel faqModel;
        if (task.isSuccessful() && task.getResult().size() > 0) {
            ArrayList<String> groups = new ArrayList<>();
            for (QueryDocumentSnapshot document : task.getResult()) {
                faqModel = document.toObject(FAQModel.class);
                if (groups.contains(faqModel.getGroup())) {
                    faqModel.setViewType(0);
                    faqItems.add(faqModel);
                } else {
                    groups.add(faqModel.getGroup());
                    faqModel.setViewType(1);
                    faqItems.add(faqModel);
                }
            }
            if (faqItems.isEmpty()) {
                ((FAQActivity) context).hideProgress();
                showEmptyState();
            } else {
                // Each successful load replaces the adapter and layout manager on the list.
                adapter = new FaqAdapter(context, faqItems);
                faqList.setHasFixedSize(true);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                faqList.setLayoutManager(layoutManager);
                faqList.setItemAnimator(new DefaultItemAnimator());
                faqList.setAdapter(adapter);
                ((FAQActivity) context).hideProgress();
            }
        } else {
            ((FAQActivity) context).hideProgress();
            showEmptyState();
        }
    }

    /**
     * Only logs; the empty state is left to the complete listener.
     */
    private void onFaqsFailed(Exception e) {
        ((FAQActivity) context).hideProgress();
        Log.d("FAQFragment", e.getMessage());
    }

    /**
     * The message text is set each time before the view is made visible.
     */
    private void showEmptyState() {
        emptyView.setText(context.getResources().getString(com.vallelin.app.R.string.fragment_orders_no_faqs));
        if (emptyView.getVisibility() == View.GONE) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view is kept and reused when the fragment's view is recreated.
        if (rootView == null) {
            // The context is captured only on first inflation and later cast to FAQActivity for
            // the progress calls.
            context = getActivity();
            rootView = inflater.inflate(com.vallelin.app.R.layout.fragment_faq, viewGroup, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup runs once per instance, even after a state restore.
        if (loaded) {
            return;
        }

        loaded = true;
        rootView = getView();
        faqList = rootView.findViewById(com.vallelin.app.R.id.dynamic_listview);
        emptyView = rootView.findViewById(com.vallelin.app.R.id.errorView);
        database = FirebaseFirestore.getInstance();
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments. A missing "faqdata" entry leaves faq null, which shows the empty state and
        // loads nothing.
        faq = (FAQModel) getArguments().getSerializable("faqdata");
        showTitle();
        if (faq != null) {
            loadFaqs(faq.getGroup());
        } else {
            showEmptyState();
        }
    }

    /**
     * A static adapter that binds each FAQ with its title and HTML description.
     */
    public static class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {

        final Context context;
        final ArrayList<FAQModel> items;

        FaqAdapter(Context context, ArrayList<FAQModel> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public void onBindViewHolder(@NonNull FaqViewHolder holder, int position) {
            FAQModel item = items.get(position);
            holder.titleView.setText(item.getTitle());
            // The description is parsed as HTML, and LinkMovementMethod makes any links in it
            // tappable.
            holder.descriptionView.setText(Html.fromHtml(item.getDescription()));
            holder.descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            // The header is always hidden and the body always shown, whatever the view type, and
            // setting both on every bind keeps recycled rows consistent.
            holder.headerLayout.setVisibility(View.GONE);
            holder.bodyLayout.setVisibility(View.VISIBLE);
        }

        @NonNull
        @Override
        public FaqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.vallelin.app.R.layout.item_faq, parent, false);
            return new FaqViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        static class FaqViewHolder extends RecyclerView.ViewHolder {
            final TextView titleView;
            final TextView descriptionView;
            final CardView headerLayout;
            final CardView bodyLayout;

            FaqViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.title);
                descriptionView = view.findViewById(com.vallelin.app.R.id.description);
                headerLayout = view.findViewById(com.vallelin.app.R.id.header_layout);
                bodyLayout = view.findViewById(com.vallelin.app.R.id.body_layout);
            }
        }
    }
}
