/*
 * Declares the search fragment's sixteen views, from the input and cancel text to the history
 * flexbox, the suggestion and result lists and the search type bar, plus a SearchViewModel held
 * for subclasses. The protected constructor stores each view in parameter order. setViewModel is
 * abstract, and getViewModel reads the protected sectionModel field, so it returns null until a
 * subclass stores a model there. inflate builds fragment_search with no parent through the data
 * binding library and returns the resulting binding as this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.lifecycle.LayoutIds;
import app.podcast.newepisodes.SearchViewModel;
import com.elrinix.app.podcast.ui.customized.SectionGroup;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Base binding of the search fragment (fragment_search): input, history keywords, suggestions and results.
 */
public abstract class BasePlayerBinding extends ViewDataBinding {
    public final TextView tvCancel;
    public final View viewDivider;
    public final FlexboxLayout flexBoxHistory;
    public final ImageView tvClearHistory;
    public final ImageView ivClear;
    public final LinearLayout llSearch;
    public final LinearLayout llHistory;
    public final ConstraintLayout searchRoot;
    public final NestedScrollView llMainView;
    public final EditText etSearch;
    public final ProgressBar progressBar;
    public final RecyclerView rvAutoComplete;
    public final RecyclerView rvSearchResult;
    public final View viewSeparator;
    public final TextView tvHistoryTitle;
    public final SectionGroup searchTypeBar;
    /**
     * Backs getViewModel. Its name differs from the setter's parameter, so a subclass must assign
     * this field explicitly for the getter to see the model.
     */
    protected SearchViewModel sectionModel;

    protected BasePlayerBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvCancel,
            View viewDivider,
            FlexboxLayout flexBoxHistory,
            ImageView tvClearHistory,
            ImageView ivClear,
            LinearLayout llSearch,
            LinearLayout llHistory,
            ConstraintLayout searchRoot,
            NestedScrollView llMainView,
            EditText etSearch,
            ProgressBar progressBar,
            RecyclerView rvAutoComplete,
            RecyclerView rvSearchResult,
            View viewSeparator,
            TextView tvHistoryTitle,
            SectionGroup searchTypeBar) {
        // localFieldCount is passed to ViewDataBinding, which allocates one observer slot per
        // local field.
        super(bindingComponent, root, localFieldCount);
        this.tvCancel = tvCancel;
        this.viewDivider = viewDivider;
        this.flexBoxHistory = flexBoxHistory;
        this.tvClearHistory = tvClearHistory;
        this.ivClear = ivClear;
        this.llSearch = llSearch;
        this.llHistory = llHistory;
        this.searchRoot = searchRoot;
        this.llMainView = llMainView;
        this.etSearch = etSearch;
        this.progressBar = progressBar;
        this.rvAutoComplete = rvAutoComplete;
        this.rvSearchResult = rvSearchResult;
        this.viewSeparator = viewSeparator;
        this.tvHistoryTitle = tvHistoryTitle;
        this.searchTypeBar = searchTypeBar;
    }

    public abstract void setViewModel(SearchViewModel viewModel);

    public SearchViewModel getViewModel() {
        return sectionModel;
    }

    /**
     * Uses no parent and attachToRoot false, so the caller attaches the returned root view itself.
     */
    public static BasePlayerBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<BasePlayerBinding>inflateInternal(inflater, LayoutIds.fragment_search, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
