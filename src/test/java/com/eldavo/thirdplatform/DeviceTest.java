package com.eldavo.thirdplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DeviceTest extends GameTest {
    @Test
    public void configAndNetworkTimeReachTheScript() throws Exception {
        ThirdPlatform.fetchConfig();
        idle();
        assertEquals("cc.director.emit('onConfigChanged', {})", last());

        // The time source's address is kept in the class; the JVM's proxy settings lead it here.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(10000);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
            ThirdPlatform.fetchNetworkTime();
            try (Socket socket = server.accept()) {
                socket.getInputStream().read(new byte[4096]);
                socket.getOutputStream().write("HTTP/1.1 204 No Content\r\nDate: Thu, 01 Jan 2026 00:00:00 GMT\r\n\r\n".getBytes());
            }
            for (int i = 0; i < 100 && !last().contains("onNetworkTimeChanged"); i++) {
                Thread.sleep(50);
                idle();
            }
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertEquals("cc.director.emit('onNetworkTimeChanged', 1767225600000)", last());
    }

    @Test
    public void networkUrlClipboardAndDatePicker() {
        assertTrue(ThirdPlatform.isNetworkConnected());
        shadowOf((ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(ThirdPlatform.isNetworkConnected());

        ThirdPlatform.openURL("https://example.com/news");
        Intent view = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());

        ThirdPlatform.setClipBoard("code 42");
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code 42", clipboard.getPrimaryClip().getItemAt(0).getText());

        ThirdPlatform.getInstance().mDevice.openDatePickerDialog(2026, 11, 16);
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2027, 0, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("cc.director.emit('onDateSet', 2027, 0, 5);", last());
    }
}
