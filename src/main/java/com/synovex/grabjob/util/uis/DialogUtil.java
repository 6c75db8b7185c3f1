/*
 * Shows two kinds of dialog: a plain alert with an optional OK button, and a connection warning
 * built from a custom layout with a title, a message, an Exit button and a Wifi button. Callers
 * supply the Wifi click handler and the cancel handler. Exit cancels the dialog, so it reaches the
 * same cancel handler.
 */
package com.synovex.grabjob.util.uis;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.synovex.grabjob.R;
import com.joanzapata.android.iconify.IconDrawable;
import com.joanzapata.android.iconify.Iconify;

public class DialogUtil {

    public static void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // Any non-null status adds an OK button that only dismisses the dialog, and the true or
        // false value is never read. A null status gives a dialog with no button.
        if (status != null)
            // Setting OK Button
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        alertDialog.show();

    }

    public static void showDialogConnection(final Context context, String title, String message, Boolean status,
                                            View.OnClickListener btnWifi, DialogInterface.OnCancelListener dialogCancel) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert_custom_connection_white);
        TextView txtDiaTitle = (TextView) dialog.findViewById(R.id.txtDiaTitle);
        TextView txtDiaMsg = (TextView) dialog.findViewById(R.id.txtDiaMsg);
        txtDiaTitle.setText(title);
        txtDiaMsg.setText(message);

        // setCompoundDrawables below uses the drawable's existing bounds, unlike the
        // WithIntrinsicBounds variant, so the icon needs its size set before it is attached.
        Drawable icon = new IconDrawable(context, Iconify.IconValue.fa_warning).actionBarSize().color(Color.parseColor("#ffcc00"));
        Drawable checkIcon;
        // The getDrawable overload that takes a theme exists from API 21. Older versions fall back
        // to the one-argument form.
        if (Build.VERSION.SDK_INT >= 21) {
            checkIcon = context.getResources().getDrawable(R.drawable.ic_action_action_report_problem, null);
        } else {
            checkIcon = context.getResources().getDrawable(R.drawable.ic_action_action_report_problem);
        }

        txtDiaTitle.setCompoundDrawables(icon, null, null, null);
        txtDiaTitle.setCompoundDrawablePadding(5);


        Button dialogButtonExit = (Button) dialog.findViewById(R.id.btnExit);
        Button dialogButtonWifi = (Button) dialog.findViewById(R.id.btnWifi);
        // The handlers are attached after show. This still works because clicks and cancels are
        // delivered later on the UI thread.
        dialog.show();

        dialogButtonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so the dialogCancel listener set below also runs
                // when Exit is pressed.
                dialog.cancel();
            }
        });
        dialogButtonWifi.setOnClickListener(btnWifi);
        dialog.setOnCancelListener(dialogCancel);
    }
}
