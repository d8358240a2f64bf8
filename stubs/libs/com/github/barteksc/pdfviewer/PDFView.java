// Stand-in for com.github.barteksc:android-pdf-viewer (the served fork com.github.mhiew:android-pdf-viewer needs the pdfium native renderer, which loads only on Android): keeps the document it is given and draws no pages.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.File;

public class PDFView extends RelativeLayout {

    private File document;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** The document shown since the last load(), or null. */
    public File getDocument() {
        return document;
    }

    public class Configurator {

        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public void load() {
            document = file;
        }
    }
}
