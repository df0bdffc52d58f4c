import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The row of controls under the picture. Every event goes to the MosOperation_0; this panel only
 * keeps the threshold list on the sign of the chosen channel.
 */
class MosControl_0 extends Panel implements ItemListener {

	// Threshold voltages offered for an n-channel device; a p-channel one gets their negatives.
	private static final double[] VT = {0.5, 1.0, 2.0, 3.0};
	
	private Choice vt;
	private boolean nChannel = true;
	
	public MosControl_0(MosOperation_0 mos) {
		add(new Label("\u041a\u0430\u043d\u0430\u043b:"));
		CheckboxGroup channel = new CheckboxGroup();
		for (String s : new String[] {"N", "P"}) {
			Checkbox cb = new Checkbox(s, channel, s.equals("N"));
			cb.addItemListener(mos);
			cb.addItemListener(this);
			add(cb);
		}
		
		vt = new Choice();
		listVt();
		vt.addItemListener(mos);
		add(vt);
		
		add(new Label("V\u0437"));
		UpDown du = new UpDown();
		add(du);
		mos.setVgControl(du);
		
		Button info = new Button("\u0418\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f");
		info.setActionCommand("info");
		info.addActionListener(mos);
		add(info);
	}
	
	public void itemStateChanged(ItemEvent e) {
		// MosOperation_0 resets Vt to plus or minus 1 only when the channel really changes.
		boolean isN = e.getItem().equals("N");
		if (isN != nChannel) {
			nChannel = isN;
			vt.removeAll();
			listVt();
			// the new labels may be wider than the old
			validate();
		}
	}
	
	//= Private ===
	
	// The third token of each label is the value that MosOperation_0.getVt reads.
	private void listVt() {
		double sign = nChannel ? 1 : -1;
		for (double v : VT)
			vt.add("V\u043f = " + sign * v);
		vt.select("V\u043f = " + sign);
	}

}
