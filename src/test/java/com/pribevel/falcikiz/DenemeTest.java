package com.pribevel.falcikiz;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Button;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import android.app.Activity;
import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class DenemeTest {
    @Test
    public void acilir() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.sign_in_button).getVisibility());
        for (Class<? extends Activity> k : new Class[]{com.pribevel.falcikiz.page.Anasinif.class, com.pribevel.falcikiz.page.Kahvegonder.class, com.pribevel.falcikiz.page.Fallistesi.class, com.pribevel.falcikiz.page.Gunluk_burc.class})
            Robolectric.buildActivity(k).setup();
        Robolectric.buildActivity(com.pribevel.falcikiz.page.Faldetay.class, new Intent().putExtra("id","1")).setup();
        Robolectric.buildActivity(com.pribevel.falcikiz.page.Webv.class, new Intent().putExtra("key","http://x/")).setup();
    }
}
