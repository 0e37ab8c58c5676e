/*
 * Builds a fixed-size side panel that starts hidden and holds a clock panel, each parameter
 * panel's KL_PARAM button, a spacer and an "Obiekt" button. All shared state lives in static
 * members of ApletUSER, so ApletUSER.Panele must be filled before the constructor runs. The
 * "Obiekt" handler hides the parameter and main panels and shows the login panel. It then resets
 * the status labels, clears stat.dat and calls SystemStop, clearDataValue and
 * AktualizacjaParametrow on SerwerMDB. The static SetStatusKlawiszy shows or hides each parameter
 * button by UPRAWNIENIA.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class JPanelKlawiszy extends JPanel {

    public JCzasPanel ZEGAR;
    public JPanel NullPanel;

    private JFrame oknoDialogowe = null;
    // Parametry deklaracje zmiennych globalnych
    private boolean Demo = false;
    // ==============  PANEL KLAWISZY  ================//
    public static final Color KOLOR_PANEL = new Color(223, 243, 250);

    public JPanelKlawiszy() {
// kontener glówny panelu kl.bocznego
        setBorder(new TitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, ApletUSER.FONT_OPIS, ApletUSER.K_OPIS));
        // Setting maximum, minimum and preferred size to the same dimension stops the layout from
        // stretching or shrinking the panel.
        setMaximumSize(new Dimension(ApletUSER.ROZ_PKLAW_W, ApletUSER.ROZ_PKLAW_H));
        setMinimumSize(new Dimension(ApletUSER.ROZ_PKLAW_W, ApletUSER.ROZ_PKLAW_H));
        setPreferredSize(new Dimension(ApletUSER.ROZ_PKLAW_W, ApletUSER.ROZ_PKLAW_H));

        setBackground(ApletUSER.KOLOR_TLA);

        setVisible(false);
        // panel zegara
        ZEGAR = new JCzasPanel();
        add(ZEGAR);

        // If Panele is null or shorter than MaxParamPanel, the exception ends the loop and is
        // swallowed. Buttons added before the failure stay, and the rest are silently missing.
        try { for (int i=0; i<ApletUSER.MaxParamPanel; i++) add(ApletUSER.Panele[i].KL_PARAM); } catch (Exception ex){};

        // Empty panel the size of one key, with the background colour, placed between the
        // parameter buttons and the "Obiekt" button.
        NullPanel = new JPanel();
        NullPanel.setMaximumSize(new Dimension(ApletUSER.ROZ_KLAW_W, ApletUSER.ROZ_KLAW_H));
        NullPanel.setMinimumSize(new Dimension(ApletUSER.ROZ_KLAW_W, ApletUSER.ROZ_KLAW_H));
        NullPanel.setPreferredSize(new Dimension(ApletUSER.ROZ_KLAW_W, ApletUSER.ROZ_KLAW_H));
        NullPanel.setBackground(ApletUSER.KOLOR_TLA);
        add(NullPanel);

        JButton KL_LOG = new JButton(" Obiekt ");
        KL_LOG.addActionListener(
                new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                       // The loop stops at the first panel that throws, so panels after it keep
                       // their visibility.
                       try{ for (int i=0; i<ApletUSER.MaxParamPanel; i++) ApletUSER.Panele[i].setVisible(false); } catch (Exception ex) {};
                        ApletUSER.PanelKlawiszy.setVisible(false);
                        ApletUSER.PanelGlowny.setVisible(false);
                        ApletUSER.PanelLogowania.setVisible(true);


                        ApletUSER.ZmianaSterownika();
                        ApletUSER.PanelWykresowCzasowych.KL_PARAM.setEnabled(false);
                        ApletUSER.PanelWykresowSrednich.KL_PARAM.setEnabled(false);


                         ApletUSER.PanelStatusu.setVisible(true);
                         ApletUSER.LabelStatusKOM.setText("...");
                         ApletUSER.LabelStatusSTAT.setText("...");
                         ApletUSER.LabelStatusAPK.setText("...");

                          try
                          {
                               StatusPlik Info;
                               // KatalogRoboczy is joined to the file name with no separator, so
                               // it must already end with one. Any failure while writing the empty
                               // status is ignored.
                               Info=new StatusPlik(ApletUSER.KatalogRoboczy+"stat.dat");
                               Info.ZapiszStatus("");
                          } catch (Exception ex){};


                        // SerwerMDB is stopped first, then its values are cleared, then
                        // AktualizacjaParametrow runs, in that order.
                        ApletUSER.SerwerMDB.SystemStop(true);
                        ApletUSER.SerwerMDB.clearDataValue();
                        ApletUSER.SerwerMDB.AktualizacjaParametrow();

                    }
                });
        KL_LOG.setBorder(new TitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, ApletUSER.FONT_OPIS, ApletUSER.K_OPIS));
        KL_LOG.setMaximumSize(new Dimension(ApletUSER.ROZ_KLAW_W, ApletUSER.ROZ_KLAW_H));
        KL_LOG.setMinimumSize(new Dimension(ApletUSER.ROZ_KLAW_W, ApletUSER.ROZ_KLAW_H));
        KL_LOG.setPreferredSize(new Dimension(ApletUSER.ROZ_KLAW_W, ApletUSER.ROZ_KLAW_H));
        add(KL_LOG);



        // log has an empty body, so this message is not recorded anywhere.
        log("init JPanelKlawiszy...OK");
    }

    /**
     * Panels whose Serwis flag is false always get a visible button. A Serwis panel's button is
     * visible only when UPRAWNIENIA is 0x64, 0xa or 0x1 (100, 10 or 1); for example, a value of 5
     * hides it. An exception stops the loop, so later buttons keep their previous visibility.
     */
    static void SetStatusKlawiszy()
    {
    try{
        for (int i=0; i<ApletUSER.MaxParamPanel; i++) {
            if (!ApletUSER.Panele[i].Serwis) ApletUSER.Panele[i].KL_PARAM.setVisible(true);
            else
            {
                boolean Wynik=false;
               if (ApletUSER.SerwerMDB.UPRAWNIENIA==0x64) Wynik=true;
               if (ApletUSER.SerwerMDB.UPRAWNIENIA==0xa) Wynik=true;
               if (ApletUSER.SerwerMDB.UPRAWNIENIA==0x1) Wynik=true;
               ApletUSER.Panele[i].KL_PARAM.setVisible(Wynik);
            }
        }

      } catch (Exception ex){};
    }
    //////////////  KONIEC PANEL KLAWISZY ////////////////////////////////////////////////
    // METODY
    private void log(String msg){
    }
}
