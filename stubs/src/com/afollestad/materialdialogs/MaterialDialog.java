// Stand-in for material-dialogs com.afollestad.materialdialogs.MaterialDialog: the dialog is an
// android.app.AlertDialog with the same title, content, items, buttons and callbacks.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

public class MaterialDialog {
    private AlertDialog dialog;

    private MaterialDialog() {
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** The view of a list item, null when it is not laid out. */
    private View itemView(int which) {
        ListView list = dialog.getListView();
        return list == null ? null : list.getChildAt(which - list.getFirstVisiblePosition());
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence[] items;
        private ListCallback listCallback;
        private ListCallbackSingleChoice listCallbackSingleChoice;
        private int selectedIndex = -1;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositiveCallback;
        private boolean cancelable = true;
        private ProgressBar progressBar;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder items(int itemsRes) {
            items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        /** A tap on an item calls back and closes the dialog. */
        public Builder itemsCallback(ListCallback callback) {
            listCallback = callback;
            return this;
        }

        /** A tap selects an item; the positive button calls back with the selected one. */
        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            listCallbackSingleChoice = callback;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositiveCallback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            // The default ProgressBar style is indeterminate-only, so a determinate request still
            // shows a spinner here, whereas material-dialogs shows a horizontal bar for it.
            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(indeterminate);
            progressBar.setMax(max);
            return this;
        }

        public MaterialDialog show() {
            final MaterialDialog materialDialog = new MaterialDialog();
            // An AlertDialog with a message shows no item list, so content and items together show
            // only the content here, while material-dialogs shows both.
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setCancelable(cancelable)
                    .setView(progressBar);
            if (listCallback != null) {
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listCallback.onSelection(materialDialog, materialDialog.itemView(which), which, items[which]);
                    }
                });
            } else if (listCallbackSingleChoice != null) {
                builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedIndex = which;
                    }
                });
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onPositiveCallback != null) {
                            onPositiveCallback.onClick(materialDialog, DialogAction.POSITIVE);
                        }
                        if (listCallbackSingleChoice != null) {
                            listCallbackSingleChoice.onSelection(materialDialog, materialDialog.itemView(selectedIndex),
                                    selectedIndex, selectedIndex >= 0 ? items[selectedIndex] : null);
                        }
                    }
                });
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, null);
            }
            materialDialog.dialog = builder.show();
            return materialDialog;
        }
    }
}
