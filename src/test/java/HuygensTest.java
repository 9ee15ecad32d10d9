/*
 * Drives the Huygens applet from JUnit and checks its state and drawings. start builds a fresh
 * applet whose stub answers only "language", puts it in the frame and starts it, and the @After
 * method stops it and disposes the frame. type fills the three fields and fires their action as
 * Enter would. paint renders a component into an off-screen image, and pixels and count compare or
 * tally those pixels. Tests read the applet's fields such as step, t, n1 and total directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Arrays;

import javax.swing.JComponent;

import org.junit.After;
import org.junit.Test;

/**
 * Runs the applet as its host does: in a window, a stub answers getParameter, then setSize and
 * start(), and stop() after each test. JApplet needs a display, so this runs under xvfb-run.
 */
public class HuygensTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets its own frame.
	 */
	Frame window = new Frame();
	Huygens h;

	void start (String language) {
		h = new Huygens();
		h.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			// Every other parameter name gets null, and passing null as the language tests the
			// default.
			public String getParameter(String name) { return name.equals("language") ? language : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		window.removeAll();
		window.add(h);
		// addNotify makes the frame and its child displayable before the applet is sized and
		// started.
		window.addNotify();
		h.setSize(720, 400);
		h.start();
	}

	@After
	public void stop() {
		h.stop();
		window.dispose();
	}

	void type (String n1, String n2, String angle) {
		h.tf1.setText(n1);
		h.tf2.setText(n2);
		h.tf3.setText(angle);
		// postActionEvent runs the field's action listeners, so the values are read without
		// pressing a button.
		h.tf3.postActionEvent();
	}

	BufferedImage paint (JComponent c) {
		// An image of type TYPE_INT_RGB reports each pixel with alpha 0xFF, so the values match
		// Color.getRGB, for example 0xFFFFFF00 for yellow.
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		c.paint(g);
		g.dispose();
		return img;
	}

	int[] pixels (JComponent c) {
		BufferedImage img = paint(c);
		return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
	}

	/**
	 * Counts exact matches in rows y0 up to but not including y1, over the full width.
	 */
	int count (BufferedImage img, int y0, int y1, Color c) {
		int n = 0;
		for (int y = y0; y < y1; y++)
			for (int x = 0; x < img.getWidth(); x++)
				if (img.getRGB(x, y) == c.getRGB())	n++;
		return n;
	}

	@Test
	public void startsInTheNamedLanguageAndAnimates() throws Exception {
		start("English");
		assertEquals("Restart", h.b1.getText());
		assertEquals("1.00", h.tf1.getText());
		assertEquals("2.00", h.tf2.getText());
		assertEquals("45.0", h.tf3.getText());
		assertTrue(h.b1.getWidth() > 0 && h.sp.getHeight() > 0);
		// The animation thread has to advance t on its own during the sleep.
		Thread.sleep(300);
		assertTrue(h.t > 0.1);
	}

	@Test
	public void languageRules() {
		// null and an unknown name both fall back to German text with comma decimals.
		start(null);
		assertEquals("Neuer Start", h.b1.getText());
		assertEquals("1,00", h.tf1.getText());
		h.stop();
		start("Klingon");
		assertEquals("Neuer Start", h.b1.getText());
		h.stop();
		// Every angle label in Polish ends in "st.", the incidence angle on the drawing too.
		start("Polish");
		h.b3.doClick();
		// With the animation paused by b3 and t set to zero, the painted header is compared.
		h.t = 0;
		BufferedImage drawn = paint(h.cv);
		BufferedImage expected = new BufferedImage(drawn.getWidth(), drawn.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = expected.getGraphics();
		g.setColor(Color.yellow);
		g.fillRect(0, 0, 420, 30);
		g.setColor(Color.black);
		g.setFont(h.fH);
		g.drawString("Kąt padania:  45,0 st.", 20, 20);
		// Only the area holding the label text on the yellow strip is compared.
		for (int y = 5; y < 25; y++)
			for (int x = 20; x < 250; x++)
				assertEquals(expected.getRGB(x, y), drawn.getRGB(x, y));
	}

	@Test
	public void nextStepRunsThroughTheStepsAndTheText() {
		start("English");
		int[] text = pixels(h.cvTA);
		for (int i = 1; i < 5; i++) {
			h.b2.doClick();
			assertEquals(i, h.step);
			int[] next = pixels(h.cvTA);
			assertFalse(Arrays.equals(text, next));
			text = next;
		}
		assertFalse(h.b2.isEnabled());
	}

	@Test
	public void restartGoesBackToStepZero() throws Exception {
		start("English");
		h.b2.doClick();
		h.b2.doClick();
		h.b2.doClick();
		h.b2.doClick();
		Thread.sleep(300);
		h.b1.doClick();
		assertEquals(0, h.step);
		assertTrue(h.t < 0.2);
		assertTrue(h.b2.isEnabled());
	}

	@Test
	public void pauseStopsTimeAndResumeGoesOnWithoutTheGap() throws Exception {
		start("English");
		h.b3.doClick();
		Thread.sleep(100);
		double paused = h.t;
		Thread.sleep(500);
		assertEquals(paused, h.t, 0);
		h.b3.doClick();
		Thread.sleep(300);
		assertTrue(h.t > paused && h.t < paused + 0.7);
	}

	@Test
	public void typedValuesFollowSnellsLaw() {
		start("English");
		// Enter in a field, comma and dot alike.
		type("1", "1,5", "30");
		assertEquals(1.5, h.n2, 0);
		// By Snell's law, 1·sin 30° = 1.5·sin eps2, so eps2 = asin(0.5/1.5), about 19.47 degrees,
		// stored in radians.
		assertEquals(Math.asin(0.5/1.5), h.eps2, 1e-9);
		assertFalse(h.total);
		// Any button rereads the fields too.
		h.tf1.setText("2");
		h.tf2.setText("1");
		h.tf3.setText("45");
		h.b3.doClick();
		// Here 2·sin 45°, about 1.414, is more than n2 = 1, so no refracted angle exists and total
		// is set.
		assertTrue(h.total);
	}

	@Test
	public void typedValuesAreCorrected() {
		start("English");
		// The empty and non-numeric indices become 1.00, and 90 is held to 89.9.
		type("", "abc", "90");
		assertEquals("1.00", h.tf1.getText());
		assertEquals("1.00", h.tf2.getText());
		assertEquals("89.9", h.tf3.getText());
		type("0.5", "2", "-5");
		// An n1 below 1 is raised to 1.
		assertEquals(1, h.n1, 0);
		assertEquals("89.9", h.tf3.getText());
	}

	@Test
	public void equalIndicesDisableNextStepUntilTheyDiffer() {
		start("English");
		type("1.5", "1.5", "30");
		assertFalse(h.b2.isEnabled());
		type("1.5", "1", "30");
		assertTrue(h.b2.isEnabled());
	}

	@Test
	public void stopEndsTheThreadAndStartAgainWorks() throws Exception {
		start("English");
		Thread old = h.thr;
		h.stop();
		// A timed join lets the assertion fail rather than hang if the thread keeps running.
		old.join(1000);
		assertFalse(old.isAlive());
		h.start();
		assertTrue(h.b1.getWidth() > 0 && h.thr.isAlive());
		h.b2.doClick();
		assertEquals(1, h.step);
	}

	@Test
	public void drawsEveryCaseWithTheMediaColouredByIndex() {
		start("English");
		String[][] cases = { {"1", "2", "45"}, {"1", "2", "0"}, {"2", "1", "45"} };
		for (String[] input : cases) {
			type(input[0], input[1], input[2]);
			// Four clicks reach the last step, the pause freezes time, and t = 15 picks a late
			// frame.
			for (int i = 0; i < 4; i++)	h.b2.doClick();
			h.b3.doClick();
			h.t = 15;
			BufferedImage img = paint(h.cv);
			paint(h.cvTA);
			Color upper = h.n1 < h.n2 ? Color.yellow : Color.cyan,
				lower = h.n1 < h.n2 ? Color.cyan : Color.yellow;
			// The medium with the smaller index is yellow, so the rows above my should mostly show
			// n1's colour and the rows from my to height should mostly show n2's colour.
			assertTrue(count(img, 0, h.my, upper) > count(img, 0, h.my, lower));
			assertTrue(count(img, h.my, h.height, lower) > count(img, h.my, h.height, upper));
			h.b1.doClick();
		}
	}

}
