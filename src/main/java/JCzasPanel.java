import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * The controller's clock at the top of the button column: hour and minute, then the day. The
 * values are the parameters GODZINY, MINUTY and DZIEN; clicking one edits it in its own dialog.
 */
public class JCzasPanel extends JPanel {
    public JCzasPanel() {
        setBackground(ApletUSER.KOLOR_TLA);
        setLayout(new GridLayout(2,1));
        setPreferredSize(new Dimension(ApletUSER.ROZ_KLAW_W,50));
        JPanel Godzina=new JPanel(new GridLayout(1,2));
        Godzina.setBackground(ApletUSER.KOLOR_TLA);
        Godzina.add(ApletUSER.SerwerMDB.getParametr(ApletUSER.GODZINY));
        Godzina.add(ApletUSER.SerwerMDB.getParametr(ApletUSER.MINUTY));
        add(Godzina);
        add(ApletUSER.SerwerMDB.getParametr(ApletUSER.DZIEN));
    }
}
