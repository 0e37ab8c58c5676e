/*
 * Shows the communication state, status register and ten counters of controller ApletUSER.STER as
 * a two-column grid of labels, with a button that queues a server reset. Aktualizacja copies the
 * status bar's text and colour, decodes the status register through UniwersalStatusLabel, and
 * writes the counters held in the Sterownik into the labels. With Odswiez it first queues
 * READ_STAT, but it still shows the values the Sterownik holds at that moment, so fresh counters
 * appear only on a later call.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Communication state of the open controller: the state as the status bar words it, its status
 * register and the counters that READ_STAT brings. "Reset serwera" resets the server.
 */
public class JOdczytuStatusPanel extends JParamPanel {
    /**
     * The order here must match the Wartosci array in Aktualizacja, and the length sizes both
     * Liczniki and the grid.
     */
    static final String[] NAZWY_LICZNIKOW={"Połączenia","Wysłane","Odebrane","Błędy ID ramki","Błędy timeout",
        "Błędy bajtu","Błędy adresu","Błędy funkcji","Błędy CRC","Błędy MDB"};
    public JLabel Komunikacja=new JLabel("...");
    public UniwersalStatusLabel StatusSterownika=new UniwersalStatusLabel();
    public JLabel[] Liczniki=new JLabel[NAZWY_LICZNIKOW.length];
    public JButton KL_RESET=new JButton("Reset serwera");

    public JOdczytuStatusPanel(int NumerPanela, boolean PanelSerwisowy) {
        super(NumerPanela,PanelSerwisowy,false,"Status");
        SetNazwa("Status komunikacji sterownika");
        // The rows are communication, controller status, one per counter and the reset button:
        // with 10 counters, 13 rows.
        JPanel Tabela=new JPanel(new GridLayout(NAZWY_LICZNIKOW.length+3,2,5,5));
        Tabela.setBackground(ApletUSER.KOLOR_TLA);
        Tabela.add(Opis("Komunikacja"));
        Tabela.add(Komunikacja);
        Tabela.add(Opis("Status sterownika"));
        Tabela.add(StatusSterownika);
        for (int i=0; i<Liczniki.length; i++) {
            Liczniki[i]=new JLabel("0");
            Liczniki[i].setFont(ApletUSER.FONT_PAR);
            Tabela.add(Opis(NAZWY_LICZNIKOW[i]));
            Tabela.add(Liczniki[i]);
        }
        // The empty label fills the left cell so the button lands in the value column.
        Tabela.add(new JLabel());
        Tabela.add(KL_RESET);
        add(Tabela);

        KL_RESET.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The reset carries the open object's server ID, with the remaining parameters
                // zero.
                ApletUSER.SerwerMDB.AddRozkaz(new USERRozkaz(ApletUSER.STER,USERRozkaz.RESET_SERVER,ApletUSER.SerwerMDB.STEROWNIKI[ApletUSER.STER].ID,0,0));
            }
        });
    }

    /** Shows the values last read; Odswiez also asks the server for fresh counters. */
    public void Aktualizacja(boolean Odswiez) {
        Sterownik S=ApletUSER.SerwerMDB.STEROWNIKI[ApletUSER.STER];
        if (Odswiez) ApletUSER.SerwerMDB.AddRozkaz(new USERRozkaz(ApletUSER.STER,USERRozkaz.READ_STAT,S.ID,0,0));
        Komunikacja.setText(ApletUSER.LabelStatusKOM.getText());
        Komunikacja.setForeground(ApletUSER.LabelStatusKOM.getForeground());
        StatusSterownika.setStatus(ApletUSER.SerwerMDB.getValue(ApletUSER.STER,S.REG_STATUS));
        // Index i here is labelled by NAZWY_LICZNIKOW[i], so adding a counter means adding it to
        // both arrays in the same place.
        long[] Wartosci={S.LicznikPolaczen,S.LiczWyslanych,S.LiczOdebranych,S.LicznikErrorID_RAMKI,S.LicznikErrorTIMEOUT,
            S.LicznikErrorBYTE,S.LicznikErrorADR,S.LicznikErrorFUN,S.LicznikErrorCRC,S.LicznikErrorMDB};
        for (int i=0; i<Liczniki.length; i++) Liczniki[i].setText(""+Wartosci[i]);
    }
}
