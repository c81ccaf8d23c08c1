/*
 * Drives the application's log capture and the device custom call through the app's own code. Log
 * tests start capture into temporary folders and poll the written files; the @After method stops
 * both captures so later tests do not keep writing. Custom-call tests send bytes over a camera's
 * connection parameters and collect either the CFResponse or a failure string id in a list,
 * waiting until it grows. Camera and client state changed by a test is restored in finally blocks.
 */
package com.garlaza.garlaza;

import static com.garlaza.garlaza.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.GarlazaApplication;
import com.Player.Core.Camera;
import com.Player.Core.CoustomFun.Entity.CFResponse;
import com.common.base.mvp.IModel1;
import com.common.module.Device;
import com.common.play.PlayNode;
import com.common.utils.Factory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Issue 9: log capture and the device custom call, through the first commit's own code. */
@RunWith(RobolectricTestRunner.class)
public class VendorSdkTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private GarlazaApplication app() {
        return (GarlazaApplication) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopLogs() {
        // Stops both captures after each test, whether or not that test started them.
        app().stopLogDeepInfo();
        app().stopLogAllInfos();
    }

    private static String read(File dir) throws Exception {
        StringBuilder sb = new StringBuilder();
        // listFiles returns null for a missing folder, so the loop then yields an empty string.
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            sb.append(new String(Files.readAllBytes(files[i].toPath()), "UTF-8"));
        }
        return sb.toString();
    }

    @Test
    public void deepLogWritesTheSdkLinesOfASignIn() throws Exception {
        Activity login = startAndAgree();
        File dir = tmp.newFolder("deep");
        app().startLogDeepInfo("SdkLog", dir.getPath(), Log.INFO);
        type(login, R.id.et_account, "5550123");
        type(login, R.id.et_pwd, "secret12");
        click(login, R.id.btn_login);
        waitFor(() -> {
            try {
                // Files are re-read on each poll until the sign-in's SDK lines have been written.
                return read(dir).contains("loginServerAtUserId") && read(dir).contains("e=512");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(ShadowLog.getLogsForTag("SdkLog").stream().anyMatch(l -> l.type == Log.INFO));

        app().logSystemInfo(app());
        // logSystemInfo must log, under the huashi tag, a line ending in the running SDK level.
        assertTrue(ShadowLog.getLogsForTag("huashi").stream()
                .anyMatch(l -> l.msg.endsWith("" + Build.VERSION.SDK_INT)));
    }

    @Test
    public void allLogKeepsTenRotatingFiles() throws Exception {
        startAndAgree();
        File dir = tmp.newFolder("all");
        File oldest = null;
        for (int i = 0; i < 10; i++) {
            File f = new File(dir, "old" + i + ".txt");
            assertTrue(f.createNewFile());
            // Modification times 1 s apart make old0 the oldest of the ten.
            assertTrue(f.setLastModified(1_000_000_000L + i * 1000L));
            if (i == 0) oldest = f;
        }
        app().startLogAllInfos(true, dir.getPath());
        File gone = oldest;
        // Starting capture adds a file, so the oldest must be deleted to keep the count at ten.
        waitFor(() -> !gone.exists() && dir.listFiles().length == 10);
    }

    private static void call(String connParams, String input, List<Object> answers) {
        // The handler runs on the main looper, so waitFor's idling delivers the result; success
        // adds the response and failure adds the string id.
        Factory.callCustomFuncExExHaveConnect(connParams, input.getBytes(), new Handler(Looper.getMainLooper()),
                new IModel1.ResultListener<CFResponse, Integer>() {
                    @Override
                    public void onSucceed(CFResponse r) {
                        answers.add(r);
                    }

                    @Override
                    public void onFailed(Integer id) {
                        answers.add(id);
                    }
                });
    }

    @Test
    public void customCallIsAnsweredByTheCamera() throws Exception {
        Activity main = signInNew();
        addCamera(main, "GZ00000001", "Porch");
        PlayNode node = Device.getCameraList().get(0);
        List<Object> answers = new ArrayList<>();
        call(node.getConnParams(), "{\"get\":\"info\"}", answers);
        waitFor(() -> answers.size() == 1);
        CFResponse r = (CFResponse) answers.get(0);
        assertEquals(0, r.ret);
        String out = new String(r.outData, "UTF-8");
        // The camera echoes its device id and the request in outData.
        assertTrue(out, out.contains("\"devId\":\"GZ00000001\"") && out.contains("get"));
        Camera cam = Camera.find("GZ00000001");
        // The call must appear as the camera's last logged command.
        assertEquals("CUSTOM " + 0x00010203, cam.commands.get(cam.commands.size() - 1));

        // With the camera offline, the same call has to fail with connect_fail; finally puts it
        // back online for the tests that follow.
        cam.online = false;
        try {
            call(node.getConnParams(), "{}", answers);
            waitFor(() -> answers.size() == 2);
            assertEquals(com.common.R.string.connect_fail, answers.get(1));
        } finally {
            cam.online = true;
        }
    }

    @Test
    public void customCallAfterReleaseReportsFailure() {
        com.Player.Core.PlayerClient client = Factory.getPlayerclient();
        // With the player client released, a call must report connect_fail instead of throwing;
        // the saved client is put back afterwards.
        Factory.releaseClient();
        try {
            List<Object> answers = new ArrayList<>();
            call("GZ00000001", "{}", answers);
            waitFor(() -> answers.size() == 1);
            assertEquals(com.common.R.string.connect_fail, answers.get(0));
        } finally {
            Factory.setPlayerclient(client);
        }
    }
}
