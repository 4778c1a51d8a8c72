/*
 * Shows a title and a fixed text chosen by the "linkTo" argument, under MainActivity's sub-page
 * header.
 */
package app.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.vallelin.app.MainActivity;
import com.vallelin.app.R;

/**
 * Shows the page named by the "linkTo" argument: "Privacy Policy", or the terms and conditions.
 */
public class TermsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_terms, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) requireActivity()).showSubPageHeader();
        // requireArguments throws when the fragment has no arguments. Only the exact string
        // "Privacy Policy" picks the privacy text; any other value, null included, shows the terms
        // text, and the title shows linkTo as given.
        String linkTo = requireArguments().getString("linkTo");
        ((TextView) view.findViewById(R.id.title)).setText(linkTo);
        ((TextView) view.findViewById(R.id.description))
                .setText("Privacy Policy".equals(linkTo) ? R.string.privacy_text : R.string.terms_text);
    }
}
