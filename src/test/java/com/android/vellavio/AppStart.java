package com.android.vellavio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: with the stand-in server running at the app's address (mvn -q compile exec:java), it
 * launches the app as the launcher does, accepts the first-run agreement, waits for the home
 * screen, prints what it shows and saves it to target/home.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity home = launchHome();
        System.out.println("Bottom tabs: " + AppHost.texts(home.findViewById(R.id.navigation_bottom)));
        System.out.println("Column tabs: " + AppHost.texts(home.findViewById(R.id.tablayout)));
        System.out.println("Articles: " + titles(home));
        View window = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }

    /** Launches the app as the launcher does, accepts the agreement and returns the home screen with its first articles. */
    public static Activity launchHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity splash = AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        if (AppHost.runUntil(() -> agreeButton() != null || shadowOf(app).peekNextStartedActivity() != null)
                && agreeButton() != null) {
            agreeButton().performClick();
        }
        AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity home = AppHost.follow();
        splash.finish();
        AppHost.runUntil(() -> !titles(home).isEmpty());
        return home;
    }

    private static View agreeButton() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(R.id.text_confirm);
    }

    /** The titles of the article rows the home screen shows. */
    static List<String> titles(Activity home) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = home.findViewById(R.id.recycler);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }
}
