import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * An up arrow over a down arrow. Each reports whether the mouse button is held on it;
 * MosOperation_0.run() polls them from its own thread.
 */
class UpDown extends Canvas {

	private volatile boolean up;
	private volatile boolean down;
	
	public UpDown() {
		setPreferredSize(new Dimension(20, 30));
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				up = e.getY() < getHeight() / 2;
				down = !up;
			}
			public void mouseReleased(MouseEvent e) {
				up = down = false;
			}
			public void mouseExited(MouseEvent e) {
				up = down = false;
			}
		});
	}
	
	public boolean upArrowPressed() {
		return up;
	}
	
	public boolean downArrowPressed() {
		return down;
	}
	
	public void paint(Graphics g) {
		int w = getWidth();
		int h = getHeight();
		g.fillPolygon(new int[] {w / 2, w - 2, 2}, new int[] {1, h / 2 - 2, h / 2 - 2}, 3);
		g.fillPolygon(new int[] {2, w - 2, w / 2}, new int[] {h / 2 + 2, h / 2 + 2, h - 1}, 3);
	}

}
