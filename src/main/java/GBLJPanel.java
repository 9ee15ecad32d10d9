import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel laid out by a GridBagLayout. add puts a component in one cell with its span, insets and
 * background, and stretches it so the columns fill the panel width.
 */
public class GBLJPanel extends JPanel {

	GBLJPanel (Color bg) {
		super(new GridBagLayout());
		setBackground(bg);
	}

	void add (Component c, Color bg, int gridx, int gridy, int gridwidth,
			int top, int left, int bottom, int right) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.gridwidth = gridwidth;
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(top, left, bottom, right);
		c.setBackground(bg);
		add(c, gbc);
	}

}
