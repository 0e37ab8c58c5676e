import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * "Średnie": the daily averages of one archived temperature over a month (the current one at
 * first), computed by the archive's SQL and read with code 202.
 */
public class JWykresSrednichPanel extends JParamPanel {
    static final String MIESIAC="yyyy-MM";

    JComboBox<String> Temperatura=new JComboBox<String>();
    JTextField Miesiac=new JTextField(7);
    Date PoczatekMiesiaca;
    String Pokazane="";   // temperature and month of the last query, for the chart's title
    JFreeChart Wykres;

    public JWykresSrednichPanel(int NumerPanela, boolean PanelSerwisowy, boolean Kolumny, String NazwaPanela) {
        super(NumerPanela,PanelSerwisowy,Kolumny,NazwaPanela);
        setLayout(new BorderLayout());
        // OdczytListyTemperaturDB enables the button once the list of archived temperatures is in.
        KL_PARAM.setEnabled(false);
        Temperatura.setFont(ApletUSER.FONT_PAR);
        Miesiac.setText(JWykresCzasowyPanel.Format(MIESIAC).format(new Date()));
        PoczatekMiesiaca=JWykresCzasowyPanel.CzytajDate(Miesiac,MIESIAC);
        JButton KL_POKAZ=new JButton("Pokaż");
        add(JWykresCzasowyPanel.PanelPrzyciskow(Opis("Temperatura"),Temperatura,
                Opis("Miesiąc"),Miesiac,KL_POKAZ),BorderLayout.NORTH);
        ChartPanel PanelWykresu=JWykresCzasowyPanel.NowyWykres("Średnie dobowe","Dzień");
        Wykres=PanelWykresu.getChart();
        add(PanelWykresu,BorderLayout.CENTER);

        ActionListener Pokaz=new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Date Nowy=JWykresCzasowyPanel.CzytajDate(Miesiac,MIESIAC);
                if (Nowy==null) return;
                PoczatekMiesiaca=Nowy;
                Aktualizacja(true);
            }
        };
        Miesiac.addActionListener(Pokaz);
        KL_POKAZ.addActionListener(Pokaz);
        KL_PARAM.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { Aktualizacja(true); }
        });
    }

    /** The archived temperatures to choose from, nazwy[0..ile-1]. */
    public void AktualizacjaListy(String[] nazwy, int ile) {
        Temperatura.removeAllItems();
        for (int i=0; i<ile; i++) Temperatura.addItem(nazwy[i]);
    }

    /**
     * Asks for the averages of the chosen temperature over the month shown. The idle loop's call
     * (Odswiez false) asks only for the current month, since a past month doesn't change.
     */
    public void Aktualizacja(boolean Odswiez) {
        String Nazwa=(String) Temperatura.getSelectedItem();
        if (Nazwa==null) return;
        String Okres=JWykresCzasowyPanel.Format(MIESIAC).format(PoczatekMiesiaca);
        if (!Odswiez && !Okres.equals(JWykresCzasowyPanel.Format(MIESIAC).format(new Date()))) return;
        Pokazane=Nazwa.toUpperCase()+" "+Okres;
        JWykresCzasowyPanel.ZapytanieArchiwum(202,"CAST(czas AS DATE) dzien,AVG("+Nazwa+")","archiwum",
                "GROUP BY CAST(czas AS DATE) ORDER BY dzien",PoczatekMiesiaca,JWykresCzasowyPanel.Przesun(PoczatekMiesiaca,Calendar.MONTH,1));
    }

    /** Draws the averages of code 202 (tenths of °C), one point a day. */
    public boolean AktualizacjaDB() {
        boolean Stat=false;
        try {
            ResultSet Wynik=ApletUSER.SerwerMDB.GLOBAL_CRS;
            TimeSeries Srednie=new TimeSeries(Pokazane,Day.class);
            while (Wynik.next()) {
                Object Wartosc=Wynik.getObject(2);
                if (Wartosc!=null) Srednie.add(new Day(Wynik.getDate(1)),((Number) Wartosc).doubleValue()/10.0);
            }
            Wykres.getXYPlot().setDataset(new TimeSeriesCollection(Srednie));
            Wykres.setTitle("Średnie dobowe "+Pokazane);
            Stat=true;
        } catch(Exception ex) { ApletUSER.log("ERROR JWykresSrednichPanel.AktualizacjaDB "+ex); }
        try { ApletUSER.SerwerMDB.GLOBAL_CRS.close(); } catch(Exception ex) { }
        return Stat;
    }
}
