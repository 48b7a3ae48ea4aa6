/*
 * Builds a bottom-anchored list dialog from values stored in the fragment's arguments, with the
 * listener handed over directly by the Builder. Builder.show packs the titles and the outside-tap
 * flag into a Bundle, attaches the listener and shows the fragment. onCreateDialog later reads
 * that Bundle to inflate one row per title. A row tap clears isCancel before dismissing, so the
 * single onDismiss callback can tell a pick from every other way of closing.
 */
package com.rd.buildeducationteacher.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.rd.buildeducationteacher.R;

/**
 * A sheet of buttons at the bottom of the screen with a separate cancel button under them. A tap
 * on a button reports the button's index (0 for the first title given) to the listener and then
 * closes the sheet; any other way of closing it (cancel, back, a tap outside) counts as cancelled.
 */
public class ActionSheet extends DialogFragment {
    /**
     * Argument keys written by Builder.show and read back in onCreateDialog; the two sides must
     * use the same keys.
     */
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_OUTSIDE = "cancelable_outside";

    public interface ActionSheetListener {
        /** The sheet closed; isCancel is false when a button was picked. */
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        /** The button at index was picked. */
        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private ActionSheetListener listener;
    /**
     * Starts true, and only a row tap sets it false, so the cancel button, back and an outside tap
     * all reach onDismiss as cancelled.
     */
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without arguments an empty Bundle is used: no rows, the default cancel text, and outside
        // taps closing the sheet.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        Dialog dialog = new Dialog(requireContext(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = LayoutInflater.from(requireContext()).inflate(R.layout.view_action_sheet, null);

        LinearLayout items = content.findViewById(R.id.ll_action_sheet_items);
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        // A null title array, as when setOtherButtonTitles was never called, leaves only the
        // cancel button.
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                // The lambda needs its own final copy of the loop index; for titles {"A", "B"},
                // tapping "B" reports 1.
                final int index = i;
                // Inflated against the row container without attaching, so the row gets that
                // parent's layout params; addView then attaches it.
                TextView item = (TextView) LayoutInflater.from(requireContext())
                        .inflate(R.layout.item_action_sheet, items, false);
                item.setText(titles[i]);
                item.setOnClickListener(v -> {
                    // Cleared before the listener call and dismiss, so the onDismiss that dismiss
                    // triggers sees false. The row callback therefore always comes before
                    // onDismiss.
                    isCancel = false;
                    if (listener != null) {
                        listener.onOtherButtonClick(ActionSheet.this, index);
                    }
                    dismiss();
                });
                items.addView(item);
            }
        }
        TextView cancel = content.findViewById(R.id.tv_action_sheet_cancel);
        // Builder.show already stores a cancel title, so this default only applies when the
        // arguments lack one.
        cancel.setText(args.getString(ARG_CANCEL_TITLE, getString(R.string.dialog_cancel)));
        cancel.setOnClickListener(v -> dismiss());

        dialog.setContentView(content);
        // Defaults to true when the key is absent, which matches the Builder's own default.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_OUTSIDE, true));
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height makes the dialog span the screen's
            // foot.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
        }
        return dialog;
    }

    /**
     * Runs after every close, including a row pick, and passes the isCancel flag set by the row
     * tap.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(this, isCancel);
        }
    }

    /**
     * Collects the settings and creates the fragment; nothing shows until show is called.
     */
    public static class Builder {
        private final Context context;
        private final FragmentManager fragmentManager;
        private String cancelTitle;
        private String[] otherTitles;
        private boolean cancelableOnTouchOutside = true;
        private ActionSheetListener listener;

        public Builder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String cancelTitle) {
            this.cancelTitle = cancelTitle;
            return this;
        }

        public Builder setOtherButtonTitles(String... otherTitles) {
            this.otherTitles = otherTitles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
            this.cancelableOnTouchOutside = cancelableOnTouchOutside;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            Bundle args = new Bundle();
            // A null cancel title falls back to the same string resource that onCreateDialog uses.
            args.putString(ARG_CANCEL_TITLE, cancelTitle != null ? cancelTitle : context.getString(R.string.dialog_cancel));
            // May be null; onCreateDialog then adds no rows.
            args.putStringArray(ARG_OTHER_TITLES, otherTitles);
            args.putBoolean(ARG_CANCELABLE_OUTSIDE, cancelableOnTouchOutside);
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.setArguments(args);
            // The listener is set on the instance rather than in the Bundle, because the Bundle
            // holds only the texts and the flag.
            actionSheet.listener = listener;
            // Every sheet is shown under the tag "ActionSheet".
            actionSheet.show(fragmentManager, "ActionSheet");
            return actionSheet;
        }
    }
}
