package com.qy.hitmanball;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * The start: runs the game under Robolectric, its host here, on an 800x480 landscape screen, and
 * reads typed commands from standard input, one a line, until it ends (see README.md):
 * tap X Y, drag X1 Y1 X2 Y2, back, pause, wait MS, dialog LABEL, click NAME, shot FILE.
 * After each command it prints what a device shows beside the game frame.
 */
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Session.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Robolectric's main looper thread would keep the JVM alive.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Session {
		@Test
		public void play() throws Exception {
			PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
			GameHost host = new GameHost();
			out.print(host.describe());
			try {
				for (String line; (line = in.readLine()) != null;) {
					String[] w = line.trim().split("\\s+", 2);
					String[] n = w.length > 1 ? w[1].split("\\s+") : new String[0];
					out.println("> " + line.trim());
					try {
						if (w[0].equals("tap")) {
							host.tap(Integer.parseInt(n[0]), Integer.parseInt(n[1]));
						} else if (w[0].equals("drag")) {
							host.drag(Integer.parseInt(n[0]), Integer.parseInt(n[1]), Integer.parseInt(n[2]),
									Integer.parseInt(n[3]));
						} else if (w[0].equals("back")) {
							host.back();
						} else if (w[0].equals("pause")) {
							host.pauseAndResume();
						} else if (w[0].equals("wait")) {
							host.waitMs(Long.parseLong(n[0]));
						} else if (w[0].equals("dialog")) {
							host.dialog(w[1].trim());
						} else if (w[0].equals("click")) {
							host.click(w[1].trim());
						} else if (w[0].equals("shot")) {
							host.shot(w[1].trim());
						} else if (!w[0].isEmpty()) {
							out.println("unknown command: " + w[0]);
						}
					} catch (RuntimeException e) {
						out.println("error: " + e);
					}
					out.print(host.describe());
				}
			} finally {
				host.stop();
			}
		}
	}
}
