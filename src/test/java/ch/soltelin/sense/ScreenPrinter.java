/*
 * Turns a live activity into text and into a PNG for inspection. describe walks the window's decor
 * view depth first and writes one line for each visible widget it recognises, with the activity's
 * class and title as a header. screenshot measures and lays out the same tree at a fixed 720 by
 * 1280 size, draws it into a bitmap and writes it under the target directory. Both methods read
 * the activity's window, so the activity must already be created.
 */
package ch.soltelin.sense;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Prints what an activity's screen shows (title, texts, fields, buttons) and saves a PNG of it. */
public final class ScreenPrinter {

    private ScreenPrinter() {
    }

    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder();
        out.append("== ").append(activity.getClass().getSimpleName()).append(": ")
                .append(activity.getTitle()).append('\n');
        walk(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree, because the return
     * comes before the child loop. GONE and INVISIBLE are treated alike.
     */
    private static void walk(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The order of these checks matters. EditText, CompoundButton and Button all extend
        // TextView, so they must be tested before the plain TextView branch or they would print as
        // bare text. CompoundButton is tested before Button because it is itself a Button.
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            out.append("[field] ").append(field.getText()).append(" (hint: ").append(field.getHint())
                    .append(field.isEnabled() ? "" : ", disabled").append(")\n");
        } else if (view instanceof CompoundButton) {
            CompoundButton box = (CompoundButton) view;
            out.append(box.isChecked() ? "[x] " : "[ ] ").append(box.getText()).append('\n');
        } else if (view instanceof android.widget.Button) {
            TextView button = (TextView) view;
            out.append("[button] ").append(button.getText()).append(button.isEnabled() ? "" : " (disabled)")
                    .append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Children are visited after the parent's own line, so the output follows the tree from
        // top to bottom.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), out);
            }
        }
    }

    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = 720;
        int height = 1280;
        // EXACTLY measure specs force the root to 720 by 1280 before layout, so the drawing
        // matches the bitmap created below.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        // Creates the target directory if it is missing. The result of mkdirs is not checked, so a
        // failure shows up as an IOException when the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream png = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        return file;
    }
}
