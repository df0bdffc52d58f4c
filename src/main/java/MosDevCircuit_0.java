import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
 * The cross-section of an enhancement-mode MOS transistor, with the gate-voltage source wired
 * between gate and substrate. Each paint draws it into an offscreen image the size of the canvas
 * and copies the image, so the picture does not flicker.
 */
class MosDevCircuit_0 extends Canvas {

	private static final double VG_MAX = 5.0;
	// n-type silicon is tinted blue and p-type red, the colours MosInfo_0 gives the two channels.
	private static final Color N_TYPE = new Color(190, 210, 255);
	private static final Color P_TYPE = new Color(255, 205, 205);
	
	private int width;
	private int height;
	
	private Image 	img;
	private Graphics gImg = null;
	
	// the same start as MosOperation_0
	private boolean nChannel = true;
	private double Vg = 0.0;
	private double Vt = 1.0;
	
	public double getVgMax() {
		return VG_MAX;
	}
	
	public void setNChannel(boolean isNChannel) {
		nChannel = isNChannel;
	}
	
	public void setVg(double v) {
		Vg = v;
	}
	
	public void setVT(double v) {
		Vt = v;
	}
	
	public void update(Graphics g) {
		paint(g);
	}
	
	public void paint(Graphics g) {
		checkSize();
		drawDevice();
		g.drawImage(img, 0, 0, null);
	}
	
	//= Private ===============================================================
	
	private void checkSize() {
		Dimension dim = getSize();
		if (width != dim.width || height != dim.height) {
			width = dim.width;
			height = dim.height;
			if (gImg != null)
				gImg.dispose();
			img = createImage(width, height);
			gImg = img.getGraphics();
		}
	}
	
	private void drawDevice() {
		Graphics g = gImg;
		FontMetrics f = g.getFontMetrics();
		int fh = f.getHeight();
		int down = f.getDescent() + 1;
		// The substrate spans x0..x1 and ys..yb; source and drain each take a quarter of it, and
		// the gate sits over xs..xd. The source wire runs along yw and yg, at xb.
		int x0 = width / 10, x1 = 3 * width / 4, ys = height / 2, yb = 17 * height / 20;
		int xs = x0 + (x1 - x0) / 4, xd = x1 - (x1 - x0) / 4, gx = (x0 + x1) / 2;
		int xb = 7 * width / 8, yw = height / 10, yg = 19 * height / 20, ym = (yw + yg) / 2;
		String doped = nChannel ? "n+" : "p+";
		
		g.setColor(Color.white);
		g.fillRect(0, 0, width, height);
		
		g.setColor(nChannel ? P_TYPE : N_TYPE);
		g.fillRect(x0, ys, x1 - x0, yb - ys);
		// The depletion region deepens with |Vg| until the threshold and stays at full depth past it.
		int depth = (int)((yb - ys) / 2 * Math.min(1, Math.abs(Vg / Vt)));
		g.setColor(Color.white);
		g.fillRect(xs, ys, xd - xs, depth);
		g.setColor(nChannel ? N_TYPE : P_TYPE);
		g.fillRect(x0, ys, xs - x0, (yb - ys) / 4);
		g.fillRect(xd, ys, x1 - xd, (yb - ys) / 4);
		g.setColor(Color.black);
		g.drawRect(x0, ys, x1 - x0, yb - ys);
		g.drawRect(x0, ys, xs - x0, (yb - ys) / 4);
		g.drawRect(xd, ys, x1 - xd, (yb - ys) / 4);
		g.drawString(doped, x0 + 3, ys + fh);
		g.drawString(doped, xd + 3, ys + fh);
		g.drawString("\u0418\u0441\u0442\u043e\u043a", x0, ys - down);
		g.drawString("\u0421\u0442\u043e\u043a", xd + 3, ys - down);
		g.drawString((nChannel ? "p" : "n") + "-\u043f\u043e\u0434\u043b\u043e\u0436\u043a\u0430", x0 + 3, yb - down);
		if (depth > fh)
			g.drawString("\u041e\u041f\u0417", xs + 3, ys + depth - down);
		// Formed by the rule of MosInfo_0.setDescr, so that picture and text always agree.
		if (nChannel ? Vg >= Vt : Vg <= Vt) {
			g.setColor(nChannel ? Color.blue : Color.red);
			g.fillRect(xs, ys, xd - xs, 2 + (int)(Math.abs(Vg - Vt) * (yb - ys) / (4 * VG_MAX)));
		}
		
		g.setColor(Color.yellow);
		g.fillRect(xs, ys - fh, xd - xs, fh);
		g.setColor(Color.gray);
		g.fillRect(xs, ys - 2 * fh - 2, xd - xs, fh + 2);
		g.setColor(Color.white);
		g.drawString("\u0417\u0430\u0442\u0432\u043e\u0440", xs + 3, ys - fh - down);
		g.setColor(Color.black);
		g.drawRect(xs, ys - fh, xd - xs, fh);
		g.drawString("SiO2", xs + 3, ys - down);
		
		// gate to the source's plus plate, the minus plate to the substrate
		g.drawPolyline(new int[] {gx, gx, xb, xb}, new int[] {ys - 2 * fh - 2, yw, yw, ym - 4}, 4);
		g.drawPolyline(new int[] {xb, xb, gx, gx}, new int[] {ym + 4, yg, yg, yb}, 4);
		g.drawLine(xb - 12, ym - 4, xb + 12, ym - 4);
		g.drawLine(xb - 6, ym + 4, xb + 6, ym + 4);
		g.drawString("+", xb + 8, ym - 6);
		g.drawString("V\u0437", xb + 14, ym + fh / 2);
		
		g.drawString("V\u0437 = " + volts(Vg), 4, fh);
		g.drawString("V\u043f = " + volts(Vt), 4, 2 * fh);
	}
	
	// One decimal; rounding also turns the -0.0 that steps back to zero can leave into 0.0.
	private static String volts(double v) {
		return Math.round(v * 10) / 10.0 + " \u0412";
	}

}
