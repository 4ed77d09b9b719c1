package com.dranonix.art.generator.activity.collageSticker;

import static com.dranonix.art.generator.StartScreens.tap;
import static com.dranonix.art.generator.StartScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import eraser.CutoutDataHolder;
import eraser.CutoutEraserHelper;

/**
 * The cutout eraser, from its intent (its host, the cutout screen, is not in this app): a stroke
 * erases part of a cutout, undo and redo take it back and again, done saves the erased cutout; a
 * slow two-finger drag moves the centred picture sideways.
 * Real pixels (native graphics), in a test JVM of its own (the pom's all-tests profile).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutEraserTest {

    private static void touch(CutoutEraserActivity eraser, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        eraser.touchPointView2.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Two fingers 100 px apart, their midpoint at (x, y). */
    private static void twoFingers(CutoutEraserActivity eraser, int action, float x, float y) {
        MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            pointers[i] = new MotionEvent.PointerProperties();
            pointers[i].id = i;
            pointers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + (i == 0 ? -50 : 50);
            coords[i].y = y;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        eraser.touchPointView2.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aSlowTwoFingerDragMovesTheCentredCutoutSideways() {
        Bitmap cutout = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cutout.eraseColor(Color.RED);
        CutoutDataHolder.getInstance().bitmap = cutout;
        CutoutEraserActivity eraser = Robolectric.buildActivity(CutoutEraserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // the picture starts centred on both axes; the fingers go right 2 px a move, 60 px in all
        float x = eraser.imageInfo.x + eraser.imageInfo.width / 2f;
        float y = eraser.imageInfo.y + eraser.imageInfo.width / 2f;
        twoFingers(eraser, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y);
        for (int i = 1; i <= 30; i++) {
            twoFingers(eraser, MotionEvent.ACTION_MOVE, x + 2 * i, y);
        }
        twoFingers(eraser, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x + 60, y);
        assertTrue(eraser.surfaceView.getTranslationX() > 30);
        assertEquals(0f, eraser.surfaceView.getTranslationY(), 0f);
    }

    @Test
    public void aStrokeErasesPartOfTheCutoutAndDoneSavesIt() throws Exception {
        // the cutout: red left half, blue right half
        Bitmap cutout = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cutout.eraseColor(Color.BLUE);
        int[] red = new int[100 * 200];
        java.util.Arrays.fill(red, Color.RED);
        cutout.setPixels(red, 0, 100, 0, 0, 100, 200);
        CutoutDataHolder.getInstance().bitmap = cutout;

        CutoutEraserActivity eraser = Robolectric.buildActivity(CutoutEraserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(eraser.eraseBtn.isSelected());

        // a stroke across the middle, from a quarter to three quarters of the width
        float left = eraser.imageInfo.x;
        float top = eraser.imageInfo.y;
        float size = eraser.imageInfo.width;
        touch(eraser, MotionEvent.ACTION_DOWN, left + size * 0.25f, top + size * 0.5f);
        touch(eraser, MotionEvent.ACTION_MOVE, left + size * 0.5f, top + size * 0.5f);
        touch(eraser, MotionEvent.ACTION_MOVE, left + size * 0.75f, top + size * 0.5f);
        touch(eraser, MotionEvent.ACTION_UP, left + size * 0.75f, top + size * 0.5f);
        CutoutEraserHelper helper = CutoutEraserHelper.INSTANCE;
        waitFor(() -> helper.undoStack.size() == 1);
        assertEquals(1, helper.undoStack.size());
        assertEquals(0, Color.alpha(helper.createOutput().getPixel(100, 100)));

        // undo brings the cutout back whole, redo erases again
        tap(eraser.findViewById(com.dranonix.unidream.ai.drawing.R.id.ivUndo));
        assertEquals(Color.RED, helper.createOutput().getPixel(60, 100));
        tap(eraser.findViewById(com.dranonix.unidream.ai.drawing.R.id.ivRedo));
        assertEquals(0, Color.alpha(helper.createOutput().getPixel(60, 100)));

        // done: the erased cutout is saved and its path handed back
        tap(eraser.doneBtn);
        waitFor(eraser::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(eraser).getResultCode());
        String path = shadowOf(eraser).getResultIntent().getStringExtra("imagePath");
        byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(200, saved.getWidth());
        assertEquals(0, Color.alpha(saved.getPixel(100, 100)));
        assertEquals(0, Color.alpha(saved.getPixel(60, 100)));
        assertEquals(Color.RED, saved.getPixel(20, 20));
        assertEquals(Color.BLUE, saved.getPixel(180, 180));
        assertEquals(Color.RED, saved.getPixel(60, 40));
    }
}
