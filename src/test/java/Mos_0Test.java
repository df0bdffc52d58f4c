/*
 * Drives the program end to end through AWT. Each test shows Mos_0 in a frame, starts it, fires
 * synthetic item, action and mouse events on the event thread, and then checks private fields by
 * reflection or pixel colours from a fresh paint. Vg changes only some time after an arrow event,
 * so the arrow helpers poll with until() instead of asserting at once. The helpers share the
 * components looked up in show(), and close() stops the program before the frame is disposed.
 */
import static org.junit.Assert.*;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the program as Mos_0.main joins it: a shown Mos_0 with its thread running, and the
 * MosControl_0's own components firing their events on the event thread.
 */
public class Mos_0Test {

	private Frame frame;
	private Mos_0 mos;
	private Container operation;
	private Component picture;
	private Container control;
	
	@Before
	public void show() throws Exception {
		mos = new Mos_0();
		frame = new Frame();
		frame.add(mos);
		frame.setSize(560, 460);
		frame.setVisible(true);
		mos.start();
		// The casts fix the layout the tests rely on: component 0 of Mos_0 holds the picture and
		// then the info text, and component 1 is the control row.
		operation = (Container)mos.getComponent(0);
		picture = operation.getComponent(0);
		control = (Container)mos.getComponent(1);
		// A canvas that is not yet laid out has zero width, and shows() would then fail to create
		// its BufferedImage.
		until(() -> picture.getWidth() > 0);
	}
	
	@After
	public void close() {
		mos.stop();
		frame.dispose();
	}
	
	@Test
	public void switchingChannelResetsVtVgAndThresholds() throws Exception {
		choose("V\u043f = 2.0");
		click(true);
		select(1);
		assertEquals(-1, get(operation, "Vt"), 0);
		assertEquals(0, get(operation, "Vg"), 0);
		assertEquals("V\u043f = -1.0", choice().getSelectedItem());
		assertEquals("V\u043f = -3.0", choice().getItem(3));
		select(0);
		assertEquals(1, get(operation, "Vt"), 0);
		assertEquals("V\u043f = 1.0", choice().getSelectedItem());
	}
	
	@Test
	public void choosingThresholdSetsVt() throws Exception {
		choose("V\u043f = 3.0");
		assertEquals(3, get(operation, "Vt"), 0);
	}
	
	@Test
	public void channelAlreadySetChangesNothing() throws Exception {
		choose("V\u043f = 2.0");
		select(0);
		assertEquals(2, get(operation, "Vt"), 0);
		assertEquals("V\u043f = 2.0", choice().getSelectedItem());
	}
	
	@Test
	public void heldArrowStepsVgUpToTheBoundAndStopsOnRelease() throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, true);
		// A tolerance is used because repeated 0.1 steps need not land exactly on 5.
		until(() -> get(operation, "Vg") > 4.9);
		// held on past the bound: one more step would leave 5.1
		Thread.sleep(300);
		assertEquals(5, get(operation, "Vg"), 1e-9);
		mouse(MouseEvent.MOUSE_RELEASED, true);
		
		select(1);
		mouse(MouseEvent.MOUSE_PRESSED, false);
		// Vt is -1 after the switch to P, and -0.15 is passed after two downward steps from zero.
		until(() -> get(operation, "Vg") < -0.15);
		mouse(MouseEvent.MOUSE_RELEASED, false);
		double vg = get(operation, "Vg");
		Thread.sleep(300);
		assertEquals(vg, get(operation, "Vg"), 0);
	}
	
	@Test
	public void infoButtonShowsAndHidesText() throws Exception {
		Button info = (Button)find(Button.class, 0);
		Component text = operation.getComponent(1);
		fire(info, new ActionEvent(info, ActionEvent.ACTION_PERFORMED, info.getActionCommand()));
		assertTrue(text.isVisible());
		fire(info, new ActionEvent(info, ActionEvent.ACTION_PERFORMED, info.getActionCommand()));
		assertFalse(text.isVisible());
	}
	
	@Test
	public void channelFormsOnceVgReachesVt() throws Exception {
		choose("V\u043f = 0.5");
		// Four steps leave Vg at 0.4, below the 0.5 threshold; the fifth reaches it exactly, which
		// the picture's rule counts as a formed channel.
		for (int i = 0; i < 4; i++)
			click(true);
		assertFalse(shows(Color.blue));
		click(true);
		assertEquals(0.5, get(operation, "Vg"), 0);
		assertTrue(shows(Color.blue));
		
		select(1);
		choose("V\u043f = -0.5");
		for (int i = 0; i < 4; i++)
			click(false);
		assertFalse(shows(Color.red));
		click(false);
		assertEquals(-0.5, get(operation, "Vg"), 0);
		assertTrue(shows(Color.red));
	}
	
	//= Private ===
	
	private Component find(Class<?> type, int n) {
		for (Component c : control.getComponents())
			if (type.isInstance(c) && n-- == 0)
				return c;
		throw new AssertionError(type);
	}
	
	private Choice choice() {
		return (Choice)find(Choice.class, 0);
	}
	
	private void fire(Component c, AWTEvent e) throws Exception {
		// invokeAndWait returns only after the listeners have run, so the assertions that follow
		// see their effects.
		EventQueue.invokeAndWait(() -> c.dispatchEvent(e));
	}
	
	// 0 is N, 1 is P
	private void select(int n) throws Exception {
		Checkbox cb = (Checkbox)find(Checkbox.class, n);
		// Dispatching the event only runs the listeners, so the checkbox state is set by hand to
		// match it.
		cb.setState(true);
		fire(cb, new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb.getLabel(), ItemEvent.SELECTED));
	}
	
	private void choose(String item) throws Exception {
		Choice c = choice();
		c.select(item);
		fire(c, new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
	}
	
	private void mouse(int id, boolean up) throws Exception {
		Component du = find(UpDown.class, 0);
		// A y of 2 or of height minus 2 falls in the upper or lower half that UpDown's
		// mousePressed tests.
		fire(du, new MouseEvent(du, id, System.currentTimeMillis(), 0, du.getWidth() / 2,
				up ? 2 : du.getHeight() - 2, 1, false, MouseEvent.BUTTON1));
	}
	
	// one step of 0.1: held until the picture has its new Vg
	private void click(boolean up) throws Exception {
		double vg = get(picture, "Vg");
		mouse(MouseEvent.MOUSE_PRESSED, up);
		until(() -> get(picture, "Vg") != vg);
		mouse(MouseEvent.MOUSE_RELEASED, up);
	}
	
	private boolean shows(Color colour) throws Exception {
		BufferedImage img = new BufferedImage(picture.getWidth(), picture.getHeight(), BufferedImage.TYPE_INT_RGB);
		// paint draws the picture's own offscreen image and then copies it here, so the scan sees
		// the same pixels as the screen.
		EventQueue.invokeAndWait(() -> picture.paint(img.getGraphics()));
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == colour.getRGB())
					return true;
		return false;
	}
	
	private static double get(Object o, String name) throws Exception {
		// getDeclaredField looks only in the runtime class itself, so the named field must be
		// declared there, not inherited.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.getDouble(o);
	}
	
	private static void until(Callable<Boolean> done) throws Exception {
		// Polls every 2 ms for up to 10 seconds, then fails with "timed out" instead of hanging.
		for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(2))
			assertTrue("timed out", System.currentTimeMillis() < end);
	}

}
