/*
 * Drives CameraManager against a Robolectric activity and checks the intents it starts and the
 * result it reports to the game. openCamera and openAlbum record a target path and size, and a
 * later resizeOrCrop uses them to write the picture. The game's answer is read back as a log line
 * under UnityPlayer's tag, so setUp clears ShadowLog after init to keep earlier lines out.
 */
package com.pelvero.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity activity;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so CameraManager gets an
        // activity that can start others for a result.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraManager.init(activity);
        ShadowLog.clear();
    }

    /**
     * Takes the newest line logged under UnityPlayer's tag, checks that it is a camera callback,
     * and parses the JSON after the first space. With nothing logged, get(-1) throws before any
     * assertion.
     */
    private JSONObject lastCameraCallback() throws Exception {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        String msg = logs.get(logs.size() - 1).msg;
        assertTrue(msg.startsWith("GameManager.OnCameraCallback "));
        return new JSONObject(msg.substring(msg.indexOf(' ') + 1));
    }

    @Test
    public void opensCameraAndAlbum() {
        CameraManager.openCamera("/sdcard/a.jpg", 10, 10, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals("/sdcard/a.jpg", ((android.net.Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Camera captures use request code 172 and album picks 171; MainActivityTest routes
        // results back through onActivityResult with these codes.
        assertEquals(172, camera.requestCode);

        CameraManager.openAlbum("/sdcard/b.jpg", 10, 10, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals("image/*", album.intent.getType());
        assertEquals(171, album.requestCode);
    }

    @Test
    public void resizeWritesAScaledJpegAndTellsTheGame() throws Exception {
        File photo = tmp.newFile("photo.jpg");
        // the test host's MediaStore hands back a 100x100 picture for the picked uri
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/2");
        // The album intent started here is never answered; the call only stores the output path
        // and the 40x20 bounds that resizeOrCrop reads next.
        CameraManager.openAlbum(photo.getPath(), 40, 20, 0);
        CameraManager.resizeOrCrop(picked);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), opts);
        assertEquals("image/jpeg", opts.outMimeType);
        // The 100x100 source is expected to come out 20x20: square, so the aspect ratio is kept,
        // with the smaller bound of 20 limiting both sides.
        assertEquals(20, opts.outWidth);
        assertEquals(20, opts.outHeight);
        JSONObject cb = lastCameraCallback();
        assertTrue(cb.getBoolean("isSuccess"));
        assertEquals(photo.getPath(), cb.getString("fileFullPath"));
    }

    @Test
    public void aResizeThatCannotBeWrittenTellsTheGame() throws Exception {
        // no folder to write in
        File nowhere = new File(tmp.getRoot(), "gone/out.jpg");
        // The folder "gone" is never created, so the JPEG cannot be written and the callback must
        // carry isSuccess false rather than throwing.
        CameraManager.openAlbum(nowhere.getPath(), 40, 20, 0);
        CameraManager.resizeOrCrop(android.net.Uri.parse("content://media/external/images/3"));
        assertFalse(lastCameraCallback().getBoolean("isSuccess"));
    }
}
