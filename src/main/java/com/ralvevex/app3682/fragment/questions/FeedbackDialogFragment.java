/*
 * Runs a step-by-step feedback questionnaire built from a FeedbackModel passed in the arguments
 * bundle. Questions are listed as simple, then radio, then emoji. A row of StepView indicators,
 * tagged by index, shows progress while one ViewFlipper switches between the three question views
 * and a progress bar. A second flipper swaps the Next button for Done on the last question.
 * Non-empty answers are collected as QuestionAnswerBody items and sent through the presenter as
 * one AnswerModel; if sending fails, that last submission is rolled back. Every dismissal posts a
 * DismissDialogEvent carrying the model's show type.
 */
package com.ralvevex.app3682.fragment.questions;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app3682.R;
import com.ralvevex.app3682.activity.menu.MenuController;
import com.ralvevex.app3682.base.fragment.BasePresenter;
import com.ralvevex.app3682.model.eventbus.shop.DismissDialogEvent;
import com.ralvevex.app3682.model.feedback.AnswerModel;
import com.ralvevex.app3682.model.feedback.BaseQuestion;
import com.ralvevex.app3682.model.feedback.EmojiQuestion;
import com.ralvevex.app3682.model.feedback.QuestionAnswerBody;
import com.ralvevex.app3682.model.feedback.RadioButtonModel;
import com.ralvevex.app3682.model.feedback.RadioQuestion;
import com.ralvevex.app3682.model.feedback.SimpleQuestion;
import com.ralvevex.app3682.model.feedback.feedbackmodel.FeedbackModel;
import com.ralvevex.app3682.util.ColorButtonHelperKt;
import com.ralvevex.app3682.util.Utils;
import com.ralvevex.app3682.util.extension.CollectionsKt;
import com.ralvevex.app3682.util.extension.android.ActivityKt;
import com.ralvevex.app3682.util.toast.ShowToastHelperKt;
import com.ralvevex.app3682.util.toast.ToastType;
import com.ralvevex.app3682.view.AnimatedDialogFragment;
import com.ralvevex.app3682.view.questions.BaseQuestionView;
import com.ralvevex.app3682.view.questions.EmojiQuestionView;
import com.ralvevex.app3682.view.questions.RadioButtonsQuestionView;
import com.ralvevex.app3682.view.questions.SimpleQuestionView;
import com.ralvevex.app3682.view.questions.StepView;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedbackDialogFragment extends AnimatedDialogFragment implements FeedbackContract.View {

    public static final String TAG = FeedbackDialogFragment.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the FeedbackModel and initQuestions reads it
     * back.
     */
    private static final String QUESTIONS_PREF = "QUESTIONS_PREF";

    /**
     * Child indices of the question-type flipper; they must match the order of its children in the
     * layout, with the progress bar shown while feedback is being sent.
     */
    private static final int SIMPLE_QUESTION_CHILD = 0;
    private static final int RADIO_QUESTION_CHILD = 1;
    private static final int EMOJI_QUESTION_CHILD = 2;
    private static final int PROGRESS_BAR_CHILD = 3;
    /**
     * Index of the Done button inside the action-button flipper; index zero holds the Next button
     * shown for earlier questions.
     */
    public static final int DONE_BTN_CHILD = 1;

    private LinearLayout mQuestionsLayout;
    private View mRoot;

    private SimpleQuestionView mSimpleQuestionView;
    private RadioButtonsQuestionView mRadioButtonsQuestionView;
    private EmojiQuestionView mEmojiQuestionView;

    private ViewFlipper mQuestionsTypeFlipper;
    private ViewFlipper mActionButtonsViewFlipper;

    private Button mNextQuestionBtn;

    private Button mDoneBtn;
    private TextView mSkipTv;

    private FeedbackModel mFeedbackModel;
    private BaseQuestionView mCurrentQuestionView;

    /**
     * Questions in display order; an index here is also the tag of the matching StepView.
     */
    private List<BaseQuestion> mQuestionsList;
    private List<QuestionAnswerBody> mQuestionAnswerModels;

    private FeedbackContract.Presenter mPresenter;
    private MenuController mMenuController;
    private AlertDialog mAlertDialog;

    /**
     * Index of the question now shown, which is used both to look up its question and to find step
     * indicators by tag.
     */
    private int mCurrentStepPosition;
    private int mBrandColor;
    /**
     * Number of collected answers before Done was tapped, kept so that a failed send can remove
     * only the answer Done added.
     */
    private int mAnswersCountBeforeDone;

    public static FeedbackDialogFragment newInstance(FeedbackModel feedbackModel) {
        Bundle args = new Bundle();
        args.putParcelable(QUESTIONS_PREF, feedbackModel);

        FeedbackDialogFragment fragment = new FeedbackDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMenuController = ActivityKt.castActivity(activity, MenuController.class);
        mBrandColor = mMenuController.getBrandColor();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mRoot = getActivity().getLayoutInflater().
                        inflate(R.layout.dialog_fragment_questions, null);

        mQuestionsLayout = mRoot.findViewById(R.id.questions_steps_layout);
        mQuestionsTypeFlipper = mRoot.findViewById(R.id.questions_type_flipper);
        mActionButtonsViewFlipper = mRoot.findViewById(R.id.action_buttons_view_flipper);

        mSimpleQuestionView = mRoot.findViewById(R.id.simple_question_view);
        mRadioButtonsQuestionView = mRoot.findViewById(R.id.radio_button_question_view);
        mEmojiQuestionView = mRoot.findViewById(R.id.emoji_question_view);
        mNextQuestionBtn = mRoot.findViewById(R.id.next_question_btn);
        mDoneBtn = mRoot.findViewById(R.id.done_btn);
        mSkipTv = mRoot.findViewById(R.id.skip_tv);

        mNextQuestionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextQuestionClicked();
            }
        });

        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneBtnClicked();
            }
        });

        mSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mPresenter = new FeedbackPresenter(this, mMenuController);
        // Both lists must exist before initQuestions, which fills the questions list and shows the
        // first question.
        mQuestionAnswerModels = new ArrayList<>();
        mQuestionsList = new ArrayList<>();
        initQuestions();

        ColorButtonHelperKt.colorizeButtons(mBrandColor, mNextQuestionBtn, mDoneBtn);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mRoot);
        mAlertDialog = builder.create();
        mAlertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return mAlertDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window background so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal path, including skip, success and an empty submission.
        EventBus.getDefault().post(new DismissDialogEvent(mFeedbackModel.getTypeOfShow()));
    }

    private void showNextQuestionIfExist() {
        // Only advances while a later question exists; on the last question this does nothing.
        // With three questions at position 1, the position becomes 2, step tag 1 is marked done
        // and question 2 is shown, and because 2 equals 3 - 1, Done replaces Next.
        if (mCurrentStepPosition < (questionsCount() - 1)) {
            mCurrentStepPosition++;

            setStepViewVisible();
            showQuestion();

            if (mCurrentStepPosition == (questionsCount() - 1)) {
                mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
            }
        }
    }

    private void showQuestion() {
        // Selects the flipper child by the question's runtime type and sets mCurrentQuestionView,
        // so getAnswer later reads from the view now shown; a question of any other type leaves
        // both unchanged.
        BaseQuestion baseQuestion = mQuestionsList.get(mCurrentStepPosition);

        if (baseQuestion instanceof SimpleQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(SIMPLE_QUESTION_CHILD);
            initSimpleQuestion((SimpleQuestion) baseQuestion);
        } else if (baseQuestion instanceof RadioQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(RADIO_QUESTION_CHILD);
            initRadioQuestion((RadioQuestion) baseQuestion);
        } else if (baseQuestion instanceof EmojiQuestion) {
            mQuestionsTypeFlipper.setDisplayedChild(EMOJI_QUESTION_CHILD);
            initEmojiQuestion((EmojiQuestion) baseQuestion);
        }
    }

    // Marks the step before the current one as completed
    private void setStepViewVisible() {
        // Callers increment the position first, so the tag looked up is at least 0; the int is
        // boxed to match the Integer tags set in addQuestionsSteps.
        StepView stepView = (StepView) mRoot.findViewWithTag(mCurrentStepPosition - 1);
        stepView.setStepSelected();
    }

    private void initSimpleQuestion(SimpleQuestion simpleQuestion) {
        mSimpleQuestionView.setQuestion(simpleQuestion.getText());
        mCurrentQuestionView = mSimpleQuestionView;
    }

    private void initRadioQuestion(RadioQuestion radioQuestion) {
        List<RadioButtonModel> radioButtons = radioQuestion.getRadioButtons();

        mRadioButtonsQuestionView.setQuestion(radioQuestion.getText());
        mRadioButtonsQuestionView.setAnswers(radioButtons);
        mCurrentQuestionView = mRadioButtonsQuestionView;
    }

    private void initEmojiQuestion(EmojiQuestion emojiQuestion) {
        mEmojiQuestionView.setQuestion(emojiQuestion.getText());
        mEmojiQuestionView.setAnswers(emojiQuestion.getVariants(), mMenuController.getImageDownloader());
        mCurrentQuestionView = mEmojiQuestionView;
    }

    private void saveAnswer(String answer) {
        // Empty or null answers are not stored, so a question left blank adds nothing to the
        // request.
        if (!Utils.isEmptyOrNullString(answer)) {
            BaseQuestion baseQuestion = mQuestionsList.get(mCurrentStepPosition);
            // Stays 0 if the question matches none of the three types.
            int questionId = 0;
            if (baseQuestion instanceof SimpleQuestion) {
                questionId = ((SimpleQuestion) baseQuestion).getSimpleQuestionId();
            } else if (baseQuestion instanceof RadioQuestion) {
                questionId = ((RadioQuestion) baseQuestion).getRadioQuestionId();
            } else if (baseQuestion instanceof EmojiQuestion) {
                questionId = ((EmojiQuestion) baseQuestion).getEmojiQuestionId();
            }

            QuestionAnswerBody questionAnswerBody = new QuestionAnswerBody(answer,
                    questionId, mMenuController.getAccountManager().restoreAccount().getId());

            mQuestionAnswerModels.add(questionAnswerBody);
        }
    }


    @Override
    public void showErrorMessage(@StringRes Integer errorRes, String defaultError) {
        ShowToastHelperKt.showErrorToast(getContext(), errorRes, defaultError);
        if (mQuestionsTypeFlipper.getDisplayedChild() == PROGRESS_BAR_CHILD) {
            // The progress bar is only shown after Done, so this branch means the send failed. It
            // drops the answers Done added; for example, with 2 answers before Done and 3 after,
            // the sublist 2..3 is cleared, leaving 2. The position is stepped back to undo Done's
            // increment, the last question is shown again and the buttons are restored.
            mQuestionAnswerModels.subList(mAnswersCountBeforeDone, mQuestionAnswerModels.size()).clear();
            mCurrentStepPosition--;
            showQuestion();
            mActionButtonsViewFlipper.setVisibility(View.VISIBLE);
            mSkipTv.setVisibility(View.VISIBLE);
            mDoneBtn.setEnabled(true);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    public void initQuestions() {
        // With no model, no steps or questions are built.
        mFeedbackModel = getArguments().getParcelable(QUESTIONS_PREF);

        if (mFeedbackModel != null) {
            int questionsCount = questionsCount();

            for (int i = 0; i < questionsCount; i++) {
                // Passes the last index so that only the final indicator hides its divider.
                addQuestionsSteps(i, questionsCount - 1);
            }

            fillQuestionsList();
        }
    }

    private void fillQuestionsList() {
        mQuestionsList.addAll(mFeedbackModel.getSimpleQuestions());
        mQuestionsList.addAll(mFeedbackModel.getRadioQuestions());
        mQuestionsList.addAll(mFeedbackModel.getEmojiQuestions());

        // Shows the first question, since the position was reset to 0 while the steps were added.
        showQuestion();

        // A single question shows Done straight away, because showNextQuestionIfExist would never
        // reach it.
        if (mQuestionsList.size() == 1) {
            mActionButtonsViewFlipper.setDisplayedChild(DONE_BTN_CHILD);
        }
    }

    private void addQuestionsSteps(int position, int lastPos) {
        // Reset on every call; the net effect is that the questionnaire starts at the first
        // question.
        mCurrentStepPosition = 0;

        StepView stepView = new StepView(getContext(), mBrandColor);
        stepView.setTag(position);
        // Labels are one-based while tags are zero-based; with three questions the tags are 0, 1
        // and 2 and the labels read 1, 2 and 3.
        stepView.setStepNumber(position + 1);

        stepView.setDividerVisibility(position != lastPos);
        mQuestionsLayout.addView(stepView);
    }

    private int questionsCount() {
        // Summed in the same order that fillQuestionsList appends, so indices agree between the
        // step row and the question list.
        return mFeedbackModel.getSimpleQuestions().size()
                + mFeedbackModel.getRadioQuestions().size()
                + mFeedbackModel.getEmojiQuestions().size();
    }

    @Override
    public void onSendFeedbackSuccess() {
        ShowToastHelperKt.showToast(getContext(), R.string.SEND_FEEDBACK_SUCCESS, ToastType.SUCCESS);
        // Dismissing here also triggers onDismiss and its DismissDialogEvent.
        mAlertDialog.dismiss();
    }

    private void onNextQuestionClicked() {
        // The answer is saved before advancing, because saveAnswer looks up the question by the
        // current position.
        saveAnswer(mCurrentQuestionView.getAnswer());
        showNextQuestionIfExist();
        CommonUtils.hideKeyboard(getActivity(), mSimpleQuestionView.getEditText());
    }

    private void onDoneBtnClicked() {
        // Disabled first so repeated taps cannot send twice; showErrorMessage enables it again
        // after a failure.
        mDoneBtn.setEnabled(false);
        mAnswersCountBeforeDone = mQuestionAnswerModels.size();
        saveAnswer(mCurrentQuestionView.getAnswer());

        // If no answers were given at all, the dialog just closes without sending.
        if (!CollectionsKt.isEmptyOrNullCollection(mQuestionAnswerModels)) {
            mQuestionsTypeFlipper.setDisplayedChild(PROGRESS_BAR_CHILD);
            hideButtons();

            AnswerModel answerModel = new AnswerModel(mQuestionAnswerModels);
            mPresenter.sendFeedback(answerModel);
            // Moves one past the last question so the final step indicator is marked done;
            // showErrorMessage reverses this increment.
            mCurrentStepPosition++;
            setStepViewVisible();
        } else {
            dismiss();
        }
    }

    private void hideButtons() {
        // Hides Next, Done and Skip together while the request is in flight.
        mActionButtonsViewFlipper.setVisibility(View.GONE);
        mSkipTv.setVisibility(View.GONE);
    }
}
