/*
 * Checks under Robolectric that a newly built login screen shows the user name field, the password
 * field and the login button once the main looper has run the work that setup posted.
 */
package com.renridor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestBase {

    @Test
    public void startsWithUserNamePasswordAndLoginButton() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the tasks queued on the main looper during setup, so the visibility checks see the
        // screen after its startup work.
        ShadowLooper.idleMainLooper();
        EditText username = activity.findViewById(R.id.editTextUsername);
        EditText password = activity.findViewById(R.id.editTextPassword);
        Button login = activity.findViewById(R.id.buttonLogin);
        assertEquals(View.VISIBLE, username.getVisibility());
        assertEquals(View.VISIBLE, password.getVisibility());
        assertTrue(login.isShown());
    }
}
