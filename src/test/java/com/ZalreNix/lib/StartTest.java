package com.ZalreNix.lib;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.alranex.herocastlewars.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherComesUpWithStartupImage() {
        EngineShadow.received.clear();
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class)
                .create().start().resume().visible().pause().resume();
        MyActivity activity = controller.get();
        ViewGroup root = activity.findViewById(android.R.id.content);
        ImageView startup = (ImageView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        int imageId = shadowOf(startup.getDrawable()).getCreatedFromResId();
        System.out.println("app: " + activity.getApplication().getClass().getName());
        System.out.println("activity: " + activity.getClass().getName() + " resumed, startup image "
                + activity.getResources().getResourceEntryName(imageId) + ", engine got " + EngineShadow.received);
        assertSame(activity, ZalreNixActivity.getInstance());
        assertEquals(R.drawable.startup, imageId);
        assertEquals("init " + activity.getString(R.string.bundle_id), EngineShadow.received.get(0));
    }
}
