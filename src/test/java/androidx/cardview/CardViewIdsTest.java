/*
 * Checks that the R class's fixed ids for a card view attribute, style and colour resolve, through
 * the application's resource table, to the expected package-qualified names. It also checks that a
 * CardView built under the app theme takes its radius from the default radius dimension. The test
 * runs under Robolectric with a bare Application, so none of the app's own startup code runs
 * before these lookups.
 */
package androidx.cardview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;

import androidx.cardview.widget.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// the first commit's androidx.cardview.R keeps its fixed ids: the resource table must hold those resources there
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardViewIdsTest {
    @Test
    public void cardViewResourcesStandAtTheFixedIds() {
        Application app = RuntimeEnvironment.getApplication();
        Resources res = app.getResources();
        assertEquals("com.evnemex.mcss:attr/cardCornerRadius", res.getResourceName(R.attr.cardCornerRadius));
        assertEquals("com.evnemex.mcss:style/CardView.Dark", res.getResourceName(R.style.CardView_Dark));
        assertEquals("com.evnemex.mcss:color/cardview_dark_background", res.getResourceName(R.color.cardview_dark_background));
        // The card is built through a ContextThemeWrapper so that its styled attributes resolve
        // against AppTheme rather than the bare Application's theme.
        CardView card = new CardView(new ContextThemeWrapper(app, com.evnemex.mcss.R.style.AppTheme));
        // The 0.01 tolerance covers float rounding, since both sides are pixel values.
        assertEquals(res.getDimension(R.dimen.cardview_default_radius), card.getRadius(), 0.01);
    }
}
