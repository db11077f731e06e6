/*
 * Starts the app's launcher activity under Robolectric and prints what its screen shows. The
 * screen tests reuse launch to reach Login, open to build whatever activity an intent names, and
 * texts to read a view tree as a list of strings.
 */
package com.lorranex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric: starts the manifest's launcher activity and prints what its
 * screen shows. README's start command runs it; the test run does not.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println(String.join("\n", texts(launch().getWindow().getDecorView())));
    }

    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so changing the launcher changes
        // what the tests cast to Login.
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the activity that the intent names. */
    static Activity open(Intent intent) throws Exception {
        // setup runs the activity through create, start and resume, so its views are ready to
        // click and read.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** The texts that the view shows, a field's hint in brackets while it is empty. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown is false when this view or any of its parents is hidden, so hidden text is left
        // out.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // An empty field shows as its hint in brackets; an empty box with the hint Email gives
            // "[Email]".
            texts.add(text.length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]");
        }
        // Children are visited depth-first in child order, so the list follows the order of the
        // view tree.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
