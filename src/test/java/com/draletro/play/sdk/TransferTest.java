/*
 * Checks the file-transfer and permission bridges. Each ActionType the app sends comes back to its
 * FileTransferAction with the same type and object, and the boolean it returns reaches the loaded
 * SDK. The permission request the app receives carries the loaded SDK's permissions and request
 * code, and forwards grand and deny to it.
 */
package com.draletro.play.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.draletro.core.api.LightPlaySdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    private final ILightPlay lightPlay = Harness.ready();

    @Test
    public void eachLoadedActionArrivesAsTheSameActionTypeAndTheAnswerGoesBack() {
        List<ActionType> got = new ArrayList<>();
        List<Object> files = new ArrayList<>();
        lightPlay.setFileTransferAction((type, obj) -> {
            got.add(type);
            files.add(obj);
            // Answers true for even ordinals and false for odd ones, so both results are seen; for
            // example, ordinal 0 gives true and ordinal 1 gives false.
            return type.ordinal() % 2 == 0;
        });
        for (ActionType type : ActionType.values()) {
            lightPlay.sendFileData(type, "file-" + type.ordinal());
            assertEquals(type, got.get(got.size() - 1));
            assertEquals("file-" + type.ordinal(), files.get(files.size() - 1));
            assertEquals(type.ordinal() % 2 == 0, Harness.loaded().lastActionAnswer);
        }
    }

    @Test
    public void thePermissionRequestCarriesTheLoadedOnesAndGrandAndDenyReachIt() {
        PermissionRequest[] got = new PermissionRequest[1];
        lightPlay.setOnPermissionCallback(request -> got[0] = request);
        lightPlay.enableAutoRequestPermission(true);

        LightPlaySdk sdk = Harness.loaded();
        assertArrayEquals(new String[]{"android.permission.RECORD_AUDIO"}, got[0].getPermissions());
        // The request, delivered once auto-request is enabled, holds RECORD_AUDIO and code 100. As
        // assertSame shows, grand and deny pass on the very arrays they are given.
        assertEquals(100, got[0].getRequestCode());
        String[] granted = {"android.permission.RECORD_AUDIO"};
        got[0].grand(granted);
        assertSame(granted, sdk.permissionRequest.granted);
        String[] denied = {"android.permission.CAMERA"};
        got[0].deny(denied);
        assertSame(denied, sdk.permissionRequest.denied);
    }
}
