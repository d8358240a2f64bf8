/*
 * Shows one downloaded image for each answer variant in a centred horizontal row, and records
 * which image the user taps. setAnswers rebuilds the row and clears any earlier choice. Each
 * image's click listener calls selectAnswer, which stores that variant and dims every other image.
 * getAnswer returns the stored variant's id as text, or null before any tap.
 */
package com.ralvevex.app3682.view.questions

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import com.ralvevex.app3682.component.network.ImageDownloader
import com.ralvevex.app3682.model.feedback.RadioButtonModel

/**
 * A question answered by tapping one of the emoji images; the others fade while one is chosen.
 * The answer is the chosen variant's id.
 */
class EmojiQuestionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0)
    : BaseQuestionView(context, attrs, defStyleAttr) {

    private val emojiContainer = LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    private var selectedAnswer: RadioButtonModel? = null

    init {
        addView(emojiContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setAnswers(answers: List<RadioButtonModel>, imageDownloader: ImageDownloader) {
        selectedAnswer = null
        emojiContainer.removeAllViews()
        // Converts dp to pixels: on a screen with density 2.0, the 48 dp square is 96 px.
        val size = (EMOJI_SIZE_DP * resources.displayMetrics.density).toInt()
        answers.forEach { answer ->
            val emojiView = ImageView(context)
            emojiContainer.addView(emojiView, LayoutParams(size, size))
            imageDownloader.downloadArtyGeekImage(emojiView, answer.imageName)
            // The listener captures its own variant and view, so no index lookup is needed when
            // the image is tapped.
            emojiView.setOnClickListener { selectAnswer(answer, emojiView) }
        }
    }

    private fun selectAnswer(answer: RadioButtonModel, emojiView: ImageView) {
        selectedAnswer = answer
        // Compares views by identity, so only the tapped image stays at full opacity, even when
        // two variants have equal models.
        for (i in 0 until emojiContainer.childCount) {
            val child = emojiContainer.getChildAt(i)
            child.alpha = if (child == emojiView) SELECTED_ALPHA else UNSELECTED_ALPHA
        }
    }

    override fun getAnswer(): String? = selectedAnswer?.id?.toString()

    companion object {
        private const val EMOJI_SIZE_DP = 48
        private const val SELECTED_ALPHA = 1f
        private const val UNSELECTED_ALPHA = 0.4f
    }
}
