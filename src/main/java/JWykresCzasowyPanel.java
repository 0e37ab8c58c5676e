import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.Minute;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * "Wykresy dobowe": the archived temperatures of one day, ApletUSER.DataWykresu (today at first),
 * one series per register of TemperaturyWykresowCzasowych, read from the archive with code 201.
 * "CSV" saves the same rows to a file with code 207. The static helpers at the end serve the
 * other archive panels (JWykresSrednichPanel, JAwariaPanel) too.
 */
public class JWykresCzasowyPanel extends JParamPanel {
    static final String DZIEN="yyyy-MM-dd";
    static final String CZAS="yyyy-MM-dd HH:mm:ss";

    public int LiczbaWczytanychTemperatur;
    public String TemperaturyWykresowCzasowych="";
    public JFileChooser OknoPliku=new JFileChooser(ApletUSER.KATALOG_ROBOCZY);
    JTextField Dzien=new JTextField(10);
    JFreeChart Wykres;

    public JWykresCzasowyPanel(int NumerPanela, boolean PanelSerwisowy, boolean Kolumny, String NazwaPanela) {
        super(NumerPanela,PanelSerwisowy,Kolumny,NazwaPanela);
        setLayout(new BorderLayout());
        // OdczytListyTemperaturDB enables the button once the list of archived temperatures is in.
        KL_PARAM.setEnabled(false);
        UstawDzien(Dzisiaj());
        JButton KL_POKAZ=new JButton("Pokaż");
        JButton KL_CSV=new JButton("CSV");
        add(PanelPrzyciskow(Opis("Dzień"),Dzien,KL_POKAZ,KL_CSV),BorderLayout.NORTH);
        ChartPanel PanelWykresu=NowyWykres("Temperatury","Czas");
        Wykres=PanelWykresu.getChart();
        add(PanelWykresu,BorderLayout.CENTER);

        ActionListener Pokaz=new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Date Nowy=CzytajDate(Dzien,DZIEN);
                if (Nowy==null) return;
                ApletUSER.DataWykresu=Nowy;
                Aktualizacja(true);
            }
        };
        Dzien.addActionListener(Pokaz);
        KL_POKAZ.addActionListener(Pokaz);
        KL_PARAM.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { Aktualizacja(true); }
        });
        KL_CSV.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (OknoPliku.showSaveDialog(JWykresCzasowyPanel.this)==JFileChooser.APPROVE_OPTION) ZapytanieDnia(207);
            }
        });
    }

    /** The list of archived temperatures has arrived: an empty series for each, today's date. */
    public void Opis() {
        Wykres.getXYPlot().setDataset(Serie());
        Wykres.setTitle("Temperatury");
        UstawDzien(Dzisiaj());
    }

    /**
     * Asks for the rows of the day shown. The idle loop's call (Odswiez false) asks again only
     * when the day last asked for is today, since the rows of a past day don't change.
     */
    public void Aktualizacja(boolean Odswiez) {
        Calendar Dzis=Calendar.getInstance();
        if (!Odswiez && (ApletUSER.kopia_dzien!=Dzis.get(Calendar.DAY_OF_MONTH) || ApletUSER.kopia_miesiac!=Dzis.get(Calendar.MONTH)+1
                || ApletUSER.kopia_rok!=Dzis.get(Calendar.YEAR))) return;
        Calendar Pokazany=Calendar.getInstance();
        Pokazany.setTime(ApletUSER.DataWykresu);
        ApletUSER.kopia_dzien=Pokazany.get(Calendar.DAY_OF_MONTH);
        ApletUSER.kopia_miesiac=Pokazany.get(Calendar.MONTH)+1;
        ApletUSER.kopia_rok=Pokazany.get(Calendar.YEAR);
        ZapytanieDnia(201);
    }

    /** Queues the query of the day shown: time and the archived temperatures, in time order. */
    void ZapytanieDnia(int Kod) {
        if (LiczbaWczytanychTemperatur<1) return;
        String Kolumny=TemperaturyWykresowCzasowych.substring(0,TemperaturyWykresowCzasowych.length()-1);
        ZapytanieArchiwum(Kod,"czas,"+Kolumny,"archiwum","ORDER BY czas",ApletUSER.DataWykresu,Przesun(ApletUSER.DataWykresu,Calendar.DATE,1));
    }

    /** Draws the rows of code 201; a day without rows leaves empty series. */
    public boolean AktualizacjaDB() {
        boolean Stat=false;
        try {
            ResultSet Wynik=ApletUSER.SerwerMDB.GLOBAL_CRS;
            TimeSeriesCollection Dane=Serie();
            while (Wynik.next()) {
                Minute Czas=new Minute(Wynik.getTimestamp(1));
                for (int i=0; i<Dane.getSeriesCount(); i++) {
                    Object Wartosc=Wynik.getObject(i+2);
                    if (Wartosc!=null) Dane.getSeries(i).addOrUpdate(Czas,((Number) Wartosc).doubleValue()/10.0);
                }
            }
            Wykres.getXYPlot().setDataset(Dane);
            Wykres.setTitle("Temperatury "+String.format("%04d-%02d-%02d",ApletUSER.kopia_rok,ApletUSER.kopia_miesiac,ApletUSER.kopia_dzien));
            Stat=true;
        } catch(Exception ex) { ApletUSER.log("ERROR JWykresCzasowyPanel.AktualizacjaDB "+ex); }
        try { ApletUSER.SerwerMDB.GLOBAL_CRS.close(); } catch(Exception ex) { }
        return Stat;
    }

    /** Writes the rows of code 207 as they are stored: a header line, then one line a row. */
    public boolean ZapisCSV_DB(File plik) {
        boolean Stat=false;
        try (PrintWriter Plik=new PrintWriter(plik,"UTF-8")) {
            ResultSet Wynik=ApletUSER.SerwerMDB.GLOBAL_CRS;
            int Ile=Wynik.getMetaData().getColumnCount();
            String Linia="";
            for (int i=1; i<=Ile; i++) Linia=Linia+(i>1 ? ";" : "")+Wynik.getMetaData().getColumnLabel(i).toLowerCase();
            Plik.println(Linia);
            while (Wynik.next()) {
                Linia=Format(CZAS).format(Wynik.getTimestamp(1));
                for (int i=2; i<=Ile; i++) Linia=Linia+";"+(Wynik.getObject(i)==null ? "" : Wynik.getObject(i));
                Plik.println(Linia);
            }
            Stat=!Plik.checkError();
            ApletUSER.log("Zapisano "+plik);
        } catch(Exception ex) { ApletUSER.log("ERROR ZapisCSV_DB "+ex); }
        try { ApletUSER.SerwerMDB.GLOBAL_CRS.close(); } catch(Exception ex) { }
        return Stat;
    }

    private TimeSeriesCollection Serie() {
        TimeSeriesCollection Dane=new TimeSeriesCollection();
        if (LiczbaWczytanychTemperatur<1) return Dane;
        for (String Nazwa : TemperaturyWykresowCzasowych.split(",")) Dane.addSeries(new TimeSeries(Nazwa.toUpperCase(),Minute.class));
        return Dane;
    }

    private void UstawDzien(Date Nowy) {
        ApletUSER.DataWykresu=Nowy;
        Dzien.setText(Format(DZIEN).format(Nowy));
    }

    // ---------------- helpers of the archive panels ----------------

    /**
     * Queues a READ_DB of the open object's archive table Tabela_Typ over [Od, Do): the object's
     * id and the two times go as parameters, only the table and column names into the text.
     */
    static void ZapytanieArchiwum(int Kod, String Kolumny, String Tabela, String Koniec, Date Od, Date Do) {
        Sterownik Obiekt=ApletUSER.SerwerMDB.STEROWNIKI[ApletUSER.STER];
        String Pytanie="SELECT "+Kolumny+" FROM "+Tabela+"_"+Obiekt.Typ+" WHERE sterownik=? AND czas>=? AND czas<? "+Koniec;
        ApletUSER.SerwerMDB.AddRozkaz(new USERRozkaz(ApletUSER.STER,USERRozkaz.READ_DB,Kod,Pytanie,
                Obiekt.ID,new Timestamp(Od.getTime()),new Timestamp(Do.getTime())));
    }

    static SimpleDateFormat Format(String Wzor) {
        SimpleDateFormat Format=new SimpleDateFormat(Wzor);
        Format.setLenient(false);
        return Format;
    }

    /** The date in the field, or null after telling the operator it is wrong. */
    static Date CzytajDate(JTextField Pole, String Wzor) {
        try {
            return Format(Wzor).parse(Pole.getText().trim());
        } catch(Exception ex) {
            JOptionPane.showMessageDialog(null,"Nieprawidłowa data: "+Pole.getText()+" ("+Wzor+")","ERROR",JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }

    static Date Dzisiaj() {
        Calendar Dzis=Calendar.getInstance();
        Dzis.set(Calendar.HOUR_OF_DAY,0);
        Dzis.set(Calendar.MINUTE,0);
        Dzis.set(Calendar.SECOND,0);
        Dzis.set(Calendar.MILLISECOND,0);
        return Dzis.getTime();
    }

    static Date Przesun(Date Czas, int Pole, int Ile) {
        Calendar Wynik=Calendar.getInstance();
        Wynik.setTime(Czas);
        Wynik.add(Pole,Ile);
        return Wynik.getTime();
    }

    /** A row of controls above a panel's chart or list. */
    static JPanel PanelPrzyciskow(JComponent... Elementy) {
        JPanel Panel=new JPanel(new FlowLayout(FlowLayout.LEFT,10,5));
        Panel.setBackground(ApletUSER.KOLOR_TLA);
        for (JComponent Element : Elementy) {
            if (Element instanceof JTextField) Element.setFont(ApletUSER.FONT_PAR);
            Panel.add(Element);
        }
        return Panel;
    }

    /** An empty time chart of temperatures, in °C. */
    static ChartPanel NowyWykres(String Tytul, String OsCzasu) {
        JFreeChart Wykres=ChartFactory.createTimeSeriesChart(Tytul,OsCzasu,"°C",new TimeSeriesCollection(),true,true,false);
        Wykres.setBackgroundPaint(ApletUSER.KOLOR_TLA);
        ChartPanel PanelWykresu=new ChartPanel(Wykres);
        PanelWykresu.setPopupMenu(null);
        return PanelWykresu;
    }
}
