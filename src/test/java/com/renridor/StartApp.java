/*
 * Launches the app's launcher screen under Robolectric and prints what it shows as a flat list,
 * one line per visible text-bearing widget, followed by any dialog still on top. The test builds
 * the activity from the package's launch intent and drains the main looper so work posted during
 * startup has run. Only then does it print. `print` walks the view tree depth-first from the
 * window's decor view.
 */
package com.renridor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README): launches the app's launcher screen under Robolectric, with the stand-in
 * server up, the way the phone starts it, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // `setup()` drives the activity through create, start and resume, so its layout exists
        // before anything is read.
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // Without idling, anything the screen posts during startup, such as a dialog, would not
        // yet be visible when printing starts.
        ShadowLooper.idleMainLooper();
        System.out.println("Screen " + activity.getClass().getSimpleName() + " (server " + server.baseUrl() + "):");
        print(activity.getWindow().getDecorView(), "  ");
        // `getLatestDialog` is null when no dialog was ever created. A dialog that was created but
        // then dismissed is skipped by the `isShowing` check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        // Returning here prunes the whole subtree, so children of a hidden container are never
        // printed even if they are themselves visible.
        if (view.getVisibility() != View.VISIBLE) return;
        // Order matters because `EditText`, `CompoundButton` and `Button` all extend `TextView`.
        // For example, a `CheckBox` is both a `CompoundButton` and a `Button`, and it is labelled
        // "choice" only because that test comes first.
        String kind = view instanceof EditText ? "field" : view instanceof CompoundButton ? "choice"
                : view instanceof Button ? "button" : view instanceof TextView ? "text" : null;
        if (kind != null) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : " (hint: " + text.getHint() + ")";
            System.out.println(indent + "[" + kind + "] " + text.getText() + hint);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children get the same indent, so the output is flat rather than nested.
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
