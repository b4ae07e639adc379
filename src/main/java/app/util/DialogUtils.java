/*
 * Gathers small steps that the handlers' dialogs repeat: creating a dialog with a window feature
 * and layout, sizing its window, and filling in its message and buttons. Several helpers return
 * the next object a caller chains on, such as a view, a Resources or an empty StringBuilder, so
 * one expression can run from setup to message text. getNetworkState turns a missing NetworkInfo
 * into UNKNOWN.
 */
package app.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import java.util.Objects;

/** The dialog and network helpers the screens and their handlers share. */
public class DialogUtils {

    /**
     * requestWindowFeature must come before setContentView, which Android enforces, so these two
     * steps cannot swap. The view found by viewId is returned for the caller to cast.
     */
    public static View setupDialog(Dialog dialog, int feature, int layoutRes, int viewId) {
        dialog.requestWindowFeature(feature);
        dialog.setContentView(layoutRes);
        return dialog.findViewById(viewId);
    }

    /**
     * Dismisses the progress dialog before creating the next dialog, so the two never show
     * together.
     */
    public static Dialog createDialog(ProgressDialog progressDialog, Context context, int feature, int layoutRes) {
        progressDialog.dismiss();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(feature);
        dialog.setContentView(layoutRes);
        return dialog;
    }

    public static void applyWindowLayout(Dialog dialog, int width, int height, boolean cancelOnTouchOutside) {
        // Throws NullPointerException if the dialog has no window. Callers pass -1 and -2, the
        // values of MATCH_PARENT and WRAP_CONTENT, for full width and content height.
        Objects.requireNonNull(dialog.getWindow()).setLayout(width, height);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public static StringBuilder configureWindow(Dialog dialog, int width, int height, boolean cancelOnTouchOutside) {
        applyWindowLayout(dialog, width, height, cancelOnTouchOutside);
        // Always a new, empty builder, which callers fill with the message text.
        return new StringBuilder();
    }

    public static Resources prepareWindow(Dialog dialog, int width, int height, boolean cancelOnTouchOutside, Context context) {
        applyWindowLayout(dialog, width, height, cancelOnTouchOutside);
        return context.getResources();
    }

    public static void showMessage(Resources resources, int stringId, TextView textView, View button, int visibility) {
        textView.setText(resources.getString(stringId));
        button.setVisibility(visibility);
    }

    public static void setMessage(Context context, int stringId, StringBuilder builder, String suffix, TextView textView) {
        // Appends to the builder it is given, so any text already in it comes first.
        builder.append(context.getResources().getString(stringId)).append(suffix);
        textView.setText(builder.toString());
    }

    public static NetworkInfo.State getNetworkState(ConnectivityManager connectivityManager, int type) {
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(type);
        // A null NetworkInfo, as on a device with no mobile radio, is reported as UNKNOWN instead
        // of failing.
        return networkInfo == null ? NetworkInfo.State.UNKNOWN : networkInfo.getState();
    }

    public static String concat(StringBuilder builder, String first, String second) {
        // Example: concat(new StringBuilder("a"), "b", "c") returns "abc", and the builder keeps
        // that text.
        return builder.append(first).append(second).toString();
    }
}
