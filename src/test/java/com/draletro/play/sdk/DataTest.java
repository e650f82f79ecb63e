/*
 * Checks the conversions between the app's data types and the loaded SDK's types: input device
 * entries, address config and report parameters, and user resource info lists. Each test runs on a
 * fresh Harness.ready() init and reads the loaded SDK through Harness.loaded() to see what reached
 * it.
 */
package com.draletro.play.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private final ILightPlay lightPlay = Harness.ready();
    /**
     * Shared with the callback tests, so every async answer lands as "code msg" in one list.
     */
    private final CallbackTest.Answers answers = new CallbackTest.Answers();

    @Test
    public void inputDevicesConvertWithTheirFieldsAndReleaseGamePadAsyncReachesTheLoadedSdk() {
        lightPlay.allocateControlVPad(answers, 1);
        lightPlay.allocateControlVPad(answers, 2);
        List<InputEntity> devices = lightPlay.getAllInputDeviceInfo();
        assertEquals(2, devices.size());
        assertEquals(2, devices.get(1).id);
        assertEquals("vpad-2", devices.get(1).name);

        // The device passed back is the converted entity from getAllInputDeviceInfo. Its answer is
        // the third in the list, after the two allocations, and only pad 2 remains afterwards.
        lightPlay.releaseGamePadAsync(devices.get(0), answers);
        assertEquals("0 vpad-1", answers.got.get(2));
        assertEquals(1, lightPlay.getAllInputDeviceInfo().size());
        assertEquals(2, lightPlay.getAllInputDeviceInfo().get(0).id);
    }

    @Test
    public void addressConfigAndReportParamsAreCopiedIntoTheLoadedTypes() {
        AddressConfig config = new AddressConfig();
        config.host = "conf.example";
        config.path = "/v2";
        lightPlay.setAddressConfig(config);
        ReportParams params = new ReportParams();
        params.setPhone("13800000000");
        params.setUser_code("u-1");
        params.setReportUrl("http://report.example/x");
        lightPlay.setReportExtraParams(params);

        // The path is read from the loaded SDK's own config object. The recorded calls show host
        // and path, and then phone, user code and report URL, arriving in that order.
        assertEquals("/v2", Harness.loaded().addressConfig.path);
        assertTrue(Harness.loaded().calls.contains("setAddressConfig:conf.example,/v2"));
        assertTrue(Harness.loaded().calls.contains("setReportExtraParams:13800000000,u-1,http://report.example/x"));
    }

    @Test
    public void userResourceInfoConvertsAndTheLoadedFailureReachesTheApp() {
        List<String> got = new ArrayList<>();
        OnUserResouceInfoCallBack callBack = new OnUserResouceInfoCallBack() {
            @Override
            public void onSuccess(List<UserResourceInfo> infos) {
                got.add("uuid " + infos.get(0).getUuid() + " vPad " + infos.get(0).getvPad());
            }

            @Override
            public void onFailed(int code, String msg) {
                got.add("failed " + code + " " + msg);
            }
        };
        // Before startPlay the loaded SDK has no session and answers failure code 1 with "no
        // session". After play starts and pad 3 is allocated, the list converts, and its first
        // entry reads uuid 10086 and vPad 1.
        lightPlay.getAllUserResourceInfo(callBack);
        lightPlay.startPlay();
        lightPlay.allocateControlVPad(answers, 3);
        lightPlay.getAllUserResourceInfo(callBack);

        assertEquals(List.of("failed 1 no session", "uuid 10086 vPad 1"), got);
    }
}
