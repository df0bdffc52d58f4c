/*
 * Places the circuit view in the top three quarters and the text canvas below it, and keeps Vg, Vt
 * and the channel type in step between them. A selection either switches the channel, which resets
 * Vg to 0 and Vt to plus or minus 1, or sets Vt from its label. A thread polls the up-down control
 * every 100 ms and steps Vg by 0.1. setVgControl must come before start, or no thread runs.
 */
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

class MosOperation_0 extends Panel implements ItemListener, ActionListener, Runnable {
	
	private int width;
	private int height;
	
	private UpDown 	du;
	Thread kicker;
	
	private double Vg;
	private double Vt;
	private boolean isNChannel;
	
	private MosDevCircuit_0 mosCkt;
	private MosInfo_0 info;
	
	public MosOperation_0() {
		setLayout(null);
		
		mosCkt = new MosDevCircuit_0();
		add(mosCkt);
		
		info = new MosInfo_0();
		add(info);

		isNChannel = true;
		Vg = 0.0;
		Vt = 1.0;
		info.setVt(Vt); info.setVg(Vg);
		// The text stays hidden until the info action toggles it.
		info.setVisible(false);
		
		kicker = null;
	}
	
	public void update(Graphics g) {
		paint(g);
	}
	
	public void paint(Graphics g) {
		checkSize();
		mosCkt.repaint();
		info.repaint();
	}

	public void setNChannel(boolean isNChannel) {
		if (this.isNChannel != isNChannel) {
			this.isNChannel = isNChannel;
			mosCkt.setNChannel(isNChannel);
			mosCkt.repaint();
		}
	}
	
	public void setVgControl(UpDown du) {
		this.du = du;
	}
	
	public synchronized void itemStateChanged(ItemEvent e) {
		boolean isN = isNChannel;
		// A label that names the current channel falls through to getVt, which throws on a
		// one-token label, so the method returns with nothing changed.
		String s = (String)e.getItem();
		if (s.equals("N"))
			isN = true;
		else if (s.equals("P"))
			isN = false;
		if (isN != isNChannel) {
			Vg = 0.0;
			mosCkt.setVg(Vg);
			info.setVg(Vg);
			Vt = isN ? 1 : -1;
			mosCkt.setVT(Vt);
			info.setVt(Vt);
			isNChannel = isN;
			mosCkt.setNChannel(isN);
			repaint();
			return;
		}
		
		try {Vt = getVt(s);} catch (NumberFormatException ex) {return;}
		mosCkt.setVT(Vt);
		info.setVt(Vt);
		repaint();
	}
	
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("info"))
			info.setVisible(!info.isVisible());
	}
	
	public void start() {
		if (du == null)
			return;
		if (kicker == null) {
			kicker = new Thread(this);
			kicker.start();
		}
	}

	public void run() {
		final double DELTA_VG = 0.1;
		double vgMax = mosCkt.getVgMax();
		while (true) {
			// Locked with itemStateChanged, so a channel switch cannot land between the read and the
			// write of Vg.
			synchronized (this) {
				if (du.downArrowPressed()) {
					// N-channel Vg stays in 0..vgMax and p-channel Vg in -vgMax..0. The bound is
					// tested half a step inside it, so Vg stops on it within rounding.
					if (isNChannel && Vg > DELTA_VG / 2 || !isNChannel && Vg > DELTA_VG / 2 - vgMax) {
						// With Vg at 0.1 on an n-channel, 0.1 exceeds 0.05, so Vg steps to about 0
						// and further presses do nothing.
						Vg -= DELTA_VG;
						updateVg();
					}
				} else if (du.upArrowPressed()) {
					if (isNChannel && Vg < vgMax - DELTA_VG / 2 || !isNChannel && Vg < -DELTA_VG / 2) {
						Vg += DELTA_VG;
						updateVg();
					}
				}
			}
			try {Thread.sleep(100);} catch (InterruptedException ex) {}	
		}
	}
	
	private void updateVg() {
		mosCkt.setVg(Vg);
		info.setVg(Vg);
		repaint();
	}
	
	public void stop() {
		if (kicker != null)
			kicker.stop();
		// Clearing kicker lets a later start create a new thread.
		kicker = null;
	}
	
	//= Private ===
	
	// the threshold voltage is the third token of the item label
	private double getVt(String s) throws NumberFormatException {
		StringTokenizer st = new StringTokenizer(s);
		double vt = 0.0;
		int count = 0;
		// Only the first three tokens are read and the third is parsed; for the label "Vt = 2.5"
		// the count reaches 3 and 2.5 is returned.
		for (; st.hasMoreElements() && count < 3; count++) {
			String name = st.nextToken();
			if (count == 2)
				vt = Double.parseDouble(name);
		}
		if (count < 2)
			throw(new NumberFormatException());
		return vt;
	}
	
	private void checkSize() {
		Dimension dim = getSize();
		if (dim.width != width || dim.height != height) {
			width = dim.width;
			height = dim.height;
			sizeAndPlace();
		}
	}
	
	private void sizeAndPlace() {
		// With a height of 250 the circuit gets 187 rows and the text 61, leaving a 2-pixel gap.
		int circuitHeight = 3 * height / 4;
		int textHeight = height - circuitHeight - 2;
		
		mosCkt.setSize(width, circuitHeight);
		info.setSize(width, textHeight);
		
		mosCkt.setLocation(0, 0);
		info.setLocation(0, circuitHeight);
	}
	
}
