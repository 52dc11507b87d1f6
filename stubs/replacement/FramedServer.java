package replacement;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Replacement socket server base for the app's quote, push and trading servers: listens on
 * 127.0.0.1, reads "%9(@" frames per connection and answers the 1999 echo; the subclass answers
 * everything else.
 */
public abstract class FramedServer {

	/** One client connection. */
	public static class Client {
		public final Socket socket;
		public final OutputStream out;
		/** What the subclass keeps per connection (subscriptions, account). */
		public Object state;

		Client(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		public void send(int seq, int type, byte[] body) {
			try {
				Wire.write(out, seq, type, body);
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private ServerSocket server;
	protected final List<Client> clients = new CopyOnWriteArrayList<Client>();

	public int start(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Client c = new Client(server.accept());
						clients.add(c);
						if (server.isClosed())
							c.close(); // stop() ran since the accept: no client outlives it
						Thread r = new Thread(new Runnable() {
							public void run() {
								serve(c);
							}
						}, getClass().getSimpleName() + "-client");
						r.setDaemon(true);
						r.start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		}, getClass().getSimpleName());
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	public int getPort() {
		return server == null ? -1 : server.getLocalPort();
	}

	public void stop() {
		try {
			if (server != null)
				server.close();
		} catch (IOException e) {
		}
		for (Client c : clients)
			c.close();
		clients.clear();
	}

	private void serve(Client c) {
		try {
			InputStream in = c.socket.getInputStream();
			Wire.Frame f;
			while ((f = Wire.read(in)) != null) {
				if (f.type == 1999)
					c.send(f.seq, 1999, echoBody());
				else
					onFrame(c, f);
			}
		} catch (Exception e) {
			// the client went away or sent a broken frame
		} finally {
			clients.remove(c);
			c.close();
		}
	}

	/** The body of the echo reply; none by default. */
	protected byte[] echoBody() {
		return new byte[0];
	}

	protected abstract void onFrame(Client c, Wire.Frame f) throws IOException;
}
