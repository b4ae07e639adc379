/*
 * Switches the app's language at runtime. It sets the JVM default locale, updates the activity's
 * resource configuration so later string lookups use that language, and stores the code.
 */
package locale;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/** Applies the display language and keeps it as languageInfo.keyLang for the next screens. */
public class LanguageHelper {

    public static void applyLanguage(Activity activity, String code) {
        // new Locale does not check the code, so an unknown code just resolves to the default
        // resources.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        activity.getSharedPreferences("languageInfo", Context.MODE_PRIVATE).edit().putString("keyLang", code).apply();
    }
}
