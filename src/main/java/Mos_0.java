/*
 * Builds the whole display: the operation panel in the centre at 350 by 250, with a control panel
 * built on it along the bottom. start and stop pass through to that panel's polling thread. main
 * puts it in a window and starts it, and on close stops it before exiting.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Mos_0 extends Panel {

	private MosOperation_0 mos;
	private MosControl_0 control;
	
	public Mos_0() {
		setLayout(new BorderLayout());
		mos = new MosOperation_0();
		mos.setSize(350, 250);
		add("Center", mos);
		control = new MosControl_0(mos);
		add("South", control);
	}
	
	public void start() {
		mos.start();
	}
	
	public void stop() {
		mos.stop();
	}
	
	public static void main(String[] args) {
		final Mos_0 mos = new Mos_0();
		Frame frame = new Frame("\u041c\u041e\u041f-\u0442\u0440\u0430\u043d\u0437\u0438\u0441\u0442\u043e\u0440");
		frame.add(mos);
		// Wide enough for the longest line of the info text.
		frame.setSize(560, 460);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				mos.stop();
				System.exit(0);
			}
		});
		frame.setVisible(true);
		mos.start();
	}

}
