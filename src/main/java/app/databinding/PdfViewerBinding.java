/*
 * Exposes the content-loading progress bar and the PDF view of the PDF viewer layout, and inflates
 * that layout. inflate supplies the default binding component, and inflateWithComponent inflates
 * LayoutIds.pdfViewer with no parent and attachToRoot false, casting the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import app.lifecycle.LayoutIds;

public abstract class PdfViewerBinding extends ViewDataBinding {
    protected PdfViewerBinding(Object bindingComponent, View root, int localFieldCount
        , ContentLoadingProgressBar progressBar
        , PDFView pdfView
        ) {
        // The fields are final, so they are assigned only here, after the superclass records the
        // root and the field count.
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.pdfView = pdfView;
    }
    public final ContentLoadingProgressBar progressBar;
    public final PDFView pdfView;
    public static PdfViewerBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static PdfViewerBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        return (PdfViewerBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.pdfViewer, null, false, component);
    }
}
