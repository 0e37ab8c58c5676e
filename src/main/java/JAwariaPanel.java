import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * "Odczyt awarii": the faults of the open object in a period (both days included), read with code
 * 209 and listed with the text of each code. JZmianyParametrowPanel shows another archive table
 * the same way.
 */
public class JAwariaPanel extends JParamPanel {
    JTextField Od=new JTextField(10);
    JTextField Do=new JTextField(10);
    DefaultTableModel Tabela;
    private final String[] Naglowki;
    private final UniwersalStatusLabel Status=new UniwersalStatusLabel();   // texts of the codes

    public JAwariaPanel(int NumerPanela, boolean PanelSerwisowy, boolean Kolumny, String NazwaPanela) {
        this(NumerPanela,PanelSerwisowy,Kolumny,NazwaPanela,209,"awarie","czas,kod",new String[] {"Czas","Kod","Opis"});
    }

    /** A list of rows of the table Archiwum_Typ, columns KolumnyDB (time first), read with KodDB. */
    JAwariaPanel(int NumerPanela, boolean PanelSerwisowy, boolean Kolumny, String NazwaPanela,
            int KodDB, String Archiwum, String KolumnyDB, String[] Naglowki) {
        super(NumerPanela,PanelSerwisowy,Kolumny,NazwaPanela);
        this.Naglowki=Naglowki;
        setLayout(new BorderLayout());
        Date Dzis=JWykresCzasowyPanel.Dzisiaj();
        Od.setText(JWykresCzasowyPanel.Format(JWykresCzasowyPanel.DZIEN).format(JWykresCzasowyPanel.Przesun(Dzis,Calendar.DATE,-30)));
        Do.setText(JWykresCzasowyPanel.Format(JWykresCzasowyPanel.DZIEN).format(Dzis));
        JButton KL_ODCZYT=new JButton("Odczyt");
        add(JWykresCzasowyPanel.PanelPrzyciskow(Opis("Od"),Od,Opis("Do"),Do,KL_ODCZYT),BorderLayout.NORTH);
        Tabela=new DefaultTableModel(Naglowki,0) {
            public boolean isCellEditable(int Wiersz, int Kolumna) { return false; }
        };
        JTable Lista=new JTable(Tabela);
        Lista.setFont(ApletUSER.FONT_PAR);
        Lista.setRowHeight(ApletUSER.FONT_PAR_SIZE+6);
        Lista.setBackground(ApletUSER.KOLOR_TLA);
        add(new JScrollPane(Lista),BorderLayout.CENTER);

        KL_ODCZYT.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Date Poczatek=JWykresCzasowyPanel.CzytajDate(Od,JWykresCzasowyPanel.DZIEN);
                Date Koniec=Poczatek==null ? null : JWykresCzasowyPanel.CzytajDate(Do,JWykresCzasowyPanel.DZIEN);
                if (Koniec==null) return;
                JWykresCzasowyPanel.ZapytanieArchiwum(KodDB,KolumnyDB,Archiwum,"ORDER BY czas",Poczatek,JWykresCzasowyPanel.Przesun(Koniec,Calendar.DATE,1));
            }
        });
    }

    /** Lists the rows that the read brought. */
    public boolean AktualizacjaDB() {
        boolean Stat=false;
        try {
            ResultSet Wynik=ApletUSER.SerwerMDB.GLOBAL_CRS;
            List<Object[]> Wiersze=new ArrayList<Object[]>();
            while (Wynik.next()) Wiersze.add(Wiersz(Wynik));
            Tabela.setDataVector(Wiersze.toArray(new Object[0][]),Naglowki);
            Stat=true;
        } catch(Exception ex) { ApletUSER.log("ERROR "+getClass().getName()+".AktualizacjaDB "+ex); }
        try { ApletUSER.SerwerMDB.GLOBAL_CRS.close(); } catch(Exception ex) { }
        return Stat;
    }

    /** One line of the list from the current row: time, code, the code's text. */
    Object[] Wiersz(ResultSet Wynik) throws SQLException {
        int Kod=Wynik.getInt(2);
        return new Object[] {Czas(Wynik),Kod,Status.getStatus(Kod)};
    }

    static String Czas(ResultSet Wynik) throws SQLException {
        return JWykresCzasowyPanel.Format(JWykresCzasowyPanel.CZAS).format(Wynik.getTimestamp(1));
    }
}
