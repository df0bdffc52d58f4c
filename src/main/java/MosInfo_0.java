/*
 * Shows a four-line text description under the circuit, drawn into an offscreen image that is
 * redrawn only when a changed flag is set. The setters set that flag when Vt takes a new value or
 * Vg moves across Vt, and a resize sets it too. paint then rebuilds the text from both voltages
 * and copies the image to the screen; otherwise it only copies the image it already has.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

class MosInfo_0 extends Canvas {

	private int width;
	private int height;
	
	private Image 	img;
	private Graphics gImg = null;
	
	private double Vt;
	private double Vg;
	/**
	 * Starts true so the first paint draws the text; drawDescr clears it.
	 */
	private boolean changed = true;
	/**
	 * Entry 0 is fixed by the constructor; entries 1 to 3 are rewritten by setDescr on each
	 * redraw.
	 */
	private String[] info;
	
	private boolean nChannel;
	/**
	 * Counts text redraws; its parity picks the colour of entry 2.
	 */
	private int counter;
	
	public MosInfo_0() {
		info = new String[4];
		info[0] = "\u041f\u043e\u043b\u0435\u0432\u043e\u0439 \u041c\u041e\u041f-\u0442\u0440\u0430\u043d\u0437\u0438\u0441\u0442\u043e\u0440, \u0440\u0430\u0431\u043e\u0442\u0430\u044e\u0449\u0438\u0439 \u0432 \u0440\u0435\u0436\u0438\u043c\u0435 \u043e\u0431\u043e\u0433\u0430\u0449\u0435\u043d\u0438\u044f";
	}
	
	public void update(Graphics g) {
		paint(g);
	}
	
	// Locked with the setters, so a crossing cannot be cleared by a redraw that read the old Vg.
	public synchronized void paint(Graphics g) {
		checkSize();
		if (changed)
			drawDescr();
		g.drawImage(img, 0, 0, null);
	}
	
	public synchronized void setVg(double v) {
		// Only a crossing changes the text, so steps on one side of Vt cost no redraw. With Vt 1,
		// going from 0.5 to 0.6 leaves the flag alone, while 0.9 to 1.1 sets it. A Vg equal to Vt
		// counts as on both sides, so leaving it either way sets the flag.
		if (Vg >= Vt && v < Vt || Vg <= Vt && v > Vt)
			changed = true;
		Vg = v;
	}
	
	public synchronized void setVt(double v) {
		if (Vt != v)
			changed = true;
		Vt = v;
	}
	
	//= Private ===============================================================
	
	private void checkSize() {
		Dimension dim = getSize();
		if (width != dim.width || height != dim.height) {
			width = dim.width;
			height = dim.height;
			if (gImg != null)
				gImg.dispose();
			// The old image is replaced at the new size, so the text has to be drawn again.
			img = createImage(width, height);
			gImg = img.getGraphics();
			changed = true;
		}
	}
	
	private void drawDescr() {
		gImg.setColor(Color.white);
		gImg.fillRect(0, 0, width, height);
		gImg.drawRect(0, 0, width - 1, height - 1);
		
		FontMetrics f = gImg.getFontMetrics();
		int fh = f.getHeight();
		int x = 2;
		// The first baseline sits one ascent plus leading below the top, so the first line is not
		// clipped; each later line moves down a full font height.
		int y = f.getAscent() + f.getLeading();
		setDescr();
		gImg.setColor(Color.black);
		for (int i = 0; i < info.length; i++) {
			// Entry 1 is blue for an n-channel and red for a p-channel; entry 3 keeps the colour
			// that entry 2 set.
			if (i == 1)
				if (nChannel)
					gImg.setColor(Color.blue);
				else
					gImg.setColor(Color.red);
			// the state line alternates colour on each redraw
			if (i == 2) {
				if (counter++ % 2 == 0)
					gImg.setColor(Color.magenta);
				else
					gImg.setColor(Color.black);
			}
			gImg.drawString(info[i], x, y);
			y += fh;
		}
		changed = false;
	}
	
	private void setDescr() {
		// A positive Vt means n-channel, and zero or below means p-channel. The n-channel pair is
		// picked by Vg at least Vt and the p-channel pair by Vg at most Vt, so with Vt -1 a Vg of
		// -1.5 takes the first p-channel branch.
		nChannel = Vt > 0;
		info[1] = nChannel ? "\u041a\u0430\u043d\u0430\u043b n-\u0442\u0438\u043f\u0430" : "\u041a\u0430\u043d\u0430\u043b p-\u0442\u0438\u043f\u0430";
		if (nChannel)
			if (Vg >= Vt) {
				info[2] = "V\u0437 > V\u043f: \u0441\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0437\u0430\u0442\u0432\u043e\u0440\u0430 \u0431\u043e\u043b\u044c\u0448\u0435 \u043f\u043e\u0440\u043e\u0433\u043e\u0432\u043e\u0433\u043e \u043d\u0430\u043f\u0440\u044f\u0436\u0435\u043d\u0438\u044f.";
				info[3] = "\u0414\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u044d\u043b\u0435\u043a\u0442\u0440\u043e\u043d\u043e\u0432 \u0434\u043b\u044f \u0444\u043e\u0440\u043c\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f \u0438\u043d\u0432\u0435\u0440\u0441\u0438\u043e\u043d\u043d\u043e\u0433\u043e \u043a\u0430\u043d\u0430\u043b\u0430.";
			} else {
				info[2] = "V\u0437 < V\u043f: \u0441\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0437\u0430\u0442\u0432\u043e\u0440\u0430 \u043c\u0435\u043d\u044c\u0448\u0435 \u043f\u043e\u0440\u043e\u0433\u043e\u0432\u043e\u0433\u043e \u043d\u0430\u043f\u0440\u044f\u0436\u0435\u043d\u0438\u044f.";
				info[3] = "\u041d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u044d\u043b\u0435\u043a\u0442\u0440\u043e\u043d\u043e\u0432 \u0434\u043b\u044f \u0444\u043e\u0440\u043c\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f \u0438\u043d\u0432\u0435\u0440\u0441\u0438\u043e\u043d\u043d\u043e\u0433\u043e \u043a\u0430\u043d\u0430\u043b\u0430.";
			}
		else
			if (Vg <= Vt) {
				info[2] = "V\u0437 < V\u043f: \u0441\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0437\u0430\u0442\u0432\u043e\u0440\u0430 \u043c\u0435\u043d\u044c\u0448\u0435 \u043f\u043e\u0440\u043e\u0433\u043e\u0432\u043e\u0433\u043e \u043d\u0430\u043f\u0440\u044f\u0436\u0435\u043d\u0438\u044f.";
				info[3] = "\u0414\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u0434\u044b\u0440\u043e\u043a \u0434\u043b\u044f \u0444\u043e\u0440\u043c\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f \u0438\u043d\u0432\u0435\u0440\u0441\u0438\u043e\u043d\u043d\u043e\u0433\u043e \u043a\u0430\u043d\u0430\u043b\u0430.";
			} else {
				info[2] = "V\u0437 > V\u043f: \u0441\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u0437\u0430\u0442\u0432\u043e\u0440\u0430 \u0431\u043e\u043b\u044c\u0448\u0435 \u043f\u043e\u0440\u043e\u0433\u043e\u0432\u043e\u0433\u043e \u043d\u0430\u043f\u0440\u044f\u0436\u0435\u043d\u0438\u044f.";
				info[3] = "\u041d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e \u0434\u044b\u0440\u043e\u043a \u0434\u043b\u044f \u0444\u043e\u0440\u043c\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f \u0438\u043d\u0432\u0435\u0440\u0441\u0438\u043e\u043d\u043d\u043e\u0433\u043e \u043a\u0430\u043d\u0430\u043b\u0430.";
			} 
	}

}
