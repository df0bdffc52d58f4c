import java.awt.BorderLayout;
import java.awt.Panel;

public class Mos_0 extends Panel {

	private MosOperation_0 mos;
	private MosControl_0 control;
	
	public Mos_0() {
		setLayout(new BorderLayout());
		mos = new MosOperation_0();
		// Initial preferred size before the BorderLayout places it.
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

}
