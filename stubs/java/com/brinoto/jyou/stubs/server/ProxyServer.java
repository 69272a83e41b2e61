package com.brinoto.jyou.stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the network between the device and the web API: an HTTP proxy on 127.0.0.1 that
 * answers each request, a CONNECT for whatever host it names, with a tunnel to the API
 * stand-in's HTTPS port. Its threads are named, so Phone.finishWork does not wait for them.
 */
class ProxyServer extends Thread {
	private final ServerSocket listener;
	private final int target;

	ProxyServer(int port, int target) throws IOException {
		super("proxy");
		listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		this.target = target;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (true) {
			try {
				final Socket client = listener.accept();
				new Thread("proxy-tunnel") {
					@Override
					public void run() {
						tunnel(client);
					}
				}.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void tunnel(final Socket client) {
		try {
			InputStream in = client.getInputStream();
			StringBuilder head = new StringBuilder();
			int b;
			while (!head.toString().endsWith("\r\n\r\n") && (b = in.read()) >= 0) {
				head.append((char) b);
			}
			// The host named in the request line is never read. An HTTP CONNECT proxy would open
			// the tunnel to that host and port instead.
			final Socket server = new Socket("127.0.0.1", target);
			client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
			final InputStream fromServer = server.getInputStream();
			new Thread("proxy-tunnel") {
				@Override
				public void run() {
					copy(fromServer, client);
				}
			}.start();
			copy(in, server);
		} catch (IOException e) {
			close(client);
		}
	}

	/**
	 * Copies until the stream ends, then closes the other side, which ends the copy back.
	 */
	private static void copy(InputStream from, Socket to) {
		try {
			OutputStream out = to.getOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = from.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
				out.flush();
			}
		} catch (IOException e) {
		}
		close(to);
	}

	private static void close(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) {
		}
	}
}
