/*
 * Checks UNetwork against Robolectric's connectivity manager and a local HTTP server. Status is 1
 * for Wi-Fi, 2 for mobile only and 0 for none, and a host counts as reachable only on an HTTP 200.
 * Connectivity broadcasts reach the game on the GL thread only while monitoring runs and
 * reachability hasn't been purged.
 */
package com.welriza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;
import com.welriza.ugestures.GameRun;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends GameRun {
	private static NetworkInfo network(int type, boolean connected) {
		// The arguments after the state are the type, subtype 0, the available flag and the
		// connected flag.
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
	}

	private void connect(boolean wifi, boolean mobile) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both types are set every time, so each call fully replaces the previous state.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, wifi));
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, mobile));
	}

	@Test
	public void statusAnswersWifiThenMobileThenNone() {
		connect(true, true);
		// With both connected, Wi-Fi wins.
		assertEquals(1, UNetwork.getInternetConnectionStatus());
		assertTrue(UNetwork.isLocalWiFiAvailable());
		connect(false, true);
		assertEquals(2, UNetwork.getInternetConnectionStatus());
		assertFalse(UNetwork.isLocalWiFiAvailable());
		assertTrue(UNetwork.isInternetConnectionAvailable());
		connect(false, false);
		assertEquals(0, UNetwork.getInternetConnectionStatus());
		assertFalse(UNetwork.isInternetConnectionAvailable());
	}

	@Test
	public void onlyAnHttp200CountsAsReachable() throws Exception {
		// Port 0 lets the system pick a free port.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// A length of -1 sends the status with no body.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, -1);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			assertTrue(UNetwork.isHostNameReachable(base + "/ok"));
			assertFalse(UNetwork.isHostNameReachable(base + "/missing"));
		} finally {
			server.stop(0);
		}
		assertFalse(UNetwork.isHostNameReachable(""));
		int closedPort;
		// Binding and then closing a socket yields a port with nothing listening, so the request
		// is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		assertFalse(UNetwork.isHostNameReachable("http://127.0.0.1:" + closedPort + "/ok"));
	}

	private String broadcast(Intent change) throws InterruptedException {
		GameRun.forget("nativeBroadcastReachabilityChanged");
		activity.sendBroadcast(change);
		// Idling delivers the broadcast to the receiver, and draining the GL thread lets the
		// forwarded call land. The property read then needs no wait and is null when nothing was
		// sent.
		GameRun.idle();
		GameRun.drainGLThread();
		return System.getProperty("game.nativeBroadcastReachabilityChanged");
	}

	private static Intent change(int type, boolean connected) {
		return new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network(type, connected));
	}

	@Test
	public void monitoredChangesReachTheGameUntilStopped() throws Exception {
		UNetwork.startMonitor();
		// A broadcast flagged as no connectivity reports 0.
		assertEquals("0", broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
				.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true)));
		assertTrue(System.getProperty("game.nativeBroadcastReachabilityChanged.thread").startsWith("GLThread"));
		assertEquals("1", broadcast(change(ConnectivityManager.TYPE_WIFI, true)));
		assertEquals("2", broadcast(change(ConnectivityManager.TYPE_MOBILE, true)));
		// A Wi-Fi disconnect is not passed on.
		assertNull(broadcast(change(ConnectivityManager.TYPE_WIFI, false)));
		UNetwork.stopMonitor();
		assertNull(broadcast(change(ConnectivityManager.TYPE_WIFI, true)));

		UNetwork.startMonitor();
		UNetwork.purgeReachability();
		// Purging after a restart stops the reports as well.
		assertNull(broadcast(change(ConnectivityManager.TYPE_WIFI, true)));
	}
}
