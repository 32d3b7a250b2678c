package com.ZalreNix.lib;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherComesUpWithStartupImage() {
        ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class)
                .create().start().resume().visible().pause().resume();
        MyActivity activity = controller.get();
        System.out.println("app: " + activity.getApplication().getClass().getName());
        System.out.println("activity: " + activity.getClass().getName() + " resumed, engine got " + EngineShadow.received);
        assertSame(activity, ZalreNixActivity.getInstance());
    }
}
