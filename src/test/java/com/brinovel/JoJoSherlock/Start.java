package com.brinovel.JoJoSherlock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** The README's start command: the app as its host starts it, under Robolectric. */
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launch.class);
        result.getFailures().forEach(f -> System.out.println("start: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w812dp-h375dp-land-xhdpi") // a landscape phone, as the app runs
    public static class Launch {
        @Test
        public void launch() throws Exception {
            backend.BackendServer.start();
            // Frames come when the clock moves, as on a device: the home screen's endless animations
            // would otherwise keep the main looper busy forever.
            ShadowChoreographer.setPaused(true);
            // As on a phone: the app's files (config.db among them) on the mounted external storage.
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            android.app.Application app = RuntimeEnvironment.getApplication();
            System.out.println("application " + app.getClass().getName());
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                System.out.println("start: no launcher activity yet: feature.splash.SplashActivity is still out of the build"
                        + " (tools/out-of-build.txt)");
                return;
            }
            Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, main.setClassName(app, cls.getName())).setup().get();
            settle();
            System.out.println("launcher " + cls.getName());
            View root = activity.getWindow().getDecorView();
            print(root);
            printDialogs();
            // The user agrees to the privacy terms; the app then goes on to the screens it starts itself.
            if (clickAgree()) {
                System.out.println("start: agreed to the privacy terms");
                settle();
            }
            for (int i = 0; i < 6; i++) {
                Intent next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
                if (next == null && activity.getClass().getSimpleName().equals("WelcomeActivity")) {
                    // The welcome screen's start button shows once everything is prepared; the user taps it. While the
                    // age test is not done, the screen shows it first (the config centre's age-division ad): the user skips it.
                    androidx.fragment.app.Fragment test = ((androidx.fragment.app.FragmentActivity) activity)
                            .getSupportFragmentManager().findFragmentByTag("DistinguishAgeTestFragment");
                    if (test != null && test.isAdded() && test.getView() != null) {
                        System.out.println("start: the welcome screen shows the age test; skipped it");
                        test.getView().findViewById(R.id.tvSkip).performClick();
                        settle();
                    }
                    View entrance = activity.findViewById(app.getResources().getIdentifier("ivb_sherlock_entrance", "id", app.getPackageName()));
                    for (int w = 0; w < 50 && entrance != null && entrance.getVisibility() != View.VISIBLE; w++) settle();
                    if (entrance != null && entrance.getVisibility() == View.VISIBLE) {
                        System.out.println("start: tapped the welcome screen's start button");
                        entrance.performClick();
                        settle();
                        next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
                    }
                }
                if (next == null || next.getComponent() == null) break;
                Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity started = Robolectric.buildActivity(nextCls, next).setup().get();
                if (!nextCls.getSimpleName().equals("WelcomeNotifyPermissionActivity")) activity = started;
                settle();
                System.out.println("screen " + nextCls.getName());
                root = started.getWindow().getDecorView();
                print(root);
                printDialogs();
            }
            root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot " + png.getAbsolutePath());
        }

        private static void settle() throws InterruptedException {
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
            ShadowLooper.idleMainLooper();
        }

        private static java.util.List<View> windowRoots() {
            java.util.List<View> roots = new java.util.ArrayList<>();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) roots.add(dialog.getWindow().getDecorView());
            return roots;
        }

        private static void printDialogs() {
            for (View r : windowRoots()) {
                System.out.println("dialog:");
                print(r);
            }
        }

        private static boolean clickAgree() {
            for (View r : windowRoots()) {
                View agree = find(r);
                if (agree != null) return agree.performClick();
            }
            return false;
        }

        private static View find(View view) {
            if (view instanceof TextView) {
                String text = ((TextView) view).getText().toString();
                if ((text.equals("确定") || text.equals("同意")) && view.isClickable()) return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }

        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            } else if (!(view instanceof TextView) && view.getContentDescription() != null && view.getWidth() > 0) {
                System.out.println(view.getClass().getSimpleName() + " [" + view.getContentDescription() + "]");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
