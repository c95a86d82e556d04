package jp.norvemex.mb.mimamorimap.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import jp.norvemex.mb.mimamorimap.R;
import jp.norvemex.mb.mimamorimap.view.BeatRelativeLayout;

/**
 * DialogManager.java <BR>
 * <BR>
 * [説明]<br>
 * Dialog management class.
 */
public class DialogManager {

    /**
     * Context
     */
    Context mContext;
    /**
     * AlertDialog
     */
    AlertDialog mDialog;

    /**
     * Constructor
     *
     * @param context
     *            Context
     */
    public DialogManager(Context context) {
        // This class holds at most one dialog at a time, since the full showDialog form dismisses
        // the previous one first. All overloads end in the twelve-argument String form. Several
        // overloads share the same argument count: String versus Integer title and message, and
        // View, OnDismissListener or Integer in the same slot. A bare null in such a slot does not
        // compile and must be cast. The context inflates the layout and builds the AlertDialog, so
        // it must be one that can show a dialog window, such as an activity.
        mContext = context;
    }

    /**
     * To display Dialog
     *
     * @param title
     *            Title
     * @param message
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonName
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     */
    public void showDialog(String title, String message, boolean cancelable,
            Integer positiveButtonName,
            DialogInterface.OnClickListener positiveClickListener) {
        // Negative and neutral names are passed as null, so those buttons are hidden. There is no
        // dismiss listener or extra view.
        showDialog(title, message, cancelable, positiveButtonName,
                positiveClickListener, null, null, null, null, null, null,
                null);
    }

    /**
     * To display Dialog
     *
     * @param title
     *            Title
     * @param message
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonName
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param colorResId
     *            Background color of dialog
     */
    public void showDialog(String title, String message, boolean cancelable,
            Integer positiveButtonName,
            DialogInterface.OnClickListener positiveClickListener,
            Integer colorResId) {
        // This is the positive-only form with a background color resource for the dialog root.
        showDialog(title, message, cancelable, positiveButtonName,
                positiveClickListener, null, null, null, null, null, null,
                colorResId);
    }

    /**
     * To display Dialog
     *
     * @param title
     *            Title
     * @param message
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonName
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param negativeButtonName
     *            Negative button
     * @param negativeClickListener
     *            Negative button click event
     */
    public void showDialog(String title, String message, boolean cancelable,
            Integer positiveButtonName,
            DialogInterface.OnClickListener positiveClickListener,
            Integer negativeButtonName,
            DialogInterface.OnClickListener negativeClickListener) {
        // This gives positive and negative buttons. The neutral button, dismiss listener and extra
        // view are passed as null.
        showDialog(title, message, cancelable, positiveButtonName,
                positiveClickListener, negativeButtonName,
                negativeClickListener, null, null, null, null, null);
    }

    /**
     * To display Dialog
     *
     * @param title
     *            Title
     * @param message
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonName
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param negativeButtonName
     *            Negative button
     * @param negativeClickListener
     *            Negative button click event
     * @param colorResId
     *            Background color of dialog
     */
    public void showDialog(String title, String message, boolean cancelable,
            Integer positiveButtonName,
            DialogInterface.OnClickListener positiveClickListener,
            Integer negativeButtonName,
            DialogInterface.OnClickListener negativeClickListener,
            Integer colorResId) {
        // This is the two-button form with a background color resource.
        showDialog(title, message, cancelable, positiveButtonName,
                positiveClickListener, negativeButtonName,
                negativeClickListener, null, null, null, null, colorResId);
    }

    /**
     * To display Dialog
     *
     * @param title
     *            Title
     * @param message
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonName
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param negativeButtonName
     *            Negative button
     * @param negativeClickListener
     *            Negative button click event
     * @param viewAdd
     *            Content to add
     * @param colorResId
     *            Background color of dialog
     */
    public void showDialog(String title, String message, boolean cancelable,
            Integer positiveButtonName,
            DialogInterface.OnClickListener positiveClickListener,
            Integer negativeButtonName,
            DialogInterface.OnClickListener negativeClickListener,
            Integer neutralButtonName,
            DialogInterface.OnClickListener neutralClickListener,
            DialogInterface.OnDismissListener dismissListener, View viewAdd,
            Integer colorResId) {
        // Destruction of already displayed dialog
        dismissDialog();

        // Create AlertDialog
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The view is inflated without a parent, and the AlertDialog takes it through setView
        // below.
        View view = inflater.inflate(R.layout.dialog_base_layout, null);

        // title
        TextView textTitle = (TextView) view
                .findViewById(R.id.base_dialog_text_title);
        // A null or empty title hides the title view instead of leaving an empty band. The message
        // below follows the same rule.
        if (!TextUtils.isEmpty(title)) {
            textTitle.setText(title);
        } else {
            textTitle.setVisibility(View.GONE);
        }

        // Message
        TextView textMessage = (TextView) view
                .findViewById(R.id.base_dialog_text_message);
        if (!TextUtils.isEmpty(message)) {
            textMessage.setText(message);
        } else {
            textMessage.setVisibility(View.GONE);
        }

        // Addition
        LinearLayout layoutAdd = (LinearLayout) view
                .findViewById(R.id.base_dialog_layout_add);
        // The extra view is added as a child, so it must not already have a parent. Passing the
        // same view to a second call throws IllegalStateException, because the earlier dialog's
        // layout still holds it.
        if (viewAdd != null) {
            layoutAdd.addView(viewAdd);
        }

        // clickListener
        View.OnClickListener onClickListener = new View.OnClickListener() {
            // The dialog is dismissed before the caller's listener runs, so a listener that opens
            // another dialog through this manager starts from a closed one. mDialog is read at
            // click time, not at build time.
            @Override
            public void onClick(View v) {
                if (mDialog != null)
                    mDialog.dismiss();

                // The which value passed is 0 for positive, 2 for negative and 1 for neutral.
                // These are not the DialogInterface.BUTTON_* constants, so handlers must not
                // compare against those.
                switch (v.getId()) {
                    // Positive
                    case R.id.base_dialog_button_positive:
                        if (positiveClickListener != null)
                            positiveClickListener.onClick(mDialog, 0);
                        break;
                    // Negative
                    case R.id.base_dialog_button_negative:
                        if (negativeClickListener != null)
                            negativeClickListener.onClick(mDialog, 2);
                        break;
                    // Neutral
                    case R.id.base_dialog_button_neutral:
                        if (neutralClickListener != null)
                            neutralClickListener.onClick(mDialog, 1);
                        break;
                }
            }
        };

        // Button
        TextView textPositive = (TextView) view
                .findViewById(R.id.base_dialog_button_text_positive);
        TextView textNegative = (TextView) view
                .findViewById(R.id.base_dialog_button_text_negative);
        TextView textNeutral = (TextView) view
                .findViewById(R.id.base_dialog_button_text_neutral);

        // When no button name is given, the whole button bar is hidden and no click listener is
        // attached.
        if (positiveButtonName == null && negativeButtonName == null
                && neutralButtonName == null) {
            view.findViewById(R.id.base_dialog_layout_button).setVisibility(
                    View.GONE);
        } else {
            // Positive
            textPositive.setText(positiveButtonName);
            // The positive button is never hidden in this branch. Its label, set just above, is a
            // string resource id applied through setText(int).
            BeatRelativeLayout buttonPositive = (BeatRelativeLayout) view
                    .findViewById(R.id.base_dialog_button_positive);
            buttonPositive.setOnClickListener(onClickListener);

            // Negative
            BeatRelativeLayout buttonNegative = (BeatRelativeLayout) view
                    .findViewById(R.id.base_dialog_button_negative);
            // A null name hides the button and leaves it without a click listener. The neutral
            // button below follows the same rule.
            if (negativeButtonName != null) {
                textNegative.setText(negativeButtonName);
                buttonNegative.setOnClickListener(onClickListener);
            } else {
                buttonNegative.setVisibility(View.GONE);
            }

            // Neutral
            BeatRelativeLayout buttonNeutral = (BeatRelativeLayout) view
                    .findViewById(R.id.base_dialog_button_neutral);
            if (neutralButtonName != null) {
                textNeutral.setText(neutralButtonName);
                buttonNeutral.setOnClickListener(onClickListener);
            } else {
                buttonNeutral.setVisibility(View.GONE);
            }
        }

        // Dialog colors
        if (colorResId != null) {
            // The root background takes the caller's color resource.
            Integer iNewColor = ContextCompat.getColor(mContext,
                    colorResId);
            View rootLayout = view
                    .findViewById(R.id.base_dialog_layout_root);
            rootLayout.setBackgroundColor(iNewColor);

            // Separators use dialog_gray whatever background color was given, so all four lines
            // keep one color.
            iNewColor = ContextCompat.getColor(mContext,
                    R.color.dialog_gray);
            view.findViewById(R.id.base_dialog_separator_line_title)
                    .setBackgroundColor(iNewColor);
            view.findViewById(R.id.base_dialog_separator_line1)
                    .setBackgroundColor(iNewColor);
            view.findViewById(R.id.base_dialog_separator_line2)
                    .setBackgroundColor(iNewColor);
            view.findViewById(R.id.base_dialog_separator_line3)
                    .setBackgroundColor(iNewColor);

            // The title band gets a fixed light gray (231, 231, 231) with black text, independent
            // of colorResId.
            textTitle.setBackgroundColor(Color.rgb(231, 231, 231));
            textTitle.setTextColor(Color.BLACK);
        } else {
            // Without a color resource the root takes dialog_gray, the app's default dialog color.
            View rootLayout = view
                    .findViewById(R.id.base_dialog_layout_root);
            rootLayout.setBackgroundColor(ContextCompat.getColor(
                    mContext, R.color.dialog_gray));
        }

        // Show dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // cancelable controls whether back or an outside touch closes the dialog. The wrapper
        // forwards every dismissal to a non-null listener. That includes button clicks, since the
        // click handler dismisses first, and replacement by a later showDialog call.
        builder.setCancelable(cancelable)
                .setView(view)
                .setOnDismissListener(
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (dismissListener != null) {
                                    dismissListener.onDismiss(dialog);
                                }
                            }
                        });

        // mDialog is replaced only here, after any previous dialog was dismissed at the top of
        // this method.
        mDialog = builder.create();
        // Window flags
        mDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        mDialog.show();
    }

    /**
     * To display Dialog
     *
     * @param title
     *            Title
     * @param message
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonResId
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param negativeResId
     *            Negative button
     * @param negativeListener
     *            Negative button click event
     * @param neutralButtonName
     *            Neutral button
     * @param neutralClickListener
     *            Neutral button click event
     * @param listener
     *            Dialog listener
     * @param viewAdd
     *            Content to add
     */
    public void showDialog(String title, String message, boolean cancelable,
            Integer positiveButtonResId,
            DialogInterface.OnClickListener positiveClickListener,
            Integer negativeResId,
            DialogInterface.OnClickListener negativeListener,
            Integer neutralButtonName,
            DialogInterface.OnClickListener neutralClickListener,
            DialogInterface.OnDismissListener listener, View viewAdd) {
        // This is the full String form without a color argument. colorResId is passed as null.
        showDialog(title, message, cancelable, positiveButtonResId,
                positiveClickListener, negativeResId, negativeListener,
                neutralButtonName, neutralClickListener, listener, viewAdd,
                null);
    }

    /**
     * To display Dialog
     *
     * @param titleResId
     *            Title
     * @param messageResId
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonResId
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param negativeResId
     *            Negative button
     * @param negativeListener
     *            Negative button click event
     * @param neutralButtonName
     *            Neutral button
     * @param neutralClickListener
     *            Neutral button click event
     * @param listener
     *            Dialog listener
     * @param viewAdd
     *            Content to add
     */
    public void showDialog(Integer titleResId, Integer messageResId,
            boolean cancelable, Integer positiveButtonResId,
            DialogInterface.OnClickListener positiveClickListener,
            Integer negativeResId,
            DialogInterface.OnClickListener negativeListener,
            Integer neutralButtonName,
            DialogInterface.OnClickListener neutralClickListener,
            DialogInterface.OnDismissListener listener, View viewAdd) {
        // Resource ids are resolved to strings here. A null id becomes a null string, which hides
        // that section.
        showDialog(titleResId != null ? mContext.getString(titleResId) : null,
                messageResId != null ? mContext.getString(messageResId) : null,
                cancelable, positiveButtonResId, positiveClickListener,
                negativeResId, negativeListener, neutralButtonName,
                neutralClickListener, listener, viewAdd, null);
    }

    /**
     * To display Dialog
     *
     * @param titleResId
     *            Title
     * @param messageResId
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonResId
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param negativeResId
     *            Negative button
     * @param negativeListener
     *            Negative button click event
     * @param neutralButtonName
     *            Neutral button
     * @param neutralClickListener
     *            Neutral button click event
     * @param listener
     *            Dialog listener
     * @param viewAdd
     *            Content to add
     * @param colorResId
     *            Background color of dialog
     */
    public void showDialog(Integer titleResId, Integer messageResId,
            boolean cancelable, Integer positiveButtonResId,
            DialogInterface.OnClickListener positiveClickListener,
            Integer negativeResId,
            DialogInterface.OnClickListener negativeListener,
            Integer neutralButtonName,
            DialogInterface.OnClickListener neutralClickListener,
            DialogInterface.OnDismissListener listener, View viewAdd,
            Integer colorResId) {
        // Resolution works as above, and the color resource is passed through.
        showDialog(titleResId != null ? mContext.getString(titleResId) : null,
                messageResId != null ? mContext.getString(messageResId) : null,
                cancelable, positiveButtonResId, positiveClickListener,
                negativeResId, negativeListener, neutralButtonName,
                neutralClickListener, listener, viewAdd, colorResId);
    }

    /**
     * To display Dialog
     *
     * @param titleResId
     *            Title
     * @param messageResId
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonResId
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     */
    public void showDialog(Integer titleResId, Integer messageResId,
            boolean cancelable, Integer positiveButtonResId,
            DialogInterface.OnClickListener positiveClickListener) {
        // This is the positive-only form by resource id. Every other optional argument is null.
        showDialog(titleResId, messageResId, cancelable, positiveButtonResId,
                positiveClickListener, null, null, null, null, null, null);
    }

    /**
     * To display Dialog
     *
     * @param titleResId
     *            Title
     * @param messageResId
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonResId
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param colorResId
     *            Background color of dialog
     */
    public void showDialog(Integer titleResId, Integer messageResId,
            boolean cancelable, Integer positiveButtonResId,
            DialogInterface.OnClickListener positiveClickListener,
            Integer colorResId) {
        showDialog(titleResId, messageResId, cancelable, positiveButtonResId,
                positiveClickListener, null, null, null, null, null, null,
                colorResId);
    }

    /**
     * To display Dialog
     *
     * @param titleResId
     *            Title
     * @param messageResId
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonResId
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param negativeResId
     *            Negative button
     * @param negativeListener
     *            Negative button click event
     */
    public void showDialog(Integer titleResId, Integer messageResId,
            boolean cancelable, Integer positiveButtonResId,
            DialogInterface.OnClickListener positiveClickListener,
            Integer negativeResId,
            DialogInterface.OnClickListener negativeListener) {
        // This gives two buttons by resource id. The neutral button, dismiss listener and extra
        // view are null.
        showDialog(titleResId, messageResId, cancelable, positiveButtonResId,
                positiveClickListener, negativeResId, negativeListener, null,
                null, null, null);
    }

    /**
     * To display Dialog
     *
     * @param titleResId
     *            Title
     * @param messageResId
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonResId
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param negativeResId
     *            Negative button
     * @param negativeListener
     *            Negative button click event
     * @param colorResId
     *            Background color of dialog
     */
    public void showDialog(Integer titleResId, Integer messageResId,
            boolean cancelable, Integer positiveButtonResId,
            DialogInterface.OnClickListener positiveClickListener,
            Integer negativeResId,
            DialogInterface.OnClickListener negativeListener,
            Integer colorResId) {
        showDialog(titleResId, messageResId, cancelable, positiveButtonResId,
                positiveClickListener, negativeResId, negativeListener, null,
                null, null, null, colorResId);
    }

    /**
     * To display Dialog
     *
     * @param titleResId
     *            Title
     * @param messageResId
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonResId
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param negativeResId
     *            Negative button
     * @param negativeListener
     *            Negative button click event
     * @param neutralButtonName
     *            Neutral button
     * @param neutralClickListener
     *            Neutral button click event
     */
    public void showDialog(Integer titleResId, Integer messageResId,
            boolean cancelable, Integer positiveButtonResId,
            DialogInterface.OnClickListener positiveClickListener,
            Integer negativeResId,
            DialogInterface.OnClickListener negativeListener,
            Integer neutralButtonName,
            DialogInterface.OnClickListener neutralClickListener) {
        // This gives three buttons, with no dismiss listener or extra view.
        showDialog(titleResId, messageResId, cancelable, positiveButtonResId,
                positiveClickListener, negativeResId, negativeListener,
                neutralButtonName, neutralClickListener, null, null);
    }

    /**
     * To display Dialog
     *
     * @param titleResId
     *            Title
     * @param messageResId
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonResId
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param negativeResId
     *            Negative button
     * @param negativeListener
     *            Negative button click event
     * @param neutralButtonName
     *            Neutral button
     * @param neutralClickListener
     *            Neutral button click event
     * @param colorResId
     *            Background color of dialog
     */
    public void showDialog(Integer titleResId, Integer messageResId,
            boolean cancelable, Integer positiveButtonResId,
            DialogInterface.OnClickListener positiveClickListener,
            Integer negativeResId,
            DialogInterface.OnClickListener negativeListener,
            Integer neutralButtonName,
            DialogInterface.OnClickListener neutralClickListener,
            Integer colorResId) {
        showDialog(titleResId, messageResId, cancelable, positiveButtonResId,
                positiveClickListener, negativeResId, negativeListener,
                neutralButtonName, neutralClickListener, null, null,
                colorResId);
    }

    /**
     * To display Dialog
     *
     * @param titleResId
     *            Title
     * @param messageResId
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonResId
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param negativeResId
     *            Negative button
     * @param negativeListener
     *            Negative button click event
     * @param dismissListener
     *            Dialog Listener
     */
    public void showDialog(Integer titleResId, Integer messageResId,
            boolean cancelable, Integer positiveButtonResId,
            DialogInterface.OnClickListener positiveClickListener,
            Integer negativeResId,
            DialogInterface.OnClickListener negativeListener,
            DialogInterface.OnDismissListener dismissListener) {
        // This adds a dismiss listener to the two-button form. Its eighth slot matches the viewAdd
        // and colorResId overloads, so a null there needs a cast.
        showDialog(titleResId, messageResId, cancelable, positiveButtonResId,
                positiveClickListener, negativeResId, negativeListener, null,
                null, dismissListener, null);
    }

    /**
     * To display Dialog
     *
     * @param titleResId
     *            Title
     * @param messageResId
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonResId
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param negativeResId
     *            Negative button
     * @param negativeListener
     *            Negative button click event
     * @param dismissListener
     *            Dialog Listener
     * @param colorResId
     *            Background color of dialog
     */
    public void showDialog(Integer titleResId, Integer messageResId,
            boolean cancelable, Integer positiveButtonResId,
            DialogInterface.OnClickListener positiveClickListener,
            Integer negativeResId,
            DialogInterface.OnClickListener negativeListener,
            DialogInterface.OnDismissListener dismissListener, Integer colorResId) {
        showDialog(titleResId, messageResId, cancelable, positiveButtonResId,
                positiveClickListener, negativeResId, negativeListener, null,
                null, dismissListener, null, colorResId);
    }

    /**
     * To display Dialog
     *
     * @param title
     *            Title
     * @param message
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonName
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param negativeButtonName
     *            Negative button
     * @param negativeClickListener
     *            Negative button click event
     * @param dismissListener
     *            Dialog Listener
     * @param colorResId
     *            Background color of dialog
     */
    public void showDialog(String title, String message, boolean cancelable,
            Integer positiveButtonName,
            DialogInterface.OnClickListener positiveClickListener,
            Integer negativeButtonName,
            DialogInterface.OnClickListener negativeClickListener,
            DialogInterface.OnDismissListener dismissListener, Integer colorResId) {
        showDialog(title, message, cancelable, positiveButtonName,
                positiveClickListener, negativeButtonName,
                negativeClickListener, null, null, dismissListener, null,
                colorResId);
    }

    /**
     * To display Dialog
     *
     * @param titleResId
     *            Title
     * @param messageResId
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonResId
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param negativeResId
     *            Negative button
     * @param negativeClickListener
     *            Negative button click event
     * @param viewAdd
     *            Content to add
     */
    public void showDialog(Integer titleResId, Integer messageResId, boolean cancelable,
                           Integer positiveButtonResId,
                           DialogInterface.OnClickListener positiveClickListener,
                           Integer negativeResId,
                           DialogInterface.OnClickListener negativeClickListener, View viewAdd) {
        // This gives two buttons plus an extra view. The neutral button and dismiss listener are
        // null.
        showDialog(titleResId, messageResId, cancelable, positiveButtonResId,
                positiveClickListener, negativeResId, negativeClickListener,
                null, null, null, viewAdd);
    }

    /**
     * To display Dialog
     *
     * @param titleResId
     *            Title
     * @param messageResId
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonResId
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param negativeResId
     *            Negative button
     * @param negativeClickListener
     *            Negative button click event
     * @param viewAdd
     *            Content to add
     * @param colorResId
     *            Background color of dialog
     */
    public void showDialog(Integer titleResId, Integer messageResId,
            boolean cancelable, Integer positiveButtonResId,
            DialogInterface.OnClickListener positiveClickListener,
            Integer negativeResId,
            DialogInterface.OnClickListener negativeClickListener,
            View viewAdd, Integer colorResId) {
        showDialog(titleResId, messageResId, cancelable, positiveButtonResId,
                positiveClickListener, negativeResId, negativeClickListener,
                null, null, null, viewAdd, colorResId);
    }

    /**
     * To display Dialog
     *
     * @param titleResId
     *            Title
     * @param messageResId
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonResId
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param viewAdd
     *            Content to add
     */
    public void showDialog(Integer titleResId, Integer messageResId,
            boolean cancelable, Integer positiveButtonResId,
            DialogInterface.OnClickListener positiveClickListener, View viewAdd) {
        // This gives a positive button plus an extra view. The negative and neutral buttons are
        // hidden.
        showDialog(titleResId, messageResId, cancelable, positiveButtonResId,
                positiveClickListener, null, null, null, null, null, viewAdd);
    }

    /**
     * To display Dialog
     *
     * @param titleResId
     *            Title
     * @param messageResId
     *            Message
     * @param cancelable
     *            Cancellation permission
     * @param positiveButtonResId
     *            Positive button
     * @param positiveClickListener
     *            Positive button click event
     * @param viewAdd
     *            Content to add
     * @param colorResId
     *            Background color of dialog
     */
    public void showDialog(Integer titleResId, Integer messageResId,
            boolean cancelable, Integer positiveButtonResId,
            DialogInterface.OnClickListener positiveClickListener,
            View viewAdd, Integer colorResId) {
        showDialog(titleResId, messageResId, cancelable, positiveButtonResId,
                positiveClickListener, null, null, null, null, null, viewAdd,
                colorResId);
    }

    /**
     * Destruction of dialog
     */
    public void dismissDialog() {
        // Only a showing dialog is dismissed. mDialog keeps its reference afterwards, so getDialog
        // can return a closed dialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Get dialogs
     *
     * @return AlertDialog
     */
    public AlertDialog getDialog() {
        // This is null until the first dialog is created. After that it is the most recent dialog,
        // which may already be dismissed.
        return mDialog;
    }
}
