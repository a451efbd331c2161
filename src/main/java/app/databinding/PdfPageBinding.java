/*
 * Binds a PDF viewer layout whose progress bar and PDF view are found by id and stored through
 * PdfViewerBinding. There are no variables or observed fields, so rebinding only clears the dirty
 * flag. mapBindings fills a 3-slot array, with slot 0 the root ConstraintLayout and slots 1 and 2
 * from viewIdMap, and the private constructor casts and forwards them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.lifecycle.ViewIds;

public class PdfPageBinding extends PdfViewerBinding  {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(ViewIds.progressBar, 1);
        viewIdMap.put(ViewIds.pdfView, 2);
    }

    /**
     * Set to 0x1 by the constructor's invalidateAll, then cleared by the first executeBindings.
     */
    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;


    public PdfPageBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, includedLayouts, viewIdMap));

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true for any variable id, though nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Clears the root tag and registers the binding on the root before requesting a first pass.
     */
    private PdfPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
            , (com.github.barteksc.pdfviewer.PDFView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

}
