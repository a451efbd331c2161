/*
 * Declares the eighteen views of activity_listening_analysis as public final fields and a
 * protected ListeningAnalysisViewModel slot, and inflates that layout with the default component.
 * A subclass passes every view to the protected constructor in declared order and implements
 * setViewModel. getViewModel reads mPlayerState, which this class never assigns, so it returns
 * null until a subclass stores a model there.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.analysis.ListeningAnalysisViewModel;
import app.lifecycle.LayoutIds;
import com.elrinix.app.podcast.widget.TitleBar;

/**
 * Base binding of the listening analysis screen (activity_listening_analysis): year selector, totals and the podcast list.
 */
public abstract class PlayerControlBaseBinding extends ViewDataBinding {
    public final ConstraintLayout clTotal;
    public final ImageView ivYear;
    public final ImageView ivExport;
    public final ImageView ivAvatar;
    /**
     * llExport and layerSltYear are ConstraintLayout Layer helpers. They reference views in the
     * ConstraintLayout rather than containing them.
     */
    public final Layer llExport;
    public final Layer layerSltYear;
    public final ProgressBar controlsView;
    public final RecyclerView rv;
    public final TitleBar titleBar;
    public final TextView tvTitle;
    public final TextView clFooter;
    public final TextView userName;
    public final TextView tvTotalListeningHour;
    public final TextView tvHourUnit;
    public final TextView tvYear;
    public final TextView tvDetail;
    public final TextView tvExtra;
    public final View divider;
    /**
     * Backing field for getViewModel despite its name. It holds the model only if a subclass
     * writes it.
     */
    protected ListeningAnalysisViewModel mPlayerState;

    /**
     * Eighteen parameters, with seven TextViews in a row from tvTitle to tvExtra. A swap among
     * them still compiles and puts text in the wrong view, so keep the order of the field list.
     */
    protected PlayerControlBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout clTotal,
            ImageView ivYear,
            ImageView ivExport,
            ImageView ivAvatar,
            Layer llExport,
            Layer layerSltYear,
            ProgressBar controlsView,
            RecyclerView rv,
            TitleBar titleBar,
            TextView tvTitle,
            TextView clFooter,
            TextView userName,
            TextView tvTotalListeningHour,
            TextView tvHourUnit,
            TextView tvYear,
            TextView tvDetail,
            TextView tvExtra,
            View divider) {
        super(bindingComponent, root, localFieldCount);
        this.clTotal = clTotal;
        this.ivYear = ivYear;
        this.ivExport = ivExport;
        this.ivAvatar = ivAvatar;
        this.llExport = llExport;
        this.layerSltYear = layerSltYear;
        this.controlsView = controlsView;
        this.rv = rv;
        this.titleBar = titleBar;
        this.tvTitle = tvTitle;
        this.clFooter = clFooter;
        this.userName = userName;
        this.tvTotalListeningHour = tvTotalListeningHour;
        this.tvHourUnit = tvHourUnit;
        this.tvYear = tvYear;
        this.tvDetail = tvDetail;
        this.tvExtra = tvExtra;
        this.divider = divider;
    }

    public abstract void setViewModel(ListeningAnalysisViewModel viewModel);

    public ListeningAnalysisViewModel getViewModel() {
        return mPlayerState;
    }

    /**
     * The parent is null and attach is false, so the root comes back detached and the caller must
     * add it.
     */
    public static PlayerControlBaseBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<PlayerControlBaseBinding>inflateInternal(inflater, LayoutIds.activity_listening_analysis, null, false,
                DataBindingUtil.getDefaultComponent());
    }
}
