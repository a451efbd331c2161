/*
 * Two-way binds a form's title and subtitle EditTexts to the ObservableField strings of a
 * FormViewModel. setViewModel, a change in either field, or invalidateAll sets bits in dirtyFlags
 * and requests a rebind. executeBindings then takes the bits, re-registers and reads the fields
 * they select, and writes the text into the EditTexts. On a full pass it also installs text
 * watchers whose InverseBindingListeners copy typed text back into the same fields. Observed slot
 * 0 is the subtitle and slot 1 the title.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import viewmodel.FormViewModel;
import app.lifecycle.ViewIds;

public class ChannelEditBinding extends BaseFormBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ViewIds.titleBar, 3);
        viewIdMap.put(ViewIds.headerImage, 4);
        viewIdMap.put(ViewIds.hintText, 5);
        viewIdMap.put(ViewIds.confirmButton, 6);
        viewIdMap.put(ViewIds.progressBar, 7);
    }

    /**
     * Runs from the watcher on titleEdit after each edit and pushes the text into the model's
     * title field; it does nothing when the view model or that field is null.
     */
    private InverseBindingListener titleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String title = TextViewBindingAdapter.getTextString(titleEdit);
            FormViewModel model = viewModel;
            if ((model != null))
            {
                ObservableField<String> field = model.getTitle();
                boolean attrChanged = (field != null);
                if (attrChanged)
                {
                    field.set(title);
                }
            }

        }
    };

    private InverseBindingListener subtitleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String subtitle = TextViewBindingAdapter.getTextString(subtitleEdit);
            FormViewModel model = viewModel;
            if (model != null) {
                ObservableField<String> field = model.getSubtitle();
                boolean attrChanged = (field != null);
                if (attrChanged) {
                    field.set(subtitle);
                }
            }
        }
    };

    /**
     * Bits: 0x1 subtitle field changed, 0x2 title field changed, 0x4 view model replaced, 0x8 full
     * invalidate. Read and written only under the lock on this.
     */
    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;


    public ChannelEditBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, includedLayouts, viewIdMap));

    }

    /**
     * Handles observed slot 0, the subtitle field. Only fieldId 0 sets bit 0x1 and returns true so
     * a rebind follows; any other id is ignored.
     */
    private boolean setPrimaryDirty(ObservableField<String> observableString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same as setPrimaryDirty for slot 1, the title field, setting bit 0x2.
     */
    private boolean setSecondaryDirty(ObservableField<String> observableString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Stores the model and sets bit 0x4 so both texts are re-read. It then notifies property 5,
     * the id setVariable accepts, and schedules the rebind.
     */
    @Override
    public void setViewModel(FormViewModel vm) {
        this.viewModel = vm;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return setPrimaryDirty((ObservableField<String>) object, fieldId);
            case 1 :
                return setSecondaryDirty((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Copies and clears dirtyFlags under the lock, so a change arriving during the pass stays set
     * for the next one. Example: after the title field changes the flags are 0x2. 0x2 & 0xd is 0,
     * so the subtitle is skipped, while 0x2 & 0xe selects the title, which is re-read and written
     * to titleEdit.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String valueTitle = null;
        String valueSubtitle = null;
        FormViewModel model = viewModel;

        ObservableField<String> observableSubtitle = null;
        ObservableField<String> observableTitle = null;

        if (((dirtyFlags & 0xfL) != 0)) {
            if (((dirtyFlags & 0xdL) != 0)) {
                observableSubtitle = (model != null) ? model.getSubtitle() : null;
                // Registering on each selected pass moves the observer to the field the current
                // model returns, or drops it when the model is null.
                updateRegistration(0, observableSubtitle);


                if (observableSubtitle != null) {
                    valueSubtitle = observableSubtitle.get();
                }
            }
            if (((dirtyFlags & 0xeL) != 0)) {
                observableTitle = (model != null) ? model.getTitle() : null;
                updateRegistration(1, observableTitle);


                if (observableTitle != null) {
                    valueTitle = observableTitle.get();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.titleEdit, valueTitle);
        }
        // Only the invalidate bit installs the watchers, so they are attached on a full
        // invalidate, as the constructor does, and not on every field change.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.titleEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, titleListener);
            TextViewBindingAdapter.setTextWatcher(this.subtitleEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, subtitleListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleEdit, valueSubtitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone passes all three masks in executeBindings, so a full pass rewrites both
            // texts and the watchers.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((FormViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The array has 8 slots: 0 is the root, 1 and 2 are the EditTexts, and 3 to 7 come from
     * viewIdMap. The 2 passed up is the number of observed fields.
     */
    private ChannelEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[7]
            , (com.elrinix.app.podcast.widget.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // The EditTexts are absent from viewIdMap and are found by their layout tags, which are
        // cleared here.
        this.titleEdit .setTag(null);
        this.subtitleEdit .setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

}
