package com.welvonex.maini.easytype;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, which stands in for the device, and prints what the screen shows.
 * Not a test: run it with mvn -q test -Dtest=EasyTypeStart
 */
@RunWith(RobolectricTestRunner.class)
public class EasyTypeStart {

    @Test
    public void start() {
        EasyTypeMainActivity activity =
                Robolectric.buildActivity(EasyTypeMainActivity.class).setup().get();
        ViewGroup screen = activity.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) screen.getChildAt(0);
        System.out.println(activity.getTitle());
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            System.out.printf("%-9s %-10s %-9s %s%n",
                    activity.getResources().getResourceEntryName(view.getId()),
                    view.getClass().getSimpleName(),
                    view.getVisibility() == View.VISIBLE ? "visible" : "invisible",
                    ((TextView) view).getText());
        }
    }
}
