package com.telnotix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {
    @Test
    public void aLinkOpensTheScreenItNamesWithItsParametersAsExtras() {
        Activity banner = Robolectric.buildActivity(Activity.class).setup().get();

        // open_type=goods_list picks TelnoTixGoodsListActivity; category_id=3 and
        // selector_flag=yes become the extras "3" and "yes".
        SharedHelper.UrlRouter.getInstance().openUrl(banner, "https://shop.example/app?open_type=goods_list&category_id=3" + "&selector_flag=yes");
        Intent list = shadowOf(banner).getNextStartedActivity();
        assertEquals(TelnoTixGoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("3", list.getStringExtra("category_id"));
        assertEquals("yes", list.getStringExtra("selector_flag"));

        UrlRouter.getOpener().open(banner, "https://shop.example/help.html");
        Intent web = shadowOf(banner).getNextStartedActivity();
        assertEquals(TelnoTixWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.example/help.html", web.getStringExtra("url"));

        UrlRouter.getInstance().open(banner, "app://seckill?id=1");
        // The two intents before this were already taken by earlier reads, so null means this link
        // started nothing.
        assertNull(shadowOf(banner).getNextStartedActivity());
    }
}
