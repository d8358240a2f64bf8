// Stand-in for kotlinx.android.synthetic (its compiler plugin runs with no served Kotlin): the views of layout fragment_pdf_view by id.
package kotlinx.android.synthetic.main.fragment_pdf_view

import androidx.fragment.app.Fragment
import com.github.barteksc.pdfviewer.PDFView
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.ralvevex.app3682.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.progressBar get() = SyntheticViews.find<CircularProgressView>(this, R.id.progressBar)
val Fragment.pdfView get() = SyntheticViews.find<PDFView>(this, R.id.pdfView)
