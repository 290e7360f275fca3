// Stand-in for barteksc AndroidPdfViewer's PDFView: a FrameLayout showing one page at a time in an
// ImageView, with a "page N / M" label. Pages are drawn by the framework PdfRenderer; where that
// cannot open the document (no native PDF library, as under Robolectric) the pages are counted from
// the file's "/Type /Page" objects and shown blank.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.source.DocumentSource;

public class PDFView extends FrameLayout {

    /** A page object; "/Type /Pages" (the page tree) does not match. */
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page\\b");

    private final ImageView pageImage;
    private final TextView pageLabel;
    /** The configurator of the last load; null before the first one. */
    private Configurator config;
    /** Null when the framework renderer could not open the document. */
    private PdfRenderer renderer;
    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageImage = new ImageView(context);
        pageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        pageImage.setBackgroundColor(Color.WHITE);
        addView(pageImage, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageLabel = new TextView(context);
        pageLabel.setTextColor(Color.WHITE);
        pageLabel.setBackgroundColor(0x80000000);
        pageLabel.setPadding(12, 4, 12, 4);
        addView(pageLabel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config != null) {
                    config.onTapListener.onTap();
                }
            }
        });
    }

    /** Shows the page (0-based, clamped to the document) and reports the change. */
    public void jumpTo(int page) {
        if (config == null) {
            return;
        }
        showPage(page);
        config.onPageChangeListener.onPageChanged(currentPage);
    }

    private void open(Configurator config) throws IOException {
        this.config = config;
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        File file = config.source.file(getContext());
        ParcelFileDescriptor descriptor = null;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            pageCount = renderer.getPageCount();
        } catch (Throwable t) {
            renderer = null;
            if (descriptor != null) {
                descriptor.close();
            }
            pageCount = 0;
            Matcher matcher = PAGE_OBJECT.matcher(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
            while (matcher.find()) {
                pageCount++;
            }
        }
        // Night mode: dark page background, and rendered pages with inverted colours.
        pageImage.setBackgroundColor(config.nightMode ? Color.BLACK : Color.WHITE);
        pageImage.setColorFilter(config.nightMode ? new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0})) : null);
        config.onLoadCompleteListener.loadComplete(pageCount);
        showPage(config.defaultPage);
        config.onPageChangeListener.onPageChanged(currentPage);
    }

    private void showPage(int page) {
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        pageLabel.setText("page " + (currentPage + 1) + " / " + pageCount);
        if (renderer == null) {
            pageImage.setImageDrawable(null);
            return;
        }
        try (PdfRenderer.Page pdfPage = renderer.openPage(currentPage)) {
            // Pages are measured in points; drawn at twice that for a sharper image.
            Bitmap bitmap = Bitmap.createBitmap(pdfPage.getWidth() * 2, pdfPage.getHeight() * 2,
                    Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            pdfPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            pageImage.setImageBitmap(bitmap);
        }
    }

    /** Set the fields, then call load(). */
    public class Configurator {

        final DocumentSource source;
        /** Called once the document is open, with its page count. */
        public OnLoadCompleteListener onLoadCompleteListener;
        /** Called with the 0-based page after every page change, the first page included. */
        public OnPageChangeListener onPageChangeListener;
        /** Called when the page is tapped. */
        public OnTapListener onTapListener;
        /** Called instead of loadComplete when the document cannot be read. */
        public OnErrorListener onErrorListener;
        /** The page shown first, 0-based. */
        public int defaultPage;
        /** Night mode. */
        public boolean nightMode;

        public Configurator(DocumentSource source) {
            this.source = source;
        }

        /**
         * Opens the document and shows the default page. A document that cannot be read goes to
         * onErrorListener.
         */
        public void load() {
            try {
                open(this);
            } catch (IOException error) {
                if (onErrorListener != null) {
                    onErrorListener.onError(error);
                }
            }
        }
    }
}
