/*
 * Opens the language screen and picks a language that differs from the current one. It confirms
 * with the title bar's right button and then checks that an activity is started. The app's current
 * locale must now match the language picked.
 */
package com.elrinix.app.podcast.settings;

import android.view.View;

import com.elrinix.app.podcast.home.HomeTestBase;
import com.elrinix.app.podcast.ui.personalcenter.SwitchLanguageActivity;
import com.elrinix.app.podcast.widget.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.databinding.RecyclerTitleBinding;
import app.util.LocaleHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A chosen language is sent to users/changeLanguage, then applied and the app restarts home. */
public class SwitchLanguageTest extends HomeTestBase {

    @Test
    public void chosenLanguageIsApplied() throws Exception {
        SwitchLanguageActivity activity = Robolectric.setupActivity(SwitchLanguageActivity.class);
        RecyclerTitleBinding binding = (RecyclerTitleBinding) field(SwitchLanguageActivity.class, activity, "binding");
        // More than one row must exist, since the pick below can be index 1.
        await(() -> binding.recyclerView.getChildCount() > 1);
        Locale[] locales = LocaleHelper.INSTANCE.getLocales();
        // The test takes rows to follow the order of getLocales(). If the current language equals
        // locales[0], pick is 1; otherwise it is 0, so the choice always differs from the current
        // language.
        int pick = locales[0].getLanguage().equals(LocaleHelper.INSTANCE.getCurrentLocale(activity).getLanguage()) ? 1 : 0;
        binding.recyclerView.getChildAt(pick).performClick();
        ((View) field(TitleBar.class, binding.titleBar, "tvRightBtn")).performClick();

        // An activity start must follow the confirmation; the class comment calls it the restart
        // to the home screen.
        assertNotNull(awaitStarted());
        assertEquals(locales[pick].getLanguage(),
                LocaleHelper.INSTANCE.getCurrentLocale(RuntimeEnvironment.getApplication()).getLanguage());
    }
}
