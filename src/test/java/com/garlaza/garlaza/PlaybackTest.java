package com.garlaza.garlaza;

import static com.garlaza.garlaza.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.Player.Core.Camera;
import com.common.play.PlayBackLayout;
import com.common.play.PlayNode;
import com.common.play.SeekTimeBar;
import com.garlaza.garlaza.ui.play.PlayBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    @Test
    public void scratch() {
        PlayNode node = new PlayNode("n1", "Front door", "GZ00000001", "admin", "123456", 0);
        PlayBackActivity.start(RuntimeEnvironment.getApplication(), node);
        final Activity a = follow();
        final PlayBackLayout pl = a.findViewById(R.id.playbackLayout);
        final SeekTimeBar bar = a.findViewById(R.id.seekTimeBar);
        waitFor(() -> bar.getTime() != 0);
        System.out.println("CMDS " + Camera.find("GZ00000001").commands + " time " + bar.getTime() + " w " + bar.getWidth());
    }
}
