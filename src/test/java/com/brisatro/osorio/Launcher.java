package com.brisatro.osorio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.webkit.WebView;

import com.brisatro.pitpitan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: mvn -q test -Dtest=Launcher
 * opens the launcher activity and prints what a user sees there.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    
    // Starts the activity that the manifest names for the launcher, as the launcher does
    static MainActivity launch() {
        // Built like the home screen's launch intent, limited to this app's package.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // This fails if the manifest's launcher entry stops naming MainActivity.
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // setup() runs the activity through create, start and resume, so the page load and options
        // menu exist when it returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }
    
    @Test
    public void start() {
        MainActivity activity = launch();
        WebView webView = activity.findViewById(R.id.webView);
        System.out.println("Title: " + activity.getTitle());
        System.out.println("WebView loaded: " + shadowOf(webView).getLastLoadedUrl());
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Menu item: " + menu.getItem(i).getTitle());
        }
    }
}
